/*
 * Sends a seller's after-sale decision (refuse the refund, agree to it, or confirm the goods came
 * back and refund) to the server and reports the outcome to the view. Each public method shows
 * progress, builds a call from the map it is given and enqueues it with a callback stored in a
 * field. Each callback hides progress, then shows either the server's message or a fixed text and
 * calls the view method for that outcome.
 */
package com.ant.seller.aftersale.detail.presenter;

import com.ant.seller.aftersale.detail.AfterSaleDetailView;
import com.ant.seller.net.MsgModel;
import com.ant.seller.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AfterSaleDetailPresenter {
    /**
     * Receives the progress, message and outcome calls from all three callbacks; it is set once in
     * the constructor.
     */
    private AfterSaleDetailView view;

    public AfterSaleDetailPresenter(AfterSaleDetailView view) {
        this.view = view;
    }
    /**
     * The map is passed as is as the request parameters; progress is shown before enqueuing so the
     * callback's hideProgress always has a dialog to close.
     */
    public void disagreeRefund(Map<String, Object> map){
        view.showProgress();
        Call<MsgModel> disagreeRefund = NetClient.getInstance().getAntSellerApi().disagreeRefund(map);
        disagreeRefund.enqueue(disagreeRefundCallback);
    }
    //拒绝退款
    private Callback<MsgModel> disagreeRefundCallback=new Callback<MsgModel>() {
        @Override
        public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
            // Progress is hidden first so the dialog closes on every response, including a
            // non-successful HTTP status, where nothing else is shown.
            view.hideProgress();
            if(response.isSuccessful()){
                MsgModel msgModel = response.body();
                // Only code 200 counts as accepted and triggers disAgree; any other code shows the
                // server's own text instead.
                if (msgModel.getCode()==200){
                    view.showMessage("您已拒绝退款");
                    view.disAgree();
                }else {
                    view.showMessage(msgModel.getMsg());
                }

            }

        }

        @Override
        public void onFailure(Call<MsgModel> call, Throwable t) {
            // A transport failure gets a fixed "check the network" message and no outcome call.
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");

        }
    };
    public void agreeRefund(Map<String, Object> map){
        view.showProgress();
        Call<MsgModel> agreeRefund = NetClient.getInstance().getAntSellerApi().agreeRefund(map);
        // agreeCallback follows the same pattern as the refusal callback but ends with agree on
        // code 200.
        agreeRefund.enqueue(agreeCallback);
    }
    //同意退款
    private Callback<MsgModel> agreeCallback=new Callback<MsgModel>() {
        @Override
        public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                MsgModel msgModel = response.body();
                if (msgModel.getCode()==200){
                    view.showMessage("你已同意退款");
                    view.agree();
                }else {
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
    public void sureRefund(Map<String, Object> map){
        view.showProgress();
        // The API method is sureOrderRefund; on code 200 the view's recivedGood is called.
        Call<MsgModel> sureRefund = NetClient.getInstance().getAntSellerApi().sureOrderRefund(map);
        sureRefund.enqueue(sureRefundCallback);
    }
    //确认收货并退款
    private Callback<MsgModel> sureRefundCallback=new Callback<MsgModel>() {
        @Override
        public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                MsgModel msgModel = response.body();
                if (msgModel.getCode()==200){
                    view.showMessage("你已确认收货并退款");
                    view.recivedGood();
                }else {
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
