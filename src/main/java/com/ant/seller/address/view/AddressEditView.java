/*
 * Callbacks the address-list presenter uses to drive a screen that lists addresses and deletes
 * them.
 */
package com.ant.seller.address.view;

import com.ant.seller.address.model.AddressModel;

import java.util.List;

public interface AddressEditView {
    void showProgress();
    void hideProgress();
    void setListData(List<AddressModel> model);
    void showMessage(String msg);
    void success();
    void complete();
    void showNetLess();
    void hideNetLess();
}
