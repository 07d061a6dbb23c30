/*
 * Loads a user's message counts and reports them to a MessageCountView. getMessageCount shows
 * progress and enqueues the request. The callback hides progress on every outcome, passes the data
 * on code 200, and shows a retry toast on any other code or on a network failure.
 */
package com.ant.seller.message.presenter;

import com.ant.seller.message.model.MessageCountModel;
import com.ant.seller.message.view.MessageCountView;
import com.ant.seller.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageCountPresenter {
    private MessageCountView countView;

    public MessageCountPresenter(MessageCountView countView) {
        this.countView = countView;
    }

    public void getMessageCount(String uid, String uid_type) {
        countView.showProgress();
        // uid and uid_type go unchanged to getMsgInitial.
        Call<MessageCountModel> getMessageCount = NetClient.getInstance().getAntSellerApi().getMsgInitial(uid, uid_type);
        getMessageCount.enqueue(countModelCallback);
    }

    private Callback<MessageCountModel> countModelCallback = new Callback<MessageCountModel>() {
        @Override
        public void onResponse(Call<MessageCountModel> call, Response<MessageCountModel> response) {
            countView.hideProgress();
            // A non-2xx status hides progress but shows no message.
            if (response.isSuccessful()) {
                MessageCountModel countModel = response.body();
                if (countModel.getCode() == 200) {
                    countView.setData(countModel.getData());
                } else {
                    countView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<MessageCountModel> call, Throwable t) {
            countView.hideProgress();
            countView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
