/*
 * Screen callbacks for progress, messages and each refund decision's outcome.
 */
package com.ant.seller.aftersale.detail;

public interface AfterSaleDetailView {

    void showProgress();

    void hideProgress();

    void disAgree();

    void showMessage(String msg);

    void agree();

    void recivedGood();

}
