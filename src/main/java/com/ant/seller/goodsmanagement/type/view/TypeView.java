/*
 * Callbacks TypePresenter uses to toggle progress, show messages, deliver categories, and report
 * failure.
 */
package com.ant.seller.goodsmanagement.type.view;

import com.ant.seller.goodsmanagement.type.model.TypeModel;

import java.util.List;

public interface TypeView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);


    void setData(List<TypeModel.DataBean> data);

    void loadFailed();
}
