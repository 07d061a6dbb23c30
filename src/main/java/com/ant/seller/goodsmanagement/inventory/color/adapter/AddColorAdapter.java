/*
 * Binds each color entry to a row with a swatch, its name and a check box, and keeps the entry's
 * checked flag and a triangle marker in step with the box. The swatch is a solid bitmap:
 * toIntColor turns the entry's hex string into an int, and createColorBitmap fills a bitmap with
 * it. Clicks on the picture are passed on as child clicks to whatever listens on the adapter.
 */
package com.ant.seller.goodsmanagement.inventory.color.adapter;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.inventory.color.model.AddColorModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AddColorAdapter extends BaseQuickAdapter<AddColorModel.DataBean, BaseViewHolder> {


    public AddColorAdapter(@Nullable List<AddColorModel.DataBean> data) {
        super(R.layout.item_add_color, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void convert(final BaseViewHolder helper, final AddColorModel.DataBean item) {
        CheckBox checkBox = helper.getView(R.id.cb_item_size);
        TextView editText = helper.getView(R.id.color_name);
        helper.addOnClickListener(R.id.img_item_pic);
        final RoundedImageView imageView = helper.getView(R.id.circle_color);
        imageView.setImageBitmap(createColorBitmap(toIntColor(item.getColorvalue()), 100, 100));

        // The old listener is removed first because rows are recycled. Otherwise setChecked below
        // would fire the previous item's listener and write this item's state into that item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        editText.setText(item.getColor_name());

        if (item.isChecked()) {
            helper.getView(R.id.triangle).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.triangle).setVisibility(View.GONE);
        }
        // The new listener updates the bound item itself, so the checked state survives scrolling
        // and can be read back from the data list.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);

                if (item.isChecked()) {
                    helper.getView(R.id.triangle).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.triangle).setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 生成图片
     *
     * @param color  基准色
     * @param width  图片宽度
     * @param height 图片高度
     * @return 需要的bitmap
     */
    private Bitmap createColorBitmap(int color, int width, int height) {
        // Fills a plain ARGB bitmap of the given size with one color; any rounding comes from the
        // image view.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    }

    /**
     * @param colorString 颜色字符串（eg:"#ffcc00"；"#ff123"；"#fababa"）
     * @return 转换过后的颜色
     */
    public static int toIntColor(String colorString) {
        // Null or empty input yields 0, which is fully transparent.
        int intColor = 0;
        if (colorString != null && !colorString.isEmpty()) {
            colorString = colorString.toLowerCase();
            colorString = colorString.replaceFirst("#", "");
            // Strings shorter than eight digits get an opaque "ff" alpha prefix. For example,
            // "#FFCC00" becomes "ffcc00", then "ffffcc00", which parses as 0xffffcc00 and casts to
            // the int -13312. Only the first "#" is removed, and parseLong throws
            // NumberFormatException on text that is not hex.
            intColor = (int) Long.parseLong(colorString.length() < 8 ? "ff" + colorString : colorString, 16);
        }
        return intColor;
    }
}
