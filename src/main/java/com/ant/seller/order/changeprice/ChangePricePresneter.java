/*
 * Sends the edited order price to the server through NetClient and reports back to a
 * ChangePriceView. The view gets showProgress before the call, and every callback calls
 * hideProgress first. Code 200 calls changePriceSuccess; any other code calls changePriceFiled and
 * shows the server's msg; a network failure calls changePriceFiled with a fixed message.
 */
package com.ant.seller.order.changeprice;

import com.ant.seller.net.MsgModel;
import com.ant.seller.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改订单价格（S_orders/up_border_price）
 */
public class ChangePricePresneter {
    private ChangePriceView view;

    public ChangePricePresneter(ChangePriceView view) {
        this.view = view;
    }

    /**
     * 提交新的运费、订单价和每个规格的价格
     * @param map suid, ordernumber, orderprice, shipping_fee, ordergoods(json)
     */
    public void changePiewrice(Map<String, Object> map) {
        view.showProgress();
        Call<MsgModel> changePriceCall = NetClient.getInstance().getAntSellerApi().changePrice(map);
        changePriceCall.enqueue(changePriceCallback);
    }

    private Callback<MsgModel> changePriceCallback = new Callback<MsgModel>() {
        @Override
        public void onResponse(Call<MsgModel> call, Response<MsgModel> response) {
            view.hideProgress();
            // A non-2xx HTTP status reports neither success nor failure to the view; only the
            // spinner is hidden.
            if (response.isSuccessful()) {
                MsgModel msgModel = response.body();
                if (msgModel.getCode() == 200) {
                    view.changePriceSuccess();
                } else {
                    view.changePriceFiled();
                    view.showMsg(msgModel.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call<MsgModel> call, Throwable t) {
            view.hideProgress();
            view.changePriceFiled();
            view.showMsg("请求失败，请检查网络后重试");
        }
    };
}
