/*
 * Binds each closed order through bindOrder with status 已关闭; both buttons are hidden, so these
 * rows carry no actions or listeners.
 */
package com.ant.seller.order.complete.close.adapter;

import android.content.Context;
import android.view.View;

import com.ant.seller.order.OrderListAdapter;
import com.ant.seller.order.order.topay.model.ToPayModel;

import java.util.List;

/**
 * 已关闭订单列表适配器
 */
public class CloseAdapter extends OrderListAdapter<ToPayModel.DataBean> {

    public CloseAdapter(Context context, List<ToPayModel.DataBean> list) {
        super(context, list);
    }

    @Override
    protected void bindRow(ViewHolder holder, ToPayModel.DataBean item, int position) {
        bindOrder(holder, item, "已关闭");
        holder.tvBtnLeft.setVisibility(View.GONE);
        holder.tvBtnRight.setVisibility(View.GONE);
    }
}
