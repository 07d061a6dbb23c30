/*
 * Sends a payment-password check and turns the server's result code into a view update. checkPay
 * shows progress, builds the request through NetClient and enqueues it with one shared callback
 * field. That callback hides progress on every outcome, then either reports success or shows a
 * message.
 */
package com.ant.seller.pay.balance;

import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.pay.balance.view.CheckPayView;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckPayPresenter {
    private CheckPayView checkPayView;

    public CheckPayPresenter(CheckPayView checkPayView){
        this.checkPayView=checkPayView;
    }

    private Callback<NoDataModel> checkCallback=new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            checkPayView.hideProgress();
            if(response.isSuccessful()){
                NoDataModel model=response.body();
                // Codes are only checked when the HTTP response is successful; a non-successful
                // response hides progress and shows nothing. Code 4101 is only logged, with no
                // message to the user.
                if(model.getCode()==200){
                    checkPayView.success();
                }else if(model.getCode()==4003){
                    checkPayView.showMessage("支付密码不正确");
                }else if(model.getCode()==4101){
                    LogUtils.i("参数错误");
                }else if(model.getCode()==4444){
                    checkPayView.showMessage("身份验证错误，请重试");
                }else {
                    checkPayView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            checkPayView.hideProgress();
            checkPayView.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void checkPay(Map<String,String> map){
        checkPayView.showProgress();
        Call<NoDataModel> checkCall= NetClient.getInstance().getAntSellerApi().checkPayPwd(map);
        // The map is passed unchanged as the request parameters.
        checkCall.enqueue(checkCallback);
    }
}
