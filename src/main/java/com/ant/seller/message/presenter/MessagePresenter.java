/*
 * Drives the message list screen through MessageView. getMessageList fetches one page, read marks
 * one message read, and readAllMessage marks all of a user's messages read. Each method enqueues
 * on the shared API client and reports through its own callback field, so repeated calls of the
 * same kind share one callback. Read and read-all both end in success on code 200, which makes the
 * list screen reload.
 */
package com.ant.seller.message.presenter;

import com.ant.seller.message.model.MessageModel;
import com.ant.seller.message.view.MessageView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePresenter {
    private MessageView messageView;

    public MessagePresenter(MessageView messageView) {
        this.messageView = messageView;
    }

    /**
     * The map becomes the request's parameters; the caller fills uid, uid_type, page and limit.
     */
    public void getMessageList(Map<String, String> map) {
        messageView.showProgress();
        Call<BaseDataMold<MessageModel>> moldCall = NetClient.getInstance().getAntSellerApi().getMessageList(map);
        moldCall.enqueue(moldCallback);
    }

    private Callback<BaseDataMold<MessageModel>> moldCallback = new Callback<BaseDataMold<MessageModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<MessageModel>> call, Response<BaseDataMold<MessageModel>> response) {
            // Progress, the no-network view and the pull animation are cleared on any response,
            // even an HTTP error, before the body is checked. A non-2xx status then shows nothing
            // more.
            messageView.hideProgress();
            messageView.hideNetLess();
            messageView.complete();
            if (response.isSuccessful()) {
                BaseDataMold<MessageModel> data = response.body();
                if (data.getCode() == 200) {
                    // The list may be null; the list screen treats null as no data on page 1 or as
                    // no more data on later pages.
                    messageView.setData(data.getData());
                } else {
                    messageView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<MessageModel>> call, Throwable t) {
            // A network failure shows the no-network view, and complete stops the pull animation
            // so the list can be pulled again.
            messageView.showMessage("请求失败，请重试");
            messageView.hideProgress();
            messageView.showNetLess();
            messageView.complete();
        }
    };

    public void read(String msg_id) {
        Call<NoDataModel> readCall = NetClient.getInstance().getAntSellerApi().readMessage(msg_id);
        readCall.enqueue(readCallback);
    }

    /**
     * Only code 200 reaches the view. Other codes and network failures do nothing, so the list is
     * not reloaded.
     */
    private Callback<NoDataModel> readCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    messageView.success();
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {

        }
    };

    public void readAllMessage(String uid, String uid_type) {
        Call<NoDataModel> readAllCall = NetClient.getInstance().getAntSellerApi().readAllMessage(uid, uid_type);
        readAllCall.enqueue(readAllCallback);
    }

    private Callback<NoDataModel> readAllCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                // success runs before the toast, so the reload has already started when the
                // confirmation shows.
                if (noDataModel.getCode() == 200) {
                    messageView.success();
                    messageView.showMessage("全部标记已读成功");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {

        }
    };

}
