/*
 * Sends one of two payment requests, for a promise or for a VIP, and reports the result to one
 * PayAccountView. Each public method shows pay progress, builds its call through NetClient and
 * enqueues it with its own callback field. Both callbacks hide progress first. On code 200 they
 * show a success message and then tell the view which payment finished.
 */
package com.ant.seller.pay.balance;

import com.ant.seller.fundmanage.model.PromiseModel;
import com.ant.seller.fundmanage.model.VipResultModel;
import com.ant.seller.net.NetClient;
import com.ant.seller.pay.balance.view.PayAccountView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayAccountPresenter {
    private PayAccountView payView;

    public PayAccountPresenter(PayAccountView payView){
        this.payView=payView;
    }

    private Callback<PromiseModel> pPayCallback=new Callback<PromiseModel>() {
        @Override
        public void onResponse(Call<PromiseModel> call, Response<PromiseModel> response) {
            payView.hideProgress();
            if(response.isSuccessful()){
                PromiseModel promiseModel=response.body();
                // On 200 the success message is shown before setPromise is called. Code 4444 gets
                // an identity-check message and any other code gets a generic failure. A
                // non-successful HTTP response only hides progress.
                if(promiseModel.getCode()==200){
                    payView.showMessage("支付成功");
                    payView.setPromise();
                }else if(promiseModel.getCode()==4444){
                    payView.showMessage("身份验证错误,请重试");
                }else {
                    payView.showMessage("支付失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<PromiseModel> call, Throwable t) {
            payView.hideProgress();
            payView.showMessage("支付失败，请检查网络后重试");
        }
    };

    private Callback<VipResultModel> vipPayCallback=new Callback<VipResultModel>() {
        @Override
        public void onResponse(Call<VipResultModel> call, Response<VipResultModel> response) {
            payView.hideProgress();
            if(response.isSuccessful()){
                VipResultModel vipModel=response.body();
                // There is no 4444 case here, so every code other than 200 shows the same generic
                // failure message.
                if(vipModel.getCode()==200){
                    payView.showMessage("支付成功");
                    payView.setVip();
                }else {
                    payView.showMessage("支付失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<VipResultModel> call, Throwable t) {
            payView.hideProgress();
            payView.showMessage("支付失败，请检查网络后重试");
        }
    };
    public void promisePay(Map<String,String> map){
        // Progress starts with showPayProgress, but each callback ends it with hideProgress, for
        // success and network failure alike.
        payView.showPayProgress();
        Call<PromiseModel> pPayCall=NetClient.getInstance().getAntSellerApi().payPromise(map);
        pPayCall.enqueue(pPayCallback);
    }
    public void vipPay(Map<String,String> map){
        payView.showPayProgress();
        Call<VipResultModel> vipPayCall=NetClient.getInstance().getAntSellerApi().payVip(map);
        vipPayCall.enqueue(vipPayCallback);
    }
}
