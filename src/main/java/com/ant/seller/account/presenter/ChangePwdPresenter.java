/*
 * Submits a password change and reports the outcome to a ChangePwdView. changePwd shows progress
 * and enqueues an asynchronous Retrofit call. The shared changeCallback hides progress, then maps
 * the body's code field to a message, and it calls success() only on code 200.
 */
package com.ant.seller.account.presenter;

import com.ant.seller.account.view.ChangePwdView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePwdPresenter {
    private ChangePwdView changePwdView;

    public ChangePwdPresenter(ChangePwdView changePwdView) {
        this.changePwdView = changePwdView;
    }

    public void changePwd(Map<String, String> map) {
        changePwdView.showProgress();
        Call<NoDataModel> changeCall = NetClient.getInstance().getAntSellerApi().change_pwd(map);
        changeCall.enqueue(changeCallback);
    }

    /**
     * The callback is created once per presenter, so every changePwd call reuses it. A non-2xx
     * HTTP response only hides progress and shows no message.
     */
    private Callback<NoDataModel> changeCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            changePwdView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                LogUtils.i(noDataModel.toString());
                // Code 4100 gets its own message saying the old password is wrong. Any other
                // non-200 code gets a generic retry message.
                if (noDataModel.getCode() == 200) {
                    changePwdView.showMessage("修改成功");
                    changePwdView.success();
                } else if (noDataModel.getCode()==4100) {
                    changePwdView.showMessage("旧密码不正确");
                }else {
                    changePwdView.showMessage("修改失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            changePwdView.hideProgress();
            // Retrofit reports both connection errors and failures in building the request or
            // reading the body here, and all of them are shown as a network problem.
            changePwdView.showMessage("修改失败，请检查网络后重试");

        }
    };
}
