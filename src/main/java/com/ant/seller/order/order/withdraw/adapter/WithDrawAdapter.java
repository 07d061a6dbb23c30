package com.ant.seller.order.order.withdraw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.net.NetClient;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 退款订单列表适配器：待审核(2)的行带“拒绝退款”“同意退款”，退款中(3)的行带“确认收货并退款”
 */
public class WithDrawAdapter extends BaseAdapter {
    private Context context;
    private ClickCallback clickCallback;
    private List<WitnDrawModel.DataBean> list;

    public WithDrawAdapter(Context context, ClickCallback clickCallback, List<WitnDrawModel.DataBean> list) {
        this.context = context;
        this.clickCallback = clickCallback;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WitnDrawModel.DataBean item = list.get(position);
        holder.tvOrderNumber.setText("订单号：" + item.getOrdernumber());
        holder.tvOrderStatus.setText(item.getStatus());
        holder.tvOrderPrice.setText("订单金额：¥" + item.getPrice() + "  退款金额：¥" + item.getRefund_money());
        holder.tvProductCount.setText("共" + goodsCount(item) + "件商品");
        if (item.getChild() != null && item.getChild().size() > 0 && item.getChild().get(0).getChild().size() > 0) {
            WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX product = item.getChild().get(0).getChild().get(0);
            holder.tvProductName.setText(product.getGoodname());
            Glide.with(context).load(NetClient.BASE_IMG_URL + product.getGoodimg()).error(R.mipmap.load_failed).into(holder.ivProduct);
        }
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
        holder.tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.agree(position);
            }
        });
        return view;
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

    static class ViewHolder {
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_count)
        TextView tvProductCount;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.tv_btn_left)
        TextView tvBtnLeft;
        @BindView(R.id.tv_btn_right)
        TextView tvBtnRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
