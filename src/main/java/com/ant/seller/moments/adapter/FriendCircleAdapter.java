/*
 * Shows each FreindCircleModel row with the item_firend_circle layout. Each row holds a nested
 * vertical RecyclerView whose FriendCircleDetileAdapter is built from that row's detail models. A
 * tap on a nested item opens MomentsDetailActivity, and a tap on a nested child view is only
 * logged. The row's delete view is reported through this adapter's own child-click listener.
 */
package com.ant.seller.moments.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ant.seller.R;
import com.ant.seller.moments.model.FreindCircleModel;
import com.ant.seller.moments.model.FriendCircleDetileModel;
import com.ant.seller.moments.moment_detail.MomentsDetailActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleAdapter extends BaseQuickAdapter<FreindCircleModel, BaseViewHolder> {
    /**
     * Replaced on every convert call, so after binding it refers only to the nested adapter of the
     * most recently bound row.
     */
    private FriendCircleDetileAdapter friendCircleDetileAdapter;
    List<FriendCircleDetileModel> list = new ArrayList<>();
    ActivityUtils activityUtils;
    public FriendCircleAdapter(ActivityUtils activityUtils,@Nullable List data) {
        super(R.layout.item_firend_circle, data);
this. activityUtils=activityUtils;
    }

    @Override
    protected void convert(BaseViewHolder helper, FreindCircleModel item) {
        ((RecyclerView) helper.getView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(mContext));
        // Delete taps go to whatever OnItemChildClickListener the owner sets on this adapter, with
        // the outer row's position.
        helper.addOnClickListener(R.id.delete);
        // A fresh nested adapter per bind means a recycled row never keeps the previous item's
        // details.
        friendCircleDetileAdapter = new FriendCircleDetileAdapter(item.getFriendCircleDetileModels());
        ((RecyclerView) helper.getView(R.id.recyclerView)).setAdapter(friendCircleDetileAdapter);
        friendCircleDetileAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(mContext,MomentsDetailActivity.class);
                // This is the index inside the row's nested list, not the outer row's position.
                intent.putExtra("position",position);
                mContext.startActivity(intent);
            }
        });
        friendCircleDetileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.i("position="+position);
            }
        });


    }
}
