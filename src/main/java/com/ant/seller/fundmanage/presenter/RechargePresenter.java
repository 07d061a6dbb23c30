/*
 * Submits a recharge request and reports the outcome to a RechargeView. recharge shows the
 * progress bar and queues the call, and rechargeCallback hides the bar on every outcome. Code 200
 * hands the payment result to setData. Code 4444, any other code, a non-2xx status or a transport
 * failure each show a message instead.
 */
package com.ant.seller.fundmanage.presenter;

import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.view.RechargeView;
import com.ant.seller.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   充值的presenter
 */

public class RechargePresenter {

    private RechargeView rechargeView;

    public RechargePresenter(RechargeView rechargeView){
        this.rechargeView = rechargeView;
    }

    private Callback<PayResultModel> rechargeCallback = new Callback<PayResultModel>() {
        @Override
        public void onResponse(Call<PayResultModel> call, Response<PayResultModel> response) {
            // Hidden before the body is read, so the bar clears whichever branch runs below.
            rechargeView.hideProgress();
            // A non-2xx response hides the progress bar and shows a failure message to the user.
            if (response.isSuccessful()){
                PayResultModel payResultModel = response.body();
                // The server's result code in the body is checked separately from the HTTP status,
                // e.g. HTTP 200 with code 4444 shows the identity error message.
                if (payResultModel.getCode() == 200){
                    rechargeView.setData(payResultModel.getData());
                }else if (payResultModel.getCode() == 4444){    // 身份验证错误
                    rechargeView.showMessage("身份验证错误，请重试");
                }else {
                    rechargeView.showMessage("请求失败，请重试");
                }
            }else {
                rechargeView.showMessage("请求失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<PayResultModel> call, Throwable t) {
            rechargeView.hideProgress();
            rechargeView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     *   发起充值的接口
     */
    public void recharge(Map<String, String> params){
        rechargeView.showProgress();  //开始请求，显示进度条
        Call<PayResultModel> rechargeCall = NetClient.getInstance().getAntSellerApi().recharge(params);
        rechargeCall.enqueue(rechargeCallback);
    }
}
