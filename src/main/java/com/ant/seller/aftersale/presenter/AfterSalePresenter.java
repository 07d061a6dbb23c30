/*
 * Loads the after-sale (refund) list through getRefundList and hands it to the view. getborderList
 * shows progress and enqueues the call; the callback hides progress, then passes the list to
 * setData on code 200 or shows the server's message otherwise.
 */
package com.ant.seller.aftersale.presenter;

import com.ant.seller.aftersale.view.AfterSaleView;
import com.ant.seller.net.NetClient;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AfterSalePresenter {
    private AfterSaleView view;

    public AfterSalePresenter(AfterSaleView view) {
        this.view = view;
    }
    public void getborderList(Map<String, Object> map){
        view.showProgress();
        Call<WitnDrawModel> freeCall = NetClient.getInstance().getAntSellerApi().getRefundList(map);
        // The map is sent unchanged as the query parameters; the result arrives in freeCallback.
        freeCall.enqueue(freeCallback);
    }
    private Callback<WitnDrawModel> freeCallback=new Callback<WitnDrawModel>() {
        @Override
        public void onResponse(Call<WitnDrawModel> call, Response<WitnDrawModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                WitnDrawModel withdrawModel = response.body();
                // Logs the whole response body before its code is checked.
                LogUtils.i(withdrawModel.toString());
                if (withdrawModel.getCode()==200){
                    view.setData(withdrawModel.getData());
                }else {
                    view.showMessage(withdrawModel.getMsg());
                }

            }

        }

        @Override
        public void onFailure(Call<WitnDrawModel> call, Throwable t) {
            view.hideProgress();
            // A transport failure shows a fixed network message and leaves the current list
            // untouched.
            view.showMessage("请求失败，请检查网络后重试");

        }
    };
}
