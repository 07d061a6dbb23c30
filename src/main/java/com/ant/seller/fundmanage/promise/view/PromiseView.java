/*
 * Callback contract for a promise screen, letting its logic toggle loading, show messages, deliver
 * promise and payment data, and manage a no-network panel with reload.
 */
package com.ant.seller.fundmanage.promise.view;

import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.model.PromiseModel;

public interface PromiseView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void setData(PromiseModel.DataBean data);

    void setPayData(PayResultModel.DataBean data);

    void showNetLess();

    void hideNetLess();

    void loadAgain();
}
