/*
 * Runs the refund actions for a seller's refund list: loading the list, agreeing to a refund,
 * refusing one, and confirming goods received with refund. Each public method shows progress on
 * the view and queues one asynchronous Retrofit call; its matching callback field hides progress
 * again. On an HTTP success whose body code is 200, the callback calls the view's success hook.
 * Any other body code shows the server's message. A network failure shows a fixed retry message,
 * and a non-successful HTTP status only hides the progress.
 */
package com.ant.seller.order.order.withdraw.presneter;

import com.ant.seller.net.MsgModel;
import com.ant.seller.net.NetClient;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.ant.seller.order.order.withdraw.view.WithDrawView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithDrawPresenter {
    /**
     * Held for the presenter's whole life; every callback below writes to this one view when its
     * response arrives.
     */
    private WithDrawView view;

    public WithDrawPresenter(WithDrawView view) {
        this.view = view;
    }

    /**
     * Shared by every getborderList call, so several calls in flight all report to the same view;
     * each response calls hideProgress once.
     */
    private Callback<WitnDrawModel> freeCallback = new Callback<WitnDrawModel>() {
        @Override
        public void onResponse(Call<WitnDrawModel> call, Response<WitnDrawModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                WitnDrawModel promiseModel = response.body();
                // The request counts as successful only when the body code is 200, not merely when
                // HTTP succeeds; for any other code the server's own message is shown instead of
                // list data.
                if (promiseModel.getCode() == 200) {
                    view.setData(promiseModel.getData());
                } else {
                    view.showMessage(promiseModel.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<WitnDrawModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * The map is passed unchanged as the request parameters; the resulting rows reach the view
     * through setData in freeCallback.
     */
    public void getborderList(Map<String,Object> map) {
        view.showProgress();
        Call<WitnDrawModel> freeCall = NetClient.getInstance().getAntSellerApi().getRefundList(map);
        freeCall.enqueue(freeCallback);
    }

    /**
     * On code 200 it shows a confirmation text before calling view.agree(), so the view can
     * refresh after the user has been told.
     */
    private Callback<MsgModel> agreeCallback = new Callback<MsgModel>() {
        @Override
        public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgModel promiseModel = response.body();
                if (promiseModel.getCode() == 200) {
                    view.showMessage("你已同意退款");
                    view.agree();
                } else {
                    view.showMessage(promiseModel.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<MsgModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void agreeRefund(Map<String, Object> map) {
        view.showProgress();
        Call<MsgModel> agreeRefund = NetClient.getInstance().getAntSellerApi().agreeRefund(map);
        agreeRefund.enqueue(agreeCallback);
    }

    /**
     * Unlike the other action callbacks, a 200 here shows no text of its own and only calls
     * view.disAgree().
     */
    private Callback<MsgModel> disagreeRefundCallback = new Callback<MsgModel>() {
        @Override
        public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgModel promiseModel = response.body();
                if (promiseModel.getCode() == 200) {
                    view.disAgree();
                } else {
                    view.showMessage(promiseModel.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<MsgModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void disagreeRefund(Map<String, Object> map) {
        view.showProgress();
        Call<MsgModel> disagreeRefund = NetClient.getInstance().getAntSellerApi().disagreeRefund(map);
        disagreeRefund.enqueue(disagreeRefundCallback);
    }

    /**
     * On code 200 it shows a confirmation for goods received and refund, then calls
     * view.recivedGood().
     */
    private Callback<MsgModel> sureRefundCallback = new Callback<MsgModel>() {
        @Override
        public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                MsgModel promiseModel = response.body();
                if (promiseModel.getCode() == 200) {
                    view.showMessage("你已确认收货并退款");
                    view.recivedGood();
                } else {
                    view.showMessage(promiseModel.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<MsgModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void sureRefund(Map<String, Object> map) {
        view.showProgress();
        Call<MsgModel> sureRefund = NetClient.getInstance().getAntSellerApi().sureOrderRefund(map);
        sureRefund.enqueue(sureRefundCallback);
    }
}
