/*
 * Callbacks that AreaPresenter drives: progress shown and hidden around a request, then either
 * area data or a message.
 */
package com.ant.seller.area.view;

import com.ant.seller.register.model.AreaModel;

import java.util.List;

public interface AreaView {
    //设置地址
    void setAreaData(List<AreaModel.DataBean> data);

    void showMessage(String msg);

    void showProgress();

    void hideProgress();
}
