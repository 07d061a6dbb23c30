/*
 * Callbacks the courier-list presenter uses to drive its screen: progress around each request,
 * delivery of the fetched list, and messages.
 */
package com.ant.seller.fastsend.send.express.model.view;

import com.ant.seller.fastsend.send.express.model.ExpressModel;

import java.util.List;

public interface ExpressView {
    /**
     * 隐藏进度条
     */
    void hideProgress();

    /**
     * 显示进度条
     */
    void showProgress();

    /**
     * 填充数据
     *
     * @param data
     */
    void setData(List<ExpressModel.DataBean> data);

    /**
     * 显示提示信息
     *
     * @param message
     */
    void showMessage(String message);
}
