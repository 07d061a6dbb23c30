/*
 * Display contract that IntentSortPresenter drives: progress toggling, messages, and delivery of
 * the fetched sort list.
 */
package com.ant.seller.register.sort.view;

import com.ant.seller.register.sort.model.SortModel;

import java.util.List;

public interface IntentSortView {

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void setData(List<SortModel.DataBean> dataBeen);

}
