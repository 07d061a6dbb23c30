/*
 * Display contract for a fund detail list screen: progress, messages, a list of entries, a
 * completion signal and offline state.
 */
package com.ant.seller.fundmanage.view;

import com.ant.seller.fundmanage.model.FundDetailModel;

import java.util.List;

/***
 * 资金详情
 */
public interface FundDetailView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void setData(List<FundDetailModel> data);

    void complete();

    void showNetLess();

    void hideNetLess();
}
