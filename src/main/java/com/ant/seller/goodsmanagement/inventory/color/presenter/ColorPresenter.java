/*
 * Submits a new color built from a parameter map and reports to a ColorView. Progress is shown
 * before the request and hidden on any response or failure, and then the body's code selects a
 * message. Only code 200 calls goNext, after its success message.
 */
package com.ant.seller.goodsmanagement.inventory.color.presenter;

import com.ant.seller.goodsmanagement.inventory.color.model.ColorGoods;
import com.ant.seller.goodsmanagement.inventory.color.view.ColorView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorPresenter {

    private ColorView view;

    public ColorPresenter(ColorView colorView) {

        view = colorView;
    }


    public void addColor(Map<String, Object> map) {

        view.showProgress();
        Call<ColorGoods> colorGoodsCall = NetClient.getInstance().getAntSellerApi().addColor(map);
        colorGoodsCall.enqueue(colorGoodsCallBack);

    }


    /**
     * A response ends with no message to the user, apart from the log lines, if it is not
     * HTTP-successful, has no body, or carries a code other than 200, 4003, 400 or 4101.
     */
    private Callback<ColorGoods> colorGoodsCallBack = new Callback<ColorGoods>() {
        @Override
        public void onResponse(Call<ColorGoods> call, Response<ColorGoods> response) {
            view.hideProgress();
            LogUtils.i("onResponse=" + response.isSuccessful());
            if (response.isSuccessful()) {

                ColorGoods colorGoods = response.body();
                if (colorGoods != null) {
                    LogUtils.i("colorGoods=" + colorGoods.getCode());

                    if (colorGoods.getCode() == 200) {

                        view.showMsg("添加成功");
                        view.goNext();

                    } else if (colorGoods.getCode() == 4003) {
                        view.showMsg("这个颜色已经存在了");
                    } else if (colorGoods.getCode() == 400) {
                        view.showMsg("添加失败");
                    } else if (colorGoods.getCode() == 4101) {
                        view.showMsg("参数错误");
                    }
                }

            }

        }

        @Override
        public void onFailure(Call<ColorGoods> call, Throwable t) {
            view.hideProgress();
            LogUtils.i("onFailure");
            // A transport failure always shows a network-retry message, unlike an unhandled code.
            view.showMsg("请求错误，请检查网络重试");
        }
    };
}
