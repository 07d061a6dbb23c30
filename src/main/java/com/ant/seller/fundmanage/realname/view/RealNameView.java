/*
 * Display contract for the verification form screen; gotoNext runs after a successful submission.
 */
package com.ant.seller.fundmanage.realname.view;

/***
 * 商家实名认证
 */
public interface RealNameView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);
    void gotoNext();
}
