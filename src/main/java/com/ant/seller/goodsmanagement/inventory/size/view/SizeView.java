/*
 * Lists the callbacks the size presenter drives: progress on and off, messages, appending an added
 * size, loading the full list and applying a rename at a list position.
 */
package com.ant.seller.goodsmanagement.inventory.size.view;

import com.ant.seller.goodsmanagement.inventory.size.model.AllSizeModel;
import com.ant.seller.goodsmanagement.inventory.size.model.SizeGoodsModel;

import java.util.List;

public interface SizeView {
    void showProgress();
    void hideProgress();
    void showMsg(String msg);
    void addSize(SizeGoodsModel.DataBean data);
    void setData(List<AllSizeModel.DataBean> allSizeModels);
    void changeSizeSuccess(String changeS,int position);
}
