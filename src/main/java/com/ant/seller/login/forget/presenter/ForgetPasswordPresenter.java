/*
 * Runs the two network calls of the password-reset screen and turns each reply into calls on
 * ForgetPasswordView. Each public method shows the progress dialog and enqueues an async Retrofit
 * call. Its shared callback field hides the dialog again before doing anything else. A successful
 * SMS request passes the code from the response data to view.sendSms, where the activity stores it
 * for the local check. A successful reset calls gotoNext.
 */
package com.ant.seller.login.forget.presenter;

import com.ant.seller.login.forget.view.ForgetPasswordView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.register.model.CodeModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordPresenter {
    private ForgetPasswordView view;

    public ForgetPasswordPresenter(ForgetPasswordView view) {
        this.view = view;
    }


    public void sendSms(String mobile) {
        view.showSendProgress();
        Call<CodeModel> sendSmsCall = NetClient.getInstance().getAntSellerApi().sendSmsPwd(mobile);
        sendSmsCall.enqueue(sendSmsCallback);
    }

    public void changePsw(Map<String, Object> map) {
        view.showSendProgress();
        Call<NoDataModel> changePswCall = NetClient.getInstance().getAntSellerApi().forgetPwd(map);
        changePswCall.enqueue(changePswCallback);
    }


    private Callback<CodeModel> sendSmsCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            view.hideProgress();
            // A non-2xx status or a null body only hides the dialog and shows no message.
            if (response.isSuccessful()) {
                CodeModel noDataModel = response.body();
                if (noDataModel != null) {
                    if (noDataModel.getCode() == 200) {
                        view.showMessage("验证码已发送");
                        // getData() is the verification code itself, an int that the activity
                        // later compares with what the user types.
                        view.sendSms(noDataModel.getData());
                    } else if (noDataModel.getCode() == 4002) {
                        view.showMessage("账号不存在，去注册吧");
                    } else if (noDataModel.getCode() == 4001) {
                        view.showMessage("手机号不正确");
                    } else {
                        view.showMessage("请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString()+t.getMessage());
        }
    };

    private Callback<NoDataModel> changePswCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel != null) {
                    // Codes other than 200, 400, 4101 and 4111 show nothing beyond hiding the
                    // dialog.
                    if (noDataModel.getCode() == 200) {
                        view.showMessage("修改密码成功");
                        view.gotoNext();
                    } else if (noDataModel.getCode() == 400) {
                        view.showMessage("修改密码失败");
                    } else if (noDataModel.getCode() == 4101) {
                        view.showMessage("参数错误");
                    } else if (noDataModel.getCode() == 4111) {
                        view.showMessage("未知错误");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
        }
    };

}
