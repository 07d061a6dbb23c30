/*
 * Shows awaiting-shipment orders in the shared order-list row, reusing the pending-payment order
 * bean, with a single ship button whose tap goes to clickToSend with the row position.
 */
package com.ant.seller.order.order.tosend.adapter;

import android.content.Context;
import android.view.View;

import com.ant.seller.order.OrderListAdapter;
import com.ant.seller.order.order.topay.model.ToPayModel;

import java.util.List;

/**
 * 待发货订单列表适配器，每行带“发货”按钮
 */
public class ToSendAdapter extends OrderListAdapter<ToPayModel.DataBean> {
    private ClickCallback clickCallback;

    public ToSendAdapter(Context context, ClickCallback clickCallback, List<ToPayModel.DataBean> list) {
        super(context, list);
        this.clickCallback = clickCallback;
    }

    @Override
    protected void bindRow(ViewHolder holder, ToPayModel.DataBean item, final int position) {
        bindOrder(holder, item, "待发货");
        // The left button is hidden on every bind, so only the ship action is offered; a GONE view
        // takes no taps.
        holder.tvBtnLeft.setVisibility(View.GONE);
        holder.tvBtnRight.setVisibility(View.VISIBLE);
        holder.tvBtnRight.setText("发货");
        holder.tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToSend(position);
            }
        });
    }

    public interface ClickCallback {
        /**
         * 发货
         */
        void clickToSend(int position);
    }
}
