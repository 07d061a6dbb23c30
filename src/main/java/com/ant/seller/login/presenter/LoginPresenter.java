/*
 * Handles login and the service lookup for the login screen through LoginView. login and
 * getService each show progress, enqueue an async Retrofit call and leave it to a callback field
 * to hide the dialog and report back. A 200 login reply passes the returned data to gotoNext, and
 * other known codes become messages. A 200 service reply goes to setData.
 */
package com.ant.seller.login.presenter;

import com.ant.seller.account.model.ServiceModel;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.login.view.LoginView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter {

    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void login(Map<String, Object> map) {
        view.showProgress();
        Call<FactoryModel> sendSmsCall = NetClient.getInstance().getAntSellerApi().login(map);
        sendSmsCall.enqueue(sendSmsCallback);
    }


    public void getService() {
        view.showProgress();
        Call<ServiceModel> serviceModelCall = NetClient.getInstance().getAntSellerApi().getService();
        serviceModelCall.enqueue(serviceModelCallback);
    }


    /**
     * Handles the login reply. Code 4008 shows the server's own message, and any code not listed
     * shows a generic retry text.
     */
    private Callback<FactoryModel> sendSmsCallback = new Callback<FactoryModel>() {
        @Override
        public void onResponse(Call<FactoryModel> call, Response<FactoryModel> response) {
            view.hideProgress();
            LogUtils.i("请求是否成功=" + response.isSuccessful());
            // A non-2xx status or a null body ends with only the dialog hidden and no message.
            if (response.isSuccessful()) {
                FactoryModel factoryModel = response.body();
                if (factoryModel != null) {
                    LogUtils.i("请求是否成功=" + factoryModel.getCode() + factoryModel.getMessage());
                    if (factoryModel.getCode() == 200) {
                        view.gotoNext(factoryModel.getData());
                    } else if (factoryModel.getCode() == 4006) {
                        view.showMessage("账号不存在");
                    } else if (factoryModel.getCode() == 4007) {
                        view.showMessage("用户名密码不正确");
                    } else if (factoryModel.getCode() == 4008) {
                        view.showMessage(factoryModel.getMessage());
                    } else if (factoryModel.getCode() == 4111) {
                        view.showMessage("未知错误");
                    } else {
                        view.showMessage("网络请求错误，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<FactoryModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("网络请求错误，请重试");
            LogUtils.i(t.toString() + t.getMessage());
        }
    };

    private Callback<ServiceModel> serviceModelCallback = new Callback<ServiceModel>() {
        @Override
        public void onResponse(Call<ServiceModel> call, Response<ServiceModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                ServiceModel serviceModel = response.body();
                // Any code other than 200, or a null body, leaves the view's data unchanged and
                // shows no message.
                if (serviceModel != null && serviceModel.getCode() == 200) {
                    view.setData(serviceModel.getData());
                }
            }
        }

        @Override
        public void onFailure(Call<ServiceModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败,请检查网络后重试");
        }
    };
}
