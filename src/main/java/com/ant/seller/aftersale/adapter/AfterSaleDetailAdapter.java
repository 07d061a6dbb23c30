/*
 * Drives a RecyclerView for the after-sale detail as a flattened three-level tree of shop headers,
 * product rows and per-size lines. The constructor maps each item type to a layout. convert casts
 * the item to the WitnDrawModel bean that matches its type. Size lines reach their product and
 * shop through getParentPosition, so those parents must be present in the same data list.
 */
package com.ant.seller.aftersale.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.ant.seller.R;
import com.ant.seller.net.NetClient;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AfterSaleDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These type codes must equal what each item's getItemType returns. Each code picks one layout
     * below and one branch in convert.
     */
    public final static int TYPE_LEVEL_0 = 0;
    public final static int TYPE_LEVEL_1 = 1;
    public final static int TYPE_LEVEL_2 = 2;

    public AfterSaleDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_shop_store);
        addItemType(TYPE_LEVEL_1, R.layout.item_after_detail);
        addItemType(TYPE_LEVEL_2, R.layout.item_shop_size);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        LogUtils.i(helper.getAdapterPosition()+"="+helper.getItemViewType());
        // The switch is on the holder's view type, which decides the inflated layout. An item
        // whose type and bean class disagree fails its cast.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                helper.setText(R.id.shop_name, ((WitnDrawModel.DataBean.ChildBeanXX) item).getSname());

                break;
            case TYPE_LEVEL_1:
                final WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX productInfo = (WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX) item;
                helper.setText(R.id.shop_exhibition_title, productInfo.getGoodname());
                helper.setText(R.id.tv_order_money,productInfo.getGoodprice()+"");
                final int position=helper.getAdapterPosition();

                Glide.with(mContext).load(NetClient.BASE_IMG_URL + productInfo.getGoodimg()).error(R.mipmap.load_failed).into((ImageView) helper.getView(R.id.shop_exhibition_src));
                break;
            case TYPE_LEVEL_2:
                WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil=((WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean)item);
                // Walks up two levels: from the size line to its parent product, then from that
                // product to its parent shop.
                WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX productInfo1=(WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX)getData().get(getParentPosition(productDeatil));
                WitnDrawModel.DataBean.ChildBeanXX sInfo=(WitnDrawModel.DataBean.ChildBeanXX)getData().get(getParentPosition(productInfo1));
                String changePrice="";//涨跌情况
                // The difference between subtotal and numprice decides the change marker. Both
                // strings must parse as numbers, or Double.valueOf throws. Example: subtotal 120
                // and numprice 100 give 20, so the view shows a red increase tag followed by 20
                // formatted by StringUtils.
                double a=Double.valueOf(productDeatil.getSubtotal())-Double.valueOf(productDeatil.getNumprice());

                // Equal values hide the marker, and changePrice stays empty.
                if (a==0){
                    helper.getView(R.id.change_price).setVisibility(View.GONE);
                }else if (a>0){
                    helper.getView(R.id.change_price).setVisibility(View.VISIBLE);
                    changePrice="<font color='#ff0000'>(涨</font>"+StringUtils.formatStringToDecimals(a)+")";
                }else if(a<0){
                    helper.getView(R.id.change_price).setVisibility(View.VISIBLE);
                    // A decrease uses a green tag and Math.abs, so the number itself is shown
                    // without a minus sign.
                    changePrice="<font color='#1dab1b'>(降</font>"+StringUtils.formatStringToDecimals(Math.abs(a))+")";
                }

                // The unit count gets a piece suffix, and colour and size are joined with a colon.
                // Html.fromHtml turns the font tags into coloured spans.
                helper.setText(R.id.unit,productDeatil.getGoodnum()+"件")
                        .setText(R.id.color_size,productDeatil.getColor_name()+":"+productDeatil.getSize_name())
                        .setText(R.id.price,"¥"+(Double.valueOf(productDeatil.getNumprice())/Integer.valueOf(productDeatil.getGoodnum())))
                        .setText(R.id.all_price,"合计："+"¥"+productDeatil.getNumprice())
                        .setText(R.id.price, Html.fromHtml("<font color='#b6b6b6'>价格：</font>"+productDeatil.getSubtotal()))
                        .setText(R.id.change_price,Html.fromHtml(changePrice))
                ;
                break;
            default:
                break;
        }
    }
}
