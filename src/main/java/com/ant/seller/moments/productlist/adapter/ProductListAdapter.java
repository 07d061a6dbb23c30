/*
 * Binds each ProductListModel to an item_product_list row, writing only the model's name into the
 * product_name view. The list passed in becomes the adapter's backing data.
 */
package com.ant.seller.moments.productlist.adapter;

import android.support.annotation.Nullable;

import com.ant.seller.R;
import com.ant.seller.moments.productlist.model.ProductListModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProductListModel, BaseViewHolder> {
    public ProductListAdapter(@Nullable List<ProductListModel> data) {
        super(R.layout.item_product_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductListModel item) {
        helper.setText(R.id.product_name,item.getName());
    }
}
