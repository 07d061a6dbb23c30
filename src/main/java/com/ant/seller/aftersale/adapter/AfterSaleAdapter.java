/*
 * Feeds a ListView of after-sale refund orders from WitnDrawModel.DataBean items. Each row shows
 * the order number, the status, the first product's image and name, the order price and the refund
 * amount. getView inflates a row and builds a ViewHolder only when no recycled row is offered.
 * Otherwise it reuses the holder stored in the row's tag. Butter Knife's bind fills the holder's
 * @BindView fields by id.
 */
package com.ant.seller.aftersale.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class AfterSaleAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this initializer with the caller's list, so both share one list. A
     * null argument makes getCount throw.
     */
    private List<WitnDrawModel.DataBean> list=new ArrayList<>();

    public AfterSaleAdapter(Context context, List<WitnDrawModel.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A holder is made only for a freshly inflated row. Recycled rows carry theirs in the tag,
        // which avoids repeated view lookups.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_aftersale,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder=(ViewHolder) view.getTag();
        }
        holder.drakbackId.setText(list.get(i).getOrdernumber());
        // The image path comes from the first child of the first child, so both levels must be
        // non-empty or get(0) throws. A failed load shows the load_failed image.
        Glide.with(context).load(NetClient.BASE_IMG_URL+list.get(i).getChild().get(0).getChild().get(0).getGoodimg()).error(R.mipmap.load_failed).into(holder.ivNewProduct);
        holder.tvDrawbackStatus.setText(list.get(i).getStatus());
        holder.tvProductName.setText(list.get(i).getChild().get(0).getChild().get(0).getGoodname());
        // Concatenating an empty string passes text to setText. A bare int would be read as a
        // string resource id instead.
        holder.tvOrderMoney.setText(list.get(i).getPrice()+"");
        holder.tvDrawbackMoney.setText(list.get(i).getRefund_money());
        return view;
    }

    /**
     * The field names must match the ones the binding class assigns directly, so these fields stay
     * package-private.
     */
    static class ViewHolder{

        @BindView(R.id.drakback_id)
        TextView drakbackId;
        @BindView(R.id.tv_drawback_status)
        TextView tvDrawbackStatus;
        @BindView(R.id.iv_new_product)
        ImageView ivNewProduct;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_drawback_money)
        TextView tvDrawbackMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
