/*
 * Sends the detail and sign-up requests for one activity through the shared NetClient API and
 * reports each outcome to an ActiveDetailView. Each request shows progress before it is enqueued,
 * and every callback path hides it again. A body code of 200 counts as success and any other code
 * shows a retry message, while an unsuccessful HTTP response only hides progress. Only a failed
 * detail request shows the net-less view; a failed sign-up just shows a message.
 */
package com.ant.seller.active.presenter;

import com.ant.seller.active.model.ActiveDetailModel;
import com.ant.seller.active.view.ActiveDetailView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveDetailPresenter {
    private ActiveDetailView detailView;

    public ActiveDetailPresenter(ActiveDetailView detailView) {
        this.detailView = detailView;
    }

    public void getDetail(Map<String,String> map){
        detailView.showProgress();
        Call<ActiveDetailModel> detailModelCall = NetClient.getInstance().getAntSellerApi().getActiveDetail(map);
        detailModelCall.enqueue(detailModelCallback);
    }

    public void activeUp(Map<String,String> map){
        detailView.showProgress();
        Call<NoDataModel> upCall = NetClient.getInstance().getAntSellerApi().activeUp(map);
        upCall.enqueue(upCallback);
    }


    /**
     * One callback instance serves every detail request; Retrofit on Android delivers it on the
     * main thread, so it can touch views directly.
     */
    private Callback<ActiveDetailModel> detailModelCallback = new Callback<ActiveDetailModel>() {
        @Override
        public void onResponse(Call<ActiveDetailModel> call, Response<ActiveDetailModel> response) {
            // Any response, even an unsuccessful one, hides the net-less view left by an earlier
            // failure.
            detailView.hideNetLess();
            detailView.hideProgress();
            if (response.isSuccessful()){
                ActiveDetailModel activeDetailModel = response.body();
                if (activeDetailModel.getCode() == 200) {
                    detailView.setData(activeDetailModel.getData());
                } else {
                    detailView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<ActiveDetailModel> call, Throwable t) {
            detailView.showNetLess();
            detailView.hideProgress();
            detailView.showMessage("请求失败，请检查网络后重试");
        }
    };

    private Callback<NoDataModel> upCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            detailView.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    detailView.showMessage("报名成功");
                    // success() makes the view reload the detail, so the sign-up state is fetched
                    // again from the server.
                    detailView.success();
                } else {
                    detailView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            detailView.hideProgress();
            detailView.showMessage("请求失败，请检查网络后重试");
        }
    };

}
