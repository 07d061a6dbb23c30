/*
 * Callbacks AddColorPresenter uses for progress, loaded color data, messages, and a successful
 * rename's name and position.
 */
package com.ant.seller.goodsmanagement.inventory.color.view;

import com.ant.seller.goodsmanagement.inventory.color.model.AddColorModel;

import java.util.List;

public interface AddColorView {
    void showProgress();

    void hindProgress();

    void setData(List<AddColorModel.DataBean> data);

    void showMsg(String msg);

    void changeColorSuccess(String mChange_color,int changePosition);
}
