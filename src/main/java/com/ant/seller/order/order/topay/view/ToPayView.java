/*
 * Screen callbacks for an order list: receive rows, a closed order's position, messages, and
 * progress start and end.
 */
package com.ant.seller.order.order.topay.view;

import com.ant.seller.order.order.topay.model.ToPayModel;

import java.util.List;

public interface ToPayView {
    void setData(List<ToPayModel.DataBean> data);

    void closeSuccess(int closePosition);

    void hideProgress();

    void showMessage(String msg);

    void showProgress();
}
