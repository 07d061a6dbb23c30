/*
 * Sends recharge, status and release requests through the shared Retrofit API held by NetClient
 * and routes each asynchronous result back to a PromiseView. Each public method shows progress,
 * then enqueues its call with one of three callback fields. Each callback hides progress and maps
 * the server's response code to view updates or messages. The view is the only shared state and is
 * supplied at construction.
 */
package com.ant.seller.fundmanage.promise.presenter;

import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.model.PromiseModel;
import com.ant.seller.fundmanage.promise.view.PromiseView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromisePresenter {
    /**
     * Set once in the constructor; all three callbacks report through it.
     */
    private PromiseView promiseView;

    public PromisePresenter(PromiseView promiseView) {
        this.promiseView = promiseView;
    }

    /**
     * Runs asynchronously; rechargeCallback hides the progress indicator on both success and
     * failure, pairing with showProgress here.
     */
    public void submitPromise(Map<String, String> map) {
        promiseView.showProgress();
        Call<PayResultModel> call = NetClient.getInstance().getAntSellerApi().recharge(map);
        call.enqueue(rechargeCallback);
    }

    /**
     * The result goes to callback, which also switches the view's no-network state on or off.
     */
    public void getPromiseStatus(String uid) {
        promiseView.showProgress();
        Call<PromiseModel> call = NetClient.getInstance().getAntSellerApi().getPromise(uid);
        call.enqueue(callback);
    }

    /**
     * Sends the uid and sign; on code 200, freeCallback asks the view to reload.
     */
    public void free(String uid, String sign) {
        promiseView.showProgress();
        Call<PromiseModel> call = NetClient.getInstance().getAntSellerApi().freePromise(uid, sign);
        call.enqueue(freeCallback);
    }

    /**
     * Field initializers run before the constructor body, so all callbacks exist before any
     * request method can enqueue them.
     */
    private Callback<PayResultModel> rechargeCallback = new Callback<PayResultModel>() {
        @Override
        public void onResponse(Call<PayResultModel> call, Response<PayResultModel> response) {
            promiseView.hideProgress();
            // Only 2xx responses are examined; any other HTTP status just hides progress.
            if (response.isSuccessful()) {
                PayResultModel payResultModel = response.body();
                // Code 200 passes the payment data to the view; 4444 and every other code each get
                // their own retry message.
                if (payResultModel.getCode() == 200) {
                    promiseView.setPayData(payResultModel.getData());
                } else if (payResultModel.getCode() == 4444) {
                    promiseView.showMessage("身份验证错误，请重试");
                } else {
                    promiseView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<PayResultModel> call, Throwable t) {
            promiseView.hideProgress();
            promiseView.showMessage("请求失败，请检查网络后重试");
        }
    };
    private Callback<PromiseModel> callback = new Callback<PromiseModel>() {
        @Override
        public void onResponse(Call<PromiseModel> call, Response<PromiseModel> response) {
            promiseView.hideProgress();
            // Runs before the status check, so any no-network state left by an earlier onFailure
            // clears whenever the server answers.
            promiseView.hideNetLess();
            if (response.isSuccessful()) {
                PromiseModel promiseModel = response.body();
                if (promiseModel.getCode() == 200) {
                    promiseView.setData(promiseModel.getData());
                } else {
                    promiseView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<PromiseModel> call, Throwable t) {
            promiseView.hideProgress();
            promiseView.showMessage("请求失败，请检查网络后重试");
            // Only the status fetch shows the no-network view on failure; a later onResponse hides
            // it again.
            promiseView.showNetLess();
        }
    };
    private Callback<PromiseModel> freeCallback = new Callback<PromiseModel>() {
        @Override
        public void onResponse(Call<PromiseModel> call, Response<PromiseModel> response) {
            promiseView.hideProgress();
            if (response.isSuccessful()) {
                PromiseModel promiseModel = response.body();
                // Logs the whole model before branching on its code.
                LogUtils.i(promiseModel.toString());
                if (promiseModel.getCode() == 200) {
                    promiseView.showMessage("解冻成功");
                    // After a successful release, the view reloads so the shown status reflects
                    // the change.
                    promiseView.loadAgain();
                } else if (promiseModel.getCode() == 4102) {
                    promiseView.showMessage("还有未完成的订单不能解冻保证金");
                } else if (promiseModel.getCode() == 4444) {
                    promiseView.showMessage("身份验证错误，请重试");
                } else {
                    promiseView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<PromiseModel> call, Throwable t) {
            promiseView.hideProgress();
            promiseView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
