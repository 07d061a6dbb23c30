/*
 * Binds rows of a multi-type chat list: the two registered types, the other party's text and the
 * user's own text, share one layout. convert shows one half of that layout and hides the other,
 * depending on the row's type.
 */
package com.ant.seller.message.chat.adapter;

import android.support.annotation.Nullable;

import com.ant.seller.R;
import com.ant.seller.message.chat.model.ChatModel;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatModel, BaseViewHolder> {

    public ChatAdapter(@Nullable List<ChatModel> data) {
        super(data);
        // Only the two text types get a layout here. The voice, image and product constants in
        // ChatModel are not registered.
        addItemType(ChatModel.OTHER_TEXT, R.layout.item_chat);
        addItemType(ChatModel.MY_TEXT, R.layout.item_chat);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatModel item) {
        // The base adapter takes the view type from ChatModel.getItemType. OTHER_TEXT shows the
        // other view and hides self, MY_TEXT does the reverse, and any other type changes nothing.
        switch (helper.getItemViewType()) {
            case ChatModel.OTHER_TEXT:
                helper.setVisible(R.id.other, true);
                helper.setVisible(R.id.self, false);

                break;

            case ChatModel.MY_TEXT:
                helper.setVisible(R.id.other, false);
                helper.setVisible(R.id.self, true);

                break;
        }

    }

}
