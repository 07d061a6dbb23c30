/*
 * Contract the tracking presenter drives: progress on and off around each request, then either the
 * tracking data or the empty state with a message.
 */
package com.ant.seller.orderdetail.express.view;

import com.ant.seller.orderdetail.express.model.LookupExpressModel;

import java.util.List;

/**
 * 查看物流界面
 */
public interface LookupExpressView {

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    /**
     * 物流公司、运单号和物流轨迹
     */
    void setData(String express_name, String express_code, List<LookupExpressModel.DataBean> data);

    /**
     * 没有物流信息
     */
    void nodata();
}
