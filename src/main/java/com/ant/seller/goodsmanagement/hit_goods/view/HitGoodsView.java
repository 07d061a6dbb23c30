/*
 * Callbacks the presenter drives: progress show and hide, toast messages, the publish result
 * (gotoNext or failed), and filling the screen with mix, fare and goods data.
 */
package com.ant.seller.goodsmanagement.hit_goods.view;

import com.ant.seller.goodsmanagement.hit_goods.model.Goods;
import com.ant.seller.goodsmanagement.hit_goods.model.GoodsFare;
import com.ant.seller.goodsmanagement.mix_setting.model.MixSettingModel;

public interface HitGoodsView {
    void showProgress();
    void hideProgress();
    void showMsg(String msg);
    void gotoNext();
    void failed();
    void setMixData(MixSettingModel.DataBean data);
    void setFareData(GoodsFare.DataBean data);
    void setGoodsData(Goods.DataBean data);
}
