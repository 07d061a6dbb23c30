/*
 * Renders comment rows: for each DataBean, BaseQuickAdapter calls convert, which fills the name,
 * time and content views of item_comment, passing content through StringUtils.formatContentToEmoji
 * with the adapter's context.
 */
package com.ant.seller.moments.productdetail.adapter;

import android.support.annotation.Nullable;

import com.ant.seller.R;
import com.ant.seller.moments.productdetail.model.FriendCircleCommentModel;
import com.ant.seller.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FriendCircleDetailAdapter extends BaseQuickAdapter<FriendCircleCommentModel.DataBean,BaseViewHolder> {
    public FriendCircleDetailAdapter(@Nullable List<FriendCircleCommentModel.DataBean> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendCircleCommentModel.DataBean item) {
        // When to_name is non-null it is appended straight after name with nothing between, so "A"
        // and "B" give "AB"; when null a colon follows, giving "A:". Time and content are set
        // alike in both branches.
        if(item.getTo_name()!=null){
            helper.setText(R.id.comment_name, item.getName() + item.getTo_name())
                    .setText(R.id.time, item.getTime())
                    .setText(R.id.comment_content, StringUtils.formatContentToEmoji(item.getContent(),mContext));
        }else{
            helper.setText(R.id.comment_name, item.getName() + ":")
                    .setText(R.id.time, item.getTime())
                    .setText(R.id.comment_content, StringUtils.formatContentToEmoji(item.getContent(),mContext));
        }
    }
}
