/*
 * Issues the two network calls for the to-pay list, fetching a page of orders and closing one
 * order, through the shared Retrofit API client. It reports results back to the ToPayView passed
 * in at construction. Each request calls showProgress first and hideProgress in every callback. A
 * body code of 200 counts as success, any other code shows the server's message, and a transport
 * failure shows a network-error toast.
 */
package com.ant.seller.order.order.topay.presenter;

import com.ant.seller.net.MsgModel;
import com.ant.seller.net.NetClient;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.order.order.topay.view.ToPayView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能描述：逻辑支持
 */
public class ToPayPresenter{
    private ToPayView view;
    public ToPayPresenter(ToPayView view) {
        this.view = view;
    }

    /**
     * 方法：查询订单列表
     * @param map
     */
    public void getborderList(Map<String, Object> map) {
        view.showProgress();
        Call<ToPayModel> freeCall = NetClient.getInstance().getAntSellerApi().getborderList(map);
        // enqueue runs the call asynchronously; Retrofit on Android delivers the callbacks on the
        // main thread, so they can update the view directly.
        freeCall.enqueue(freeCallback);
    }

    private  Callback<ToPayModel> freeCallback = new Callback<ToPayModel>() {
        @Override
        public void onResponse(Call<ToPayModel> call, Response<ToPayModel> response) {
            view.hideProgress();
            // A non-2xx HTTP response only hides the progress; nothing is shown to the user and
            // setData is not called.
            if (response.isSuccessful()) {
                ToPayModel promiseModel = response.body();
                if (promiseModel.getCode() == 200) {
                    view.setData(promiseModel.getData());
                } else {
                    view.showMessage(promiseModel.getMsg());
                }
            }
        }
        @Override
        public void onFailure(Call<ToPayModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * Holds the position from the latest closeOrder call until its response arrives; the callback
     * hands it back so the fragment knows which row to remove.
     */
    private int closePosition;
    /**
     * 关闭
     * @param suid
     * @param orderNumber
     */
    public void closeOrder(String suid, String orderNumber, int position){
        view.showProgress();
        closePosition = position;
        Call<MsgModel> closeOrderCall = NetClient.getInstance().getAntSellerApi().closeOrder(suid,orderNumber);
        closeOrderCall.enqueue(closeOrderCallBack);
    }
    Callback<MsgModel> closeOrderCallBack = new Callback<MsgModel>() {
        @Override
        public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgModel msgModel = response.body();
                if (msgModel.getCode() == 200) {
                    view.closeSuccess(closePosition);
                } else {
                    view.showMessage(msgModel.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<MsgModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };

}
