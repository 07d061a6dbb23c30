/*
 * Binds each FriendCircleDetileModel to the item_firend_circle_detile layout and shows only its
 * title in the content view; row creation and recycling are left to BaseQuickAdapter.
 */
package com.ant.seller.moments.adapter;

import android.support.annotation.Nullable;

import com.ant.seller.R;
import com.ant.seller.moments.model.FriendCircleDetileModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 旧版圈子列表一行里的圈子
 */
public class FriendCircleDetileAdapter extends BaseQuickAdapter<FriendCircleDetileModel, BaseViewHolder> {
    public FriendCircleDetileAdapter(@Nullable List<FriendCircleDetileModel> data) {
        // The list passed here may be null, as the annotation allows.
        super(R.layout.item_firend_circle_detile, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendCircleDetileModel item) {
        helper.setText(R.id.content, item.getFriendstitle());
    }
}
