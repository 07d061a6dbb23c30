/*
 * Display contract for the verification result screen, fed by AfterRealNamePresenter with
 * progress, messages, details and offline state.
 */
package com.ant.seller.fundmanage.realname.view;

import com.ant.seller.fundmanage.model.RealNameModel;

/***
 * 实名认证结果
 */
public interface AfterRealNameView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void setData(RealNameModel.DataBean data);

    void showNetLess();

    void hideNetLess();
}
