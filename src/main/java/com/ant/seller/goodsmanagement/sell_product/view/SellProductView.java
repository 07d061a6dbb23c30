/*
 * Callbacks a goods-list screen implements so its presenter can show or hide loading, report
 * messages, deliver the goods rows and confirm delete, take-down and put-up actions by position
 * string.
 */
package com.ant.seller.goodsmanagement.sell_product.view;

import com.ant.seller.goodsmanagement.sell_product.model.GoodsManagmentModel;

import java.util.List;

/**
 * 商品列表界面(出售中、已下架、审核、搜索)与 SellProductPresneter 的约定。
 * position 为列表下标,批量操作时以 ";" 连接,如 "0;2;5"。
 */
public interface SellProductView {
    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void setData(List<GoodsManagmentModel.DataBean> data);

    void deleteSuccess(String deletePosition);

    void offSuccess(String offPosition);

    void upSuccess(String upPosition);
}
