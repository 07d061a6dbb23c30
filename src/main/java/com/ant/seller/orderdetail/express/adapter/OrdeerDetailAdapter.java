/*
 * Draws the flat store, product and spec list as a three-level RecyclerView, with one layout per
 * item type. Each item is bound using the layout registered for the type it reports: 0 is a store
 * header, 1 is a product with image and spec count, and 2 is a spec row with color, size, price
 * and a price-change tag computed from its subtotal and numprice.
 */
package com.ant.seller.orderdetail.express.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.ant.seller.R;
import com.ant.seller.net.NetClient;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 订单详情的适配器
 *
 */

public class OrdeerDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    /**
     * convert casts items by these same type numbers, so an entity that reports a type must be of
     * the matching model class or the cast throws ClassCastException.
     */
    public OrdeerDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_shop_store);
        addItemType(TYPE_LEVEL_1, R.layout.item_shop_product_info);
        addItemType(TYPE_LEVEL_2, R.layout.item_shop_size);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                ToPayModel.DataBean.ChildBeanXX store = (ToPayModel.DataBean.ChildBeanXX) item;

                helper.setText(R.id.shop_name, store.getSname());
                break;
            case TYPE_LEVEL_1:
                ToPayModel.DataBean.ChildBeanXX.ChildBeanX productinfo = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX) item;

                // The spec count is the number of spec groups in the product's child list, not the
                // number of individual specs.
                helper.setText(R.id.shop_exhibition_title, productinfo.getGoodname())
                        .setText(R.id.good_format, "含" + productinfo.getChild().size() + "种规格")
                        .setText(R.id.good_number,"货号："+productinfo.getGoodcode());

                // The image path is appended to NetClient.BASE_IMG_URL, and the load_failed image
                // is shown if loading fails.
                Glide.with(mContext).
                        load(NetClient.BASE_IMG_URL+productinfo.getGoodimg()).
                        error(R.mipmap.load_failed).
                        into((ImageView) helper.getView(R.id.shop_exhibition_src));
                break;

            case TYPE_LEVEL_2:
                ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean product = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) item;

                // Walks up from the spec to its product, and from that product to its store, with
                // getParentPosition over the adapter data.
                ToPayModel.DataBean.ChildBeanXX.ChildBeanX father = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX) getData().get(getParentPosition(product));
                ToPayModel.DataBean.ChildBeanXX grandFather = (ToPayModel.DataBean.ChildBeanXX) getData().get(getParentPosition(father));

                String s = "";
                // Both strings are parsed as doubles, so non-numeric text throws
                // NumberFormatException. For example, subtotal 120 with numprice 100 gives 20,
                // shown as a red rise tag (涨 20). Subtotal 90 gives -10, shown as a green fall tag
                // (降 10), because the absolute value is used.
                double money = Double.valueOf(product.getSubtotal()) - Double.valueOf(product.getNumprice());
                // When the two values are exactly equal the tag is hidden, and s stays empty, so
                // change_price is also set to blank text.
                if (money == 0) {
                    helper.getView(R.id.change_price).setVisibility(View.GONE);
                } else if (money > 0) {

                    helper.getView(R.id.change_price).setVisibility(View.VISIBLE);
                    s = "<font color='#ff0000'>(涨</font>" + StringUtils.formatStringToDecimals(money) + ")";
                } else if (money < 0) {
                    helper.getView(R.id.change_price).setVisibility(View.VISIBLE);
                    s = "<font color='#1dab1b'>(降</font>" + StringUtils.formatStringToDecimals(Math.abs(money)) + ")";
                }

                // Labels are drawn in gray through Html.fromHtml, and the price shown is the
                // subtotal, not numprice.
                helper.setText(R.id.unit, "x" + product.getGoodnum())
                        .setText(R.id.color_size, Html.fromHtml("<font color='#b6b6b6'>颜色：</font>" + product.getColor_name()))
                        .setText(R.id.size, Html.fromHtml("<font color='#b6b6b6'>尺寸：</font>" + product.getSize_name()))
                        .setText(R.id.price, Html.fromHtml("<font color='#b6b6b6'>价格：</font>" + product.getSubtotal()))
                        .setText(R.id.change_price, Html.fromHtml(s));
                break;
        }
    }

}
