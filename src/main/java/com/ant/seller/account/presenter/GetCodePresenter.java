/*
 * Drives three requests for a GetCodeView: two endpoints that send an SMS verification code, and a
 * phone rebinding. Each public method shows progress and enqueues an asynchronous Retrofit call
 * with its own callback field. Every callback hides progress first, then turns the body's code
 * into a message. The two code requests hand the returned data back through different setters,
 * setCode2 for sendSmsPwd and setCode1 for sendSms, so the view can tell which request answered.
 */
package com.ant.seller.account.presenter;

import com.ant.seller.account.view.GetCodeView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.register.model.CodeModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCodePresenter {
    private GetCodeView getCodeView;

    public GetCodePresenter(GetCodeView getCodeView) {
        this.getCodeView = getCodeView;
    }

    public void sendSmsPwd(String phone) {
        getCodeView.showProgress();
        Call<CodeModel> sendSmsPwdCall = NetClient.getInstance().getAntSellerApi().sendSmsPwd(phone);
        sendSmsPwdCall.enqueue(sendSmsPwdCallback);
    }

    private Callback<CodeModel> sendSmsPwdCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            getCodeView.hideProgress();
            if (response.isSuccessful()) {
                CodeModel noDataModel = response.body();
                // A successful HTTP response with an empty body is dropped after progress is
                // hidden, and no message appears.
                if (noDataModel != null) {
                    if (noDataModel.getCode() == 200) {
                        getCodeView.showMessage("验证码已发送");
                        // Appending to a string turns the returned data into text for the view. A
                        // null value arrives as the text null.
                        getCodeView.setCode2(noDataModel.getData() + "");
                    } else if (noDataModel.getCode()==4001){
                        getCodeView.showMessage("手机号不正确");
                    } else {
                        getCodeView.showMessage("请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            getCodeView.hideProgress();
            getCodeView.showMessage("请求失败，请检查网络重试");
        }
    };

    /**
     * This follows the same flow as sendSmsPwd but calls the sendSms endpoint. Its callback also
     * recognizes code 4002, which means the number is already registered, and it delivers the data
     * to setCode1.
     */
    public void sendSms(String phone) {
        getCodeView.showProgress();
        Call<CodeModel> sendSmsCall = NetClient.getInstance().getAntSellerApi().sendSms(phone);
        sendSmsCall.enqueue(sendSmsCallback);
    }

    private Callback<CodeModel> sendSmsCallback = new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            getCodeView.hideProgress();
            if (response.isSuccessful()) {
                CodeModel noDataModel = response.body();
                if (noDataModel != null) {
                    if (noDataModel.getCode() == 200) {
                        getCodeView.showMessage("验证码已发送");
                        getCodeView.setCode1(noDataModel.getData() + "");
                    } else if (noDataModel.getCode() == 4002) {
                        getCodeView.showMessage("该账号已注册");
                    } else if (noDataModel.getCode()==4001){
                        getCodeView.showMessage("手机号不正确");
                    } else {
                        getCodeView.showMessage("请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            getCodeView.hideProgress();
            getCodeView.showMessage("请求失败，请检查网络重试");
        }
    };

    /**
     * The map is passed unchanged as the change_phone request parameters. Success is reported
     * through the same success() hook that the view uses for other flows.
     */
    public void changePhone(Map<String, String> map) {
        getCodeView.showProgress();
        Call<NoDataModel> changeCall = NetClient.getInstance().getAntSellerApi().change_phone(map);
        changeCall.enqueue(changeCallback);
    }

    /**
     * Unlike the code callbacks, this callback checks no specific error codes. Any non-200 result
     * shows a generic rebind failure, and success() runs only on 200.
     */
    private Callback<NoDataModel> changeCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            getCodeView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    getCodeView.showMessage("换绑成功");
                    getCodeView.success();
                } else {
                    getCodeView.showMessage("换绑失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            getCodeView.hideProgress();
            getCodeView.showMessage("换绑失败，请检查网络后重试");
        }
    };
}
