/*
 * Supplies a BaseQuickAdapter for the message list that inflates R.layout.item_message for each
 * MessageCenterModel in the list passed to its constructor.
 */
package com.ant.seller.message.adapter;

import android.support.annotation.Nullable;

import com.ant.seller.R;
import com.ant.seller.message.model.MessageCenterModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 类说明：消息列表的适配器控制
 */

public class MessageAdapter extends BaseQuickAdapter<MessageCenterModel,BaseViewHolder> {


    /**
     * A null list is accepted, as the annotation allows, and handed to BaseQuickAdapter along with
     * the row layout.
     */
    public MessageAdapter(@Nullable List<MessageCenterModel> data) {
        super(R.layout.item_message,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterModel item) {

    }
}
