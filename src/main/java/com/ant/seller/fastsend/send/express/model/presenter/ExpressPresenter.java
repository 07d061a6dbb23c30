/*
 * Fetches the courier list through the shared network client and forwards the outcome to an
 * ExpressView. getExpressList shows progress before it enqueues the call. The single callback then
 * hides progress on every path and either passes the data on, shows the server's message, or shows
 * a network error.
 */
package com.ant.seller.fastsend.send.express.model.presenter;

import com.ant.seller.fastsend.send.express.model.ExpressModel;
import com.ant.seller.fastsend.send.express.model.view.ExpressView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpressPresenter {
    private ExpressView view;

    public ExpressPresenter(ExpressView view) {
        this.view = view;
    }

    public void getExpressList() {
        view.showProgress();
        Call<ExpressModel> expressModelCall = NetClient.getInstance().getAntSellerApi().getExpressList();
        expressModelCall.enqueue(expressModelCallback);
    }

    private Callback<ExpressModel> expressModelCallback = new Callback<ExpressModel>() {
        @Override
        public void onResponse(Call<ExpressModel> call, Response<ExpressModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                ExpressModel expressModel = response.body();
                LogUtils.i(expressModel.toString());
                // Only a body code of 200 delivers data; any other code shows the server's
                // message. A non-2xx HTTP response skips both branches, so the only visible effect
                // is the dialog closing.
                if (expressModel.getCode() == 200) {
                    view.setData(expressModel.getData());
                } else {
                    view.showMessage(expressModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<ExpressModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };
}
