package com.ant.seller.account.view;

/**
 * Implemented by a screen so a presenter can report messages, loading state and success.
 */
public interface ChangePwdView {
    void showMessage(String info);

    void showProgress();

    void hideProgress();

    void success();
}
