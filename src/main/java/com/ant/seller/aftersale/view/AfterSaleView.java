/*
 * Callbacks the after-sale list presenter uses to show progress, messages and the loaded list.
 */
package com.ant.seller.aftersale.view;

import com.ant.seller.order.order.withdraw.model.WitnDrawModel;

import java.util.List;

public interface AfterSaleView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void setData(List<WitnDrawModel.DataBean> data);
}
