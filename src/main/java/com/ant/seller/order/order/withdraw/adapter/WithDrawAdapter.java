/*
 * Binds refund requests into the shared order-list row. It writes the order number, status text,
 * both amounts and an item count, shows the first product of the first store, and chooses the
 * visible buttons from statuscode. Whatever the status, the left button calls disAgree and the
 * right button calls agree.
 */
package com.ant.seller.order.order.withdraw.adapter;

import android.content.Context;
import android.view.View;

import com.ant.seller.order.OrderListAdapter;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;

import java.util.List;

/**
 * 退款订单列表适配器：待审核(2)的行带“拒绝退款”“同意退款”，退款中(3)的行带“确认收货并退款”
 */
public class WithDrawAdapter extends OrderListAdapter<WitnDrawModel.DataBean> {
    private ClickCallback clickCallback;

    public WithDrawAdapter(Context context, ClickCallback clickCallback, List<WitnDrawModel.DataBean> list) {
        super(context, list);
        this.clickCallback = clickCallback;
    }

    @Override
    protected void bindRow(ViewHolder holder, WitnDrawModel.DataBean item, final int position) {
        holder.tvOrderNumber.setText("订单号：" + item.getOrdernumber());
        holder.tvOrderStatus.setText(item.getStatus());
        holder.tvOrderPrice.setText("订单金额：¥" + item.getPrice() + "  退款金额：¥" + item.getRefund_money());
        holder.tvProductCount.setText("共" + goodsCount(item) + "件商品");
        // Only the top-level list may be null here; the first store's product list must be
        // non-null, and a refund with no products leaves the product views untouched.
        if (item.getChild() != null && item.getChild().size() > 0 && item.getChild().get(0).getChild().size() > 0) {
            WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX product = item.getChild().get(0).getChild().get(0);
            showProduct(holder, product.getGoodname(), product.getGoodimg());
        }
        // statuscode is compared as a string, so it must be non-null (a switch on a null String
        // throws) and exactly "2" or "3" to show any button; any other code hides both.
        switch (item.getStatuscode()) {
            case "2":
                holder.tvBtnLeft.setVisibility(View.VISIBLE);
                holder.tvBtnLeft.setText("拒绝退款");
                holder.tvBtnRight.setVisibility(View.VISIBLE);
                holder.tvBtnRight.setText("同意退款");
                break;
            case "3":
                holder.tvBtnLeft.setVisibility(View.GONE);
                holder.tvBtnRight.setVisibility(View.VISIBLE);
                holder.tvBtnRight.setText("确认收货并退款");
                break;
            default:
                holder.tvBtnLeft.setVisibility(View.GONE);
                holder.tvBtnRight.setVisibility(View.GONE);
                break;
        }
        holder.tvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.disAgree(position);
            }
        });
        // agree serves both the approve action of status 2 and the confirm-receipt action of
        // status 3, so the callback must read statuscode to tell them apart.
        holder.tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.agree(position);
            }
        });
    }

    /**
     * 退款单里所有规格的件数之和
     */
    private int goodsCount(WitnDrawModel.DataBean item) {
        int count = 0;
        if (item.getChild() != null) {
            for (WitnDrawModel.DataBean.ChildBeanXX store : item.getChild()) {
                for (WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX product : store.getChild()) {
                    for (List<WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> color : product.getChild()) {
                        for (WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean size : color) {
                            count += Integer.valueOf(size.getGoodnum());
                        }
                    }
                }
            }
        }
        return count;
    }

    public interface ClickCallback {
        /**
         * 拒绝退款
         */
        void disAgree(Integer position);

        /**
         * 同意退款 / 确认收货并退款
         */
        void agree(Integer position);
    }
}
