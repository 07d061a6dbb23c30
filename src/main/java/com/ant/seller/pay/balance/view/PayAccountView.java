package com.ant.seller.pay.balance.view;

/**
 * Callbacks PayAccountPresenter uses for progress, messages, and which payment succeeded.
 */
public interface PayAccountView {
    void setPromise();
    void setVip();
    void showMessage(String message);
    void showPayProgress();
    void hideProgress();
}
