/*
 * Display contract for VIP screens, carrying both the VIP status data and the pay result of a
 * purchase, plus progress, messages and offline state.
 */
package com.ant.seller.fundmanage.view;

import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.model.VipModel;

/***
 * vip信息
 */
public interface VipInfoView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void setData(VipModel.DataBean data);

    void showNetLess();

    void hideNetLess();

    void setPayData(PayResultModel.DataBean data);

    void complete();
}
