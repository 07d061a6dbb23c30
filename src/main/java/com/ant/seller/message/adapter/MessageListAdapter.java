/*
 * Feeds the system-message list. It keeps a list of message models and draws each one as a title,
 * body, time and unread dot, reusing row views through a view holder stored in the tag.
 */
package com.ant.seller.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.message.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：系统消息列表的适配器
 */
public class MessageListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so that getCount works before any data arrives.
     */
    private List<MessageModel> list = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps in the caller's list itself, so later changes made by the caller show up on the next
     * redraw. Calling notifyDataSetChanged is left to the caller.
     */
    public void setData(List<MessageModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated and bound only when no recycled view is offered; otherwise its holder
        // comes back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MessageModel model = list.get(i);
        holder.tvMsgTitle.setText(model.getMsg_title());
        holder.tvMsgContent.setText(model.getMsg_content());
        holder.tvMsgTime.setText(model.getMsg_time());
        //未读消息显示红点
        holder.ivUnread.setVisibility("1".equals(model.getIs_read()) ? View.GONE : View.VISIBLE);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_msg_title)
        TextView tvMsgTitle;
        @BindView(R.id.tv_msg_content)
        TextView tvMsgContent;
        @BindView(R.id.tv_msg_time)
        TextView tvMsgTime;
        /**
         * Declared as a plain View because only its visibility is ever changed.
         */
        @BindView(R.id.iv_unread)
        View ivUnread;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
