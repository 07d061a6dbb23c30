/*
 * Fetches chat rules from the API and hands them to a ChatView. getRules enqueues the request, and
 * the callback field delivers the data on code 200 or shows the server's message for any other
 * code.
 */
package com.ant.seller.message.presenter;

import com.ant.seller.message.model.ChatRuleModel;
import com.ant.seller.message.view.ChatView;
import com.ant.seller.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatPresenter {
    private ChatView view;

    public ChatPresenter(ChatView view) {
        this.view = view;
    }

    public void getRules() {
        Call<ChatRuleModel> chatRuleModelCall = NetClient.getInstance().getAntSellerApi().stings_protocol();
        chatRuleModelCall.enqueue(chatRuleModelCallBack);
    }

    /**
     * Shared by every getRules call. A non-2xx status or an empty body leaves the view unnotified.
     * Only a network failure shows the fixed error text.
     */
    Callback<ChatRuleModel> chatRuleModelCallBack = new Callback<ChatRuleModel>() {
        @Override
        public void onResponse(Call<ChatRuleModel> call, Response<ChatRuleModel> response) {
            if (response.isSuccessful()) {
                ChatRuleModel chatRuleModel = response.body();
                if (null != chatRuleModel) {
                    if (chatRuleModel.getCode() == 200) {
                        view.getRuleSuccess(chatRuleModel.getData());
                    } else {
                        view.showMessage(chatRuleModel.getMessage());
                    }
                }

            }
        }

        @Override
        public void onFailure(Call<ChatRuleModel> call, Throwable t) {
            view.showMessage("网络请求错误请检查网络重试");
        }
    };

}
