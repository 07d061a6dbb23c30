/*
 * Callbacks BankcardPresenter uses to report progress, network state, the user's card list,
 * messages and a successful unbind.
 */
package com.ant.seller.fundmanage.bankcard.view;

import com.ant.seller.fundmanage.bankcard.model.BankModel;

import java.util.List;

public interface BankcardView {

    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void setBankData(List<BankModel> list);

    void showNetLess();

    void hideNetLess();

    void success();
}
