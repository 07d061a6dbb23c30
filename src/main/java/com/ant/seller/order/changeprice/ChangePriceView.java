/*
 * Callbacks that ChangePricePresneter drives around one price change request.
 */
package com.ant.seller.order.changeprice;

/**
 * 修改价格界面
 */
public interface ChangePriceView {

    void showProgress();

    void hideProgress();

    void changePriceSuccess();

    void changePriceFiled();

    void showMsg(String msg);
}
