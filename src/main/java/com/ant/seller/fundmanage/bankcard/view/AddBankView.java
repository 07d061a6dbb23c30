/*
 * Callbacks AddBankPresenter uses to report progress, network state, the fetched bank list,
 * messages and a successful add.
 */
package com.ant.seller.fundmanage.bankcard.view;

import com.ant.seller.fundmanage.bankcard.model.BankModel;

import java.util.List;

/**
 * 类描述：切换、添加银行卡
 */
public interface AddBankView {

    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void setBankData(List<BankModel> list);

    void showNetLess();

    void hideNetLess();

    void success();
}
