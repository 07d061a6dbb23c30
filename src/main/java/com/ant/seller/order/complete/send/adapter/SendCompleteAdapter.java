/*
 * Binds shipped orders with status 已发货, hiding the left button and turning the right one into
 * 查看物流, whose tap reports the row position to ClickCallback.clickToDrawback.
 */
package com.ant.seller.order.complete.send.adapter;

import android.content.Context;
import android.view.View;

import com.ant.seller.order.OrderListAdapter;
import com.ant.seller.order.order.topay.model.ToPayModel;

import java.util.List;

/**
 * 已发货订单列表适配器，每行带“查看物流”按钮
 */
public class SendCompleteAdapter extends OrderListAdapter<ToPayModel.DataBean> {
    private ClickCallback clickCallback;

    public SendCompleteAdapter(Context context, List<ToPayModel.DataBean> list, ClickCallback clickCallback) {
        super(context, list);
        this.clickCallback = clickCallback;
    }

    @Override
    protected void bindRow(ViewHolder holder, ToPayModel.DataBean item, final int position) {
        bindOrder(holder, item, "已发货");
        holder.tvBtnLeft.setVisibility(View.GONE);
        holder.tvBtnRight.setVisibility(View.VISIBLE);
        holder.tvBtnRight.setText("查看物流");
        // The listener is replaced on each bind so a recycled row reports its current position.
        holder.tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToDrawback(position);
            }
        });
    }

    /**
     * The host uses the position to find the order in the list it passed to the constructor.
     */
    public interface ClickCallback {
        /**
         * 查看物流
         */
        void clickToDrawback(int position);
    }
}
