/*
 * Sets a payment password in two steps for a PayPwdView: sendSms requests a verification code,
 * then setPayPwd submits the form map. Each step enqueues an asynchronous Retrofit call whose
 * callback hides progress and maps the server code to a message. Code sending starts with
 * showSendProgress while setting starts with showProgress, but both callbacks end with
 * hideProgress.
 */
package com.ant.seller.account.presenter;

import com.ant.seller.account.view.PayPwdView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.register.model.CodeModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPwdPresenter {
    private PayPwdView payPwdView;

    public PayPwdPresenter(PayPwdView payPwdView) {
        this.payPwdView = payPwdView;
    }

    public void sendSms(String phone){
        payPwdView.showSendProgress();
        // This uses the sendSmsPwd endpoint, the same one GetCodePresenter.sendSmsPwd calls. This
        // callback, however, also handles code 4002.
        Call<CodeModel> sendSmsCall = NetClient.getInstance().getAntSellerApi().sendSmsPwd(phone);
        sendSmsCall.enqueue(sendSmsCallback);
    }

    private Callback<CodeModel> sendSmsCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            payPwdView.hideProgress();
            if (response.isSuccessful()){
                CodeModel noDataModel = response.body();
                if (noDataModel!=null){
                    if (noDataModel.getCode()==200){
                        payPwdView.showMessage("验证码已发送");
                        // The returned data reaches the view as text through sendSms. A null value
                        // becomes the text null.
                        payPwdView.sendSms(noDataModel.getData()+"");
                    }else if (noDataModel.getCode() == 4002) {
                        payPwdView.showMessage("该账号已注册");
                    } else if (noDataModel.getCode()==4001){
                        payPwdView.showMessage("手机号不正确");
                    } else {
                        payPwdView.showMessage("请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            payPwdView.hideProgress();
            payPwdView.showMessage("请求失败，请检查网络重试");
        }
    };

    public void setPayPwd(Map<String,String> map){
        payPwdView.showProgress();
        Call<NoDataModel> setCall = NetClient.getInstance().getAntSellerApi().setPayPwd(map);
        setCall.enqueue(setCallback);
    }

    private Callback<NoDataModel> setCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            payPwdView.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                // Code 300 means the new password equals the old one, and 4444 means an identity
                // check failed. Only 200 calls success().
                if (noDataModel.getCode()==200){
                    payPwdView.showMessage("设置成功");
                    payPwdView.success();
                }else if (noDataModel.getCode()==300){
                    payPwdView.showMessage("旧密码不能与新密码相同");
                }else if (noDataModel.getCode()==4444){
                    payPwdView.showMessage("身份验证错误，请重试");
                }else {
                    payPwdView.showMessage("设置失败，请重试");
                }
            }
        }

        // Connection errors and exceptions raised while building the request or parsing the body
        // all arrive here and are shown as a failed setting.
        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            payPwdView.hideProgress();
            payPwdView.showMessage("设置失败，请检查网络重试");
        }
    };
}
