/*
 * Fetches service data and hands it to a GetServiceView. getService shows progress and enqueues an
 * asynchronous Retrofit call. serviceModelCallback hides progress, then passes getData() to
 * setData on code 200, or shows a retry message for any other code.
 */
package com.ant.seller.account.presenter;

import com.ant.seller.account.model.ServiceModel;
import com.ant.seller.account.view.GetServiceView;
import com.ant.seller.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetServicePresenter {

    private GetServiceView serviceView;

    public GetServicePresenter(GetServiceView mView) {
        this.serviceView = mView;
    }

    public void getService(){
        serviceView.showProgress();
        Call<ServiceModel> serviceModelCall = NetClient.getInstance().getAntSellerApi().getService();
        serviceModelCall.enqueue(serviceModelCallback);
    }

    private Callback<ServiceModel> serviceModelCallback = new Callback<ServiceModel>() {
        @Override
        public void onResponse(Call<ServiceModel> call, Response<ServiceModel> response) {
            serviceView.hideProgress();
            // Only a 2xx response is inspected. Other HTTP statuses just end the progress display,
            // while connection errors go to onFailure with a hint to check the network.
            if (response.isSuccessful()){
                ServiceModel serviceModel = response.body();
                if (serviceModel.getCode()==200){
                    serviceView.setData(serviceModel.getData());
                }else {
                    serviceView.showMessage("请求失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<ServiceModel> call, Throwable t) {
            serviceView.hideProgress();
            serviceView.showMessage("请求失败,请检查网络后重试");
        }
    };
}
