/*
 * Shows a list of strings, one per item_layout_emoji_view row, each written as the text of
 * tv_emoji_view; BaseQuickAdapter calls convert for every row it binds.
 */
package com.ant.seller.moments.productdetail.adapter;

import android.support.annotation.Nullable;

import com.ant.seller.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EmojiViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public EmojiViewAdapter(@Nullable List<String> data) {
        super(R.layout.item_layout_emoji_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_emoji_view, item);
    }
}
