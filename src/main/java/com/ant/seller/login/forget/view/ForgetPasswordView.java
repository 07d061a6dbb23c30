/*
 * Callbacks the forget-password presenter uses to drive its screen.
 */
package com.ant.seller.login.forget.view;

public interface ForgetPasswordView {

    void showMessage(String msg);
    void showSendProgress();
    void hideProgress();
    void gotoNext();
    void sendSms(int data);
}
