package com.ant.seller.order.order.tosend.adapter;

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
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 待发货订单列表适配器，每行带“发货”按钮
 */
public class ToSendAdapter extends BaseAdapter {
    private Context context;
    private ClickCallback clickCallback;
    private List<ToPayModel.DataBean> list;

    public ToSendAdapter(Context context, ClickCallback clickCallback, List<ToPayModel.DataBean> list) {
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
        ToPayModel.DataBean item = list.get(position);
        holder.tvOrderNumber.setText("订单号：" + item.getOrdernumber());
        holder.tvOrderStatus.setText("待发货");
        holder.tvOrderPrice.setText("合计：¥" + item.getOrderprice() + "（含运费¥" + item.getShipping_fee() + "）");
        holder.tvProductCount.setText("共" + goodsCount(item) + "件商品");
        if (item.getChild() != null && item.getChild().size() > 0 && item.getChild().get(0).getChild().size() > 0) {
            ToPayModel.DataBean.ChildBeanXX.ChildBeanX product = item.getChild().get(0).getChild().get(0);
            holder.tvProductName.setText(product.getGoodname());
            Glide.with(context).load(NetClient.BASE_IMG_URL + product.getGoodimg()).error(R.mipmap.load_failed).into(holder.ivProduct);
        }
        holder.tvBtnLeft.setVisibility(View.GONE);
        holder.tvBtnRight.setVisibility(View.VISIBLE);
        holder.tvBtnRight.setText("发货");
        holder.tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.clickToSend(position);
            }
        });
        return view;
    }

    /**
     * 订单里所有规格的件数之和
     */
    private int goodsCount(ToPayModel.DataBean item) {
        int count = 0;
        if (item.getChild() != null) {
            for (ToPayModel.DataBean.ChildBeanXX store : item.getChild()) {
                for (ToPayModel.DataBean.ChildBeanXX.ChildBeanX product : store.getChild()) {
                    for (List<ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> color : product.getChild()) {
                        for (ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean size : color) {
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
         * 发货
         */
        void clickToSend(int position);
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
