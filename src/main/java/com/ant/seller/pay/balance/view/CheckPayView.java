package com.ant.seller.pay.balance.view;

/**
 * Callbacks CheckPayPresenter uses to report progress, a message, or a successful check.
 */
public interface CheckPayView {
    void showMessage(String message);
    void success();
    void showProgress();
    void hideProgress();
}
