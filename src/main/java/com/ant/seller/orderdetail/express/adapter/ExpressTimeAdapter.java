/*
 * Shows the tracking-time column by reusing the message adapter's binding with the time row layout
 * and its TextView id.
 */
package com.ant.seller.orderdetail.express.adapter;

import android.content.Context;

import com.ant.seller.R;

import java.util.List;

/**
 * 物流轨迹的时间列，每行一个时间，与信息列、时间线的节点逐行对齐：写法与信息列相同，只是布局不同
 */
public class ExpressTimeAdapter extends ExpressMessageAdapter {

    public ExpressTimeAdapter(Context context, List<String> list) {
        super(context, list, R.layout.item_express_time, R.id.tv_express_time);
    }
}
