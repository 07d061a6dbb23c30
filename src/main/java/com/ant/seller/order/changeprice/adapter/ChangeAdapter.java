/*
 * Shows an order as a flat multi-type list of store, product and spec rows, each cast from
 * MultiItemEntity to its ToPayModel class by view type. Spec rows hold an EditText whose
 * TextWatcher writes the typed price into the spec and calls ChangeGoodPriceCallBack with the row
 * position, letting the screen recompute totals and refresh. dontFoucus is set by the watcher and
 * cleared through setDontFoucus, and it decides whether a refresh may overwrite the focused field.
 */
package com.ant.seller.order.changeprice.adapter;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.ant.seller.R;
import com.ant.seller.net.NetClient;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 修改价格的适配器：店铺、商品、规格三级，规格行可以直接改这一行的价格
 */
public class ChangeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These must match each entity's getItemType, because convert casts by view type.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_2 = 2;

    private ChangeGoodPriceCallBack callBack;
    /**
     * 为true时有规格行正在被用户输入价格，刷新时不覆盖这一行输入框里的内容；
     * 改总价或运费后重新分摊价格前置为false，让每一行都显示分摊后的价格
     */
    private boolean dontFoucus;
    /**
     * Keeps at least one integer digit and exactly two decimals, e.g. 12.5 becomes 12.50 and 0.456
     * becomes 0.46 under DecimalFormat's default HALF_EVEN rounding.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");

    public ChangeAdapter(List<MultiItemEntity> data, ChangeGoodPriceCallBack callBack) {
        super(data);
        this.callBack = callBack;
        addItemType(TYPE_LEVEL_0, R.layout.item_shop_store);
        addItemType(TYPE_LEVEL_1, R.layout.item_shop_product_info);
        addItemType(TYPE_LEVEL_2, R.layout.item_change_price);
    }

    public void setDontFoucus(boolean dontFoucus) {
        this.dontFoucus = dontFoucus;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                ToPayModel.DataBean.ChildBeanXX store = (ToPayModel.DataBean.ChildBeanXX) item;
                helper.setText(R.id.shop_name, store.getSname());
                break;
            case TYPE_LEVEL_1:
                ToPayModel.DataBean.ChildBeanXX.ChildBeanX productinfo = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX) item;
                // The spec count is the size of the product's child list, e.g. three specs show
                // 含3种规格.
                helper.setText(R.id.shop_exhibition_title, productinfo.getGoodname())
                        .setText(R.id.good_format, "含" + productinfo.getChild().size() + "种规格")
                        .setText(R.id.good_number, "货号：" + productinfo.getGoodcode());
                Glide.with(mContext).
                        load(NetClient.BASE_IMG_URL + productinfo.getGoodimg()).
                        error(R.mipmap.load_failed).
                        into((ImageView) helper.getView(R.id.shop_exhibition_src));
                break;
            case TYPE_LEVEL_2:
                final ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean product = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) item;
                // Color, size and original-price labels go through Html.fromHtml, so the label
                // text is grey and the value keeps the row's text color.
                helper.setText(R.id.unit, "x" + product.getGoodnum())
                        .setText(R.id.color_size, Html.fromHtml("<font color='#b6b6b6'>颜色：</font>" + product.getColor_name()))
                        .setText(R.id.size, Html.fromHtml("<font color='#b6b6b6'>尺寸：</font>" + product.getSize_name()))
                        .setText(R.id.price, Html.fromHtml("<font color='#b6b6b6'>原价：</font>" + df.format(product.getNumprice())));

                final EditText etChangePrice = helper.getView(R.id.et_change_price);
                // 复用的行上还挂着上一个规格的监听，先摘掉再填值
                if (etChangePrice.getTag() instanceof TextWatcher) {
                    etChangePrice.removeTextChangedListener((TextWatcher) etChangePrice.getTag());
                }
                // Skips setText only for the field being typed in while dontFoucus is set, so the
                // caret and partial input such as '12.' survive the refresh that the watcher's own
                // callback triggers.
                if (!(dontFoucus && etChangePrice.hasFocus())) {
                    etChangePrice.setText(df.format(product.getChangePrice()));
                }
                // Captures this bind's product and holder; since the watcher is stored as the tag
                // and removed on rebind, only the spec the row currently shows receives edits.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // 只处理用户在这一行的输入，代码填值时输入框没有焦点
                        if (!etChangePrice.hasFocus()) {
                            return;
                        }
                        // Set before the callback so the refresh it triggers leaves this field
                        // alone.
                        dontFoucus = true;
                        // Empty input or a lone dot counts as price 0 instead of failing to parse;
                        // any other text goes through Double.valueOf, e.g. '12.5' stores 12.5.
                        if (TextUtils.isEmpty(s) || s.toString().equals(".")) {
                            product.setChangePrice(0);
                        } else {
                            product.setChangePrice(Double.valueOf(s.toString()));
                        }
                        // getAdapterPosition gives the row's current position, which can differ
                        // from its position at bind time.
                        callBack.changeGoodPrice(helper.getAdapterPosition());
                    }
                };
                etChangePrice.addTextChangedListener(watcher);
                etChangePrice.setTag(watcher);
                break;
        }
    }

    /**
     * The screen implements this to react after the spec's changePrice has already been updated.
     */
    public interface ChangeGoodPriceCallBack {
        /**
         * 某个规格的价格被修改了
         */
        void changeGoodPrice(int adapterPosition);
    }
}
