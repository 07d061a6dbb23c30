/*
 * Fetches an order's tracking through Retrofit and reports to a LookupExpressView. logistics shows
 * progress and enqueues the call. The shared callback hides progress on every outcome before
 * passing on the data, the empty state or a message.
 */
package com.ant.seller.orderdetail.express.presenter;

import com.ant.seller.net.NetClient;
import com.ant.seller.orderdetail.express.model.LookupExpressModel;
import com.ant.seller.orderdetail.express.view.LookupExpressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查询订单物流
 */
public class LookupExpressPresenter {
    private LookupExpressView view;

    public LookupExpressPresenter(LookupExpressView view) {
        this.view = view;
    }

    public void logistics(String ordernumber) {
        view.showProgress();
        Call<LookupExpressModel> call = NetClient.getInstance().getAntSellerApi().logistics(ordernumber);
        // The call runs asynchronously, and Retrofit on Android delivers the callback on the main
        // thread.
        call.enqueue(logisticsCallback);
    }

    private Callback<LookupExpressModel> logisticsCallback = new Callback<LookupExpressModel>() {
        @Override
        public void onResponse(Call<LookupExpressModel> call, Response<LookupExpressModel> response) {
            view.hideProgress();
            // A non-2xx response only hides the progress; code 200 in the body counts as success,
            // and any other code shows the empty state with the server's msg.
            if (response.isSuccessful()) {
                LookupExpressModel model = response.body();
                if (model.getCode() == 200) {
                    view.setData(model.getExpress_name(), model.getExpress_code(), model.getData());
                } else {
                    view.nodata();
                    view.showMessage(model.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<LookupExpressModel> call, Throwable t) {
            view.hideProgress();
            view.nodata();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };
}
