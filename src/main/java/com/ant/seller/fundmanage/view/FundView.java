/*
 * Display contract for the fund account screen: progress, messages, account data and offline
 * state.
 */
package com.ant.seller.fundmanage.view;

import com.ant.seller.fundmanage.model.FundModel;

/***
 * 我的资金账户
 */
public interface FundView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void setData(FundModel.DataBean data);

    void showNetLess();

    void hideNetLess();
}
