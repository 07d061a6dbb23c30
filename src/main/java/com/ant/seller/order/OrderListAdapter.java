/*
 * Base ListView adapter shared by the order lists: getView recycles item_order rows through a
 * ButterKnife-bound ViewHolder and hands each row to the subclass's bindRow. Subclasses that show
 * ToPayModel orders call bindOrder for the common fields and then set the two buttons themselves.
 * The adapter keeps the caller's own list object, so changes to that list show up after
 * notifyDataSetChanged.
 */
package com.ant.seller.order;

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
 * 订单列表共用的行(item_order)：订单号、状态、首件商品、件数、金额和左右两个按钮。
 * 各列表(待付款、待发货、退款、已发货、已完成、已关闭)在 bindRow 里只写自己的状态、按钮和回调。
 */
public abstract class OrderListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    protected OrderListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must not be null, since its size is read directly.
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Passes position along so subclasses can attach click listeners that report it back.
        bindRow(holder, list.get(position), position);
        return view;
    }

    /**
     * 一行的内容
     */
    protected abstract void bindRow(ViewHolder holder, T item, int position);

    /**
     * 订单(ToPayModel)的行：订单号、状态、合计(含运费)、件数和首件商品；按钮由各列表设置
     */
    protected void bindOrder(ViewHolder holder, ToPayModel.DataBean item, String status) {
        holder.tvOrderNumber.setText("订单号：" + item.getOrdernumber());
        holder.tvOrderStatus.setText(status);
        // Price and shipping fee are shown as the server sent them, e.g. orderprice 120.00 and
        // shipping_fee 10.00 give 合计：¥120.00（含运费¥10.00）.
        holder.tvOrderPrice.setText("合计：¥" + item.getOrderprice() + "（含运费¥" + item.getShipping_fee() + "）");
        holder.tvProductCount.setText("共" + goodsCount(item) + "件商品");
        // Guards the two nested get(0) calls: the first store's first product is shown only when
        // that store holds at least one product.
        if (item.getChild() != null && item.getChild().size() > 0 && item.getChild().get(0).getChild().size() > 0) {
            ToPayModel.DataBean.ChildBeanXX.ChildBeanX product = item.getChild().get(0).getChild().get(0);
            showProduct(holder, product.getGoodname(), product.getGoodimg());
        }
    }

    /**
     * 首件商品的名称和图片
     */
    protected void showProduct(ViewHolder holder, String goodname, String goodimg) {
        holder.tvProductName.setText(goodname);
        // The relative image path is joined to BASE_IMG_URL; a failed load shows load_failed.
        Glide.with(context).load(NetClient.BASE_IMG_URL + goodimg).error(R.mipmap.load_failed).into(holder.ivProduct);
    }

    /**
     * 订单里所有规格的件数之和
     */
    private static int goodsCount(ToPayModel.DataBean item) {
        // Walks the store, product, color and size levels, adding each size's goodnum; e.g. one
        // product with two colors, holding sizes of 1 and 2 pieces and of 3 pieces, gives 6. Every
        // goodnum must parse as an integer, and every level below the order's child list must be
        // non-null.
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

    /**
     * Fields are public so that subclasses in other packages can set button text, visibility and
     * listeners.
     */
    protected static class ViewHolder {
        @BindView(R.id.tv_order_number)
        public TextView tvOrderNumber;
        @BindView(R.id.tv_order_status)
        public TextView tvOrderStatus;
        @BindView(R.id.iv_product)
        public ImageView ivProduct;
        @BindView(R.id.tv_product_name)
        public TextView tvProductName;
        @BindView(R.id.tv_product_count)
        public TextView tvProductCount;
        @BindView(R.id.tv_order_price)
        public TextView tvOrderPrice;
        @BindView(R.id.tv_btn_left)
        public TextView tvBtnLeft;
        @BindView(R.id.tv_btn_right)
        public TextView tvBtnRight;

        ViewHolder(View view) {
            // Binding happens once per inflated row; the view's tag then keeps the holder for
            // recycling.
            ButterKnife.bind(this, view);
        }
    }
}
