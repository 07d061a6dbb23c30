/*
 * Sizes each cell of a BaseQuickAdapter list of strings to the same fixed-ratio width the other
 * photo adapters use, without binding the string itself to any view.
 */
package com.ant.seller.goodsmanagement.hit_goods.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.ant.seller.R;
import com.ant.seller.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private ActivityUtils activityUtils;

    public PlusAdapter(@Nullable List data, ActivityUtils activityUtils) {
        super(R.layout.item_hitgoods_photo, data);
        this.activityUtils = activityUtils;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ViewGroup.LayoutParams prm = helper.getView(R.id.ll_upload).getLayoutParams();
        int width = activityUtils.getScreenWidth();
        // 平分屏幕宽度，减去间隔，可以重置相应的占屏宽度的分数
        prm.width = (int) (width - mContext.getResources().getDimension(R.dimen.dimen_72)) / 5;
        prm.height = prm.width * 84 / 69;
        helper.getView(R.id.ll_upload).setLayoutParams(prm);
    }
}
