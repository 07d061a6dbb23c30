/*
 * Callbacks ColorPresenter uses to report progress, messages and success.
 */
package com.ant.seller.goodsmanagement.inventory.color.view;

public interface ColorView {
    void showProgress();

    void hideProgress();

    void goNext();

    void showMsg(String msg);
}
