/*
 * Binds color entries to grid cells and shows a check mark on entries that are selected. Each
 * cell's background is the entry's hex color made opaque, its label is the entry's text, and its
 * height is set from the screen width.
 */
package com.ant.seller.goodsmanagement.inventory.color.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.inventory.color.model.ColorModel;
import com.ant.seller.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<ColorModel, BaseViewHolder> {

    private ActivityUtils activityUtils;

    public ColorAdapter(ActivityUtils activityUtils, @Nullable List<ColorModel> data) {
        super(R.layout.item_color, data);
        this.activityUtils = activityUtils;

    }

    @Override
    protected void convert(BaseViewHolder helper, ColorModel item) {
        String str = item.getColor();
        // The string is expected without "#". Prefixing "ff" makes it opaque, so "cc0000" gives
        // 0xffcc0000.
        long color = Long.parseLong("ff" + str, 16);
        helper.getView(R.id.color).setBackgroundColor((int) color);
        helper.setText(R.id.color, item.getColor_text_namel());
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_color).getLayoutParams();
        int width = activityUtils.getScreenWidth();
        // Five cells share the screen width minus a margin dimension. With a 1080 px screen and a
        // 40 px dimension, each cell is 1040 / 5 = 208 wide and 208 * 170 / 232 = 152 px high,
        // since integer division truncates.
        layoutParams.height = (int) (width - mContext.getResources().getDimension(R.dimen.dimen_40)) / 5 * 170 / 232;
        //条目默认布局 长宽比为232：170；
        helper.getView(R.id.ll_color).setLayoutParams(layoutParams);

        if (item.isSelected()) { //判断是否被选择 被选择显示"✔"
            helper.getView(R.id.img_select_color).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.img_select_color).setVisibility(View.GONE);
        }
    }
}
