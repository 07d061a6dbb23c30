/*
 * Screen callbacks for messages, a progress indicator, an offline view, one detail record and a
 * success signal.
 */
package com.ant.seller.active.view;

import com.ant.seller.active.model.ActiveDetailModel;

public interface ActiveDetailView {

    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void showNetLess();

    void hideNetLess();

    void setData(ActiveDetailModel.DataBean data);

    void success();
}
