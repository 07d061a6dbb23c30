/*
 * Screen callbacks for progress, messages and the publish outcome.
 */
package com.ant.seller.moments.send_moments.view;

public interface SendMomentView {
    void showProgress();
    void hideProgress();
    void showMessage(String msg);
    void success();
    void fail();
}
