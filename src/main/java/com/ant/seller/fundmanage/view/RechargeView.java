/*
 * Display contract for recharging: progress, messages and the pay result data.
 */
package com.ant.seller.fundmanage.view;

import com.ant.seller.fundmanage.model.PayResultModel;

/***
 * 充值
 */
public interface RechargeView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void setData(PayResultModel.DataBean data);
}
