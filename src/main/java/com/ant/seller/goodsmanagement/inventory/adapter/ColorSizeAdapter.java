/*
 * Shows each ColorSizemodel as its color name above a set of inflated size rows. Each stock field
 * writes its text straight back into its own SizeInvertory, so the list handed to the adapter is
 * itself the edited result, and callers read stock from their own list. Because item views are
 * reused, the size rows are rebuilt on every bind.
 */
package com.ant.seller.goodsmanagement.inventory.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.inventory.model.ColorSizemodel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 每个颜色一行,下面列出它的尺码和库存输入框;输入的库存直接写回对应的 SizeInvertory。
 */
public class ColorSizeAdapter extends BaseQuickAdapter<ColorSizemodel, BaseViewHolder> {

    /**
     * The item_color_size layout must contain tv_color_name and ll_size_invertory, because convert
     * looks up both.
     */
    public ColorSizeAdapter(@Nullable List<ColorSizemodel> data) {
        super(R.layout.item_color_size, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColorSizemodel item) {
        helper.setText(R.id.tv_color_name, item.getColorName());
        LinearLayout llSizeInvertory = helper.getView(R.id.ll_size_invertory);
        // 尺码行每次绑定都重新生成,旧行上的输入监听随之丢弃
        llSizeInvertory.removeAllViews();
        // The container was cleared first, so a color with no size list shows only its name and
        // none of the rows left over from a reused view.
        if (item.getSizeInvertories() == null) {
            return;
        }
        for (final ColorSizemodel.SizeInvertory sizeInvertory : item.getSizeInvertories()) {
            // Inflating against the container with attachToRoot set to false gives the row the
            // container's layout params; the row is added explicitly at the end of the loop.
            View sizeView = LayoutInflater.from(mContext).inflate(R.layout.item_size_invertory, llSizeInvertory, false);
            TextView tvSizeName = (TextView) sizeView.findViewById(R.id.tv_size_name);
            EditText etInvertory = (EditText) sizeView.findViewById(R.id.et_invertory);
            tvSizeName.setText(sizeInvertory.getSizName());
            // The text is set before the watcher is attached, so filling the field does not
            // trigger a write back into the model.
            etInvertory.setText(sizeInvertory.getInvertoryNum());
            etInvertory.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the raw text, which may be empty; each watcher captures its own
                    // sizeInvertory, so an edit goes only to the matching size.
                    sizeInvertory.setInvertoryNum(s.toString());
                }
            });
            llSizeInvertory.addView(sizeView);
        }
    }
}
