/*
 * Loads a seller's real-name verification details and hands them to an AfterRealNameView.
 * getRealName shows progress and enqueues the request on the shared realCallback. A response hides
 * both the progress and the offline view, and the data reaches setData only when the HTTP call
 * succeeds and the body code is 200. A network failure shows an error toast and the offline view
 * so the screen can offer a retry.
 */
package com.ant.seller.fundmanage.realname.presenter;

import com.ant.seller.fundmanage.model.RealNameModel;
import com.ant.seller.fundmanage.realname.view.AfterRealNameView;
import com.ant.seller.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 实名认证详情
 */
public class AfterRealNamePresenter {

    private AfterRealNameView nameView;



    private Callback<RealNameModel> realCallback = new Callback<RealNameModel>() {
        @Override
        public void onResponse(Call<RealNameModel> call, Response<RealNameModel> response) {
            nameView.hideProgress();
            nameView.hideNetLess();
            if(response.isSuccessful()){
                RealNameModel realNameModel = response.body();
               if(realNameModel.getCode()== 200){
                   nameView.setData(realNameModel.getData());
               }else{
                   nameView.showMessage("请求失败，请重试");
               }
            }

        }

        @Override
        public void onFailure(Call<RealNameModel> call, Throwable t) {
            nameView.hideProgress();
            nameView.showMessage("请求失败，请检查网络后重试");
            nameView.showNetLess();
        }
    };

    public AfterRealNamePresenter(AfterRealNameView nameView) {
        this.nameView = nameView;
    }
    public void getRealName(String suid){
        nameView.showProgress();
        Call<RealNameModel> realCall= NetClient.getInstance().getAntSellerApi().getRealName(suid);
        realCall.enqueue(realCallback);
    }
}
