/*
 * Binds each ActiveModel into an item_active row, filling the title and start-time texts. It also
 * registers the time view for child-click events, on top of the whole-row click the list fragment
 * listens to.
 */
package com.ant.seller.active.adapter;

import android.support.annotation.Nullable;

import com.ant.seller.R;
import com.ant.seller.active.model.ActiveModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActiveAdapter extends BaseQuickAdapter<ActiveModel,BaseViewHolder> {

    public ActiveAdapter(@Nullable List<ActiveModel> data) {
        super(R.layout.item_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveModel item) {
        helper.setText(R.id.active_title, item.getTitle())
                .setText(R.id.time,item.getStarttime())
                .addOnClickListener(R.id.time);
    }
}
