/*
 * Binds each size entry to a list row whose checkbox shows the size name. Checking or unchecking
 * the box writes the flag back into the entry and shows or hides the triangle view to match. Taps
 * on the row's image are reported through the adapter's child-click mechanism.
 */
package com.ant.seller.goodsmanagement.inventory.size.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.inventory.size.model.AllSizeModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SizeAdapter extends BaseQuickAdapter<AllSizeModel.DataBean,BaseViewHolder> {
    public SizeAdapter(@Nullable List<AllSizeModel.DataBean> data) {
        super(R.layout.item_recyclerview_size, data);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void convert(BaseViewHolder helper, AllSizeModel.DataBean item) {
        CheckBox checkBox = helper.getView(R.id.cb_item_size);
        checkBox.setText(item.getSize_name());
        // The listener is cleared before setChecked because a recycled row still holds the
        // listener from its previous bind, which would otherwise write this item's state into the
        // earlier item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        // The triangle view is visible exactly when the entry is checked, on bind as well as on
        // toggle.
        if(item.isChecked()){
            helper.getView(R.id.triangle).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.triangle).setVisibility(View.GONE);
        }
        // The new listener captures this bind's item and holder, so user toggles update the model
        // and survive scrolling and rebinding.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);
                if(item.isChecked()){
                    helper.getView(R.id.triangle).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.triangle).setVisibility(View.GONE);
                }

            }
        });
        // Clicks on img_item_pic go to the adapter's item-child click listener rather than being
        // handled here.
        helper.addOnClickListener(R.id.img_item_pic);
    }
}
