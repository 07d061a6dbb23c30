/*
 * Screen callbacks for messages, a progress indicator, an offline view, a list of ActiveModel
 * items and a completion signal.
 */
package com.ant.seller.active.view;

import com.ant.seller.active.model.ActiveModel;

import java.util.List;

public interface ActiveView {

    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void showNetLess();

    void hideNetLess();

    void setData(List<ActiveModel> data);

    void complete();

}
