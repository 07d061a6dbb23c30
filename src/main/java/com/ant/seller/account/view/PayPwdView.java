package com.ant.seller.account.view;

/**
 * WithDrawPwdActivity stores the string passed to sendSms as the expected verification code and
 * uses separate dialogs for sending and submitting.
 */
public interface PayPwdView {
    void showMessage(String info);

    void showSendProgress();

    void showProgress();

    void hideProgress();

    void sendSms(String info);

    void success();
}
