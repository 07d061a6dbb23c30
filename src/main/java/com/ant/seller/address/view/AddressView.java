/*
 * Callbacks for a screen that adds or edits one address.
 */
package com.ant.seller.address.view;

public interface AddressView {
    void showProgress();
    void hideProgress();
    void showMessage(String msg);
    void success();
}
