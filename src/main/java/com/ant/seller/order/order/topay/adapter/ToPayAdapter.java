/*
 * Shows pending-payment orders in the shared order-list row and passes the taps on the row's two
 * buttons to a callback supplied by the caller. For each row, bindRow fills the common fields
 * through bindOrder with the status label. It then shows both buttons and wires them to closeDeal
 * and changePrice with the row position.
 */
package com.ant.seller.order.order.topay.adapter;

import android.content.Context;
import android.view.View;

import com.ant.seller.order.OrderListAdapter;
import com.ant.seller.order.order.topay.model.ToPayModel;

import java.util.List;

/**
 * 待付款订单列表适配器，每行带“关闭交易”和“修改价格”两个按钮
 */
public class ToPayAdapter extends OrderListAdapter<ToPayModel.DataBean> {
    /**
     * Receives every button tap; it must be non-null, because the listeners call it without a
     * check.
     */
    private ClickCallback clickCallback;

    public ToPayAdapter(Context context, ClickCallback clickCallback, List<ToPayModel.DataBean> list) {
        super(context, list);
        this.clickCallback = clickCallback;
    }

    @Override
    protected void bindRow(ViewHolder holder, ToPayModel.DataBean item, final int position) {
        bindOrder(holder, item, "待付款");
        holder.tvBtnLeft.setVisibility(View.VISIBLE);
        holder.tvBtnLeft.setText("关闭交易");
        holder.tvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.closeDeal(position);
            }
        });
        holder.tvBtnRight.setVisibility(View.VISIBLE);
        holder.tvBtnRight.setText("修改价格");
        holder.tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.changePrice(position);
            }
        });
    }

    public interface ClickCallback {
        /**
         * 关闭交易
         */
        void closeDeal(int position);

        /**
         * 修改价格
         */
        void changePrice(int position);
    }
}
