/*
 * Callbacks a refund-list screen implements so the presenter can toggle progress, show text, hand
 * over rows and report refund outcomes.
 */
package com.ant.seller.order.order.withdraw.view;

import com.ant.seller.order.order.withdraw.model.WitnDrawModel;

import java.util.List;

public interface WithDrawView {

    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void setData(List<WitnDrawModel.DataBean> data);


    void agree();

    void disAgree();

    void recivedGood();


}
