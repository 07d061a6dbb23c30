/*
 * Shows the seller's message hub: a system-message row with an unread badge and a list of chat
 * conversations. On every resume it asks a presenter for the unread count, which comes back
 * through setData. It also reloads all conversations from the chat client into a list that the
 * adapter reads directly. Tapping a conversation opens chat with the seller's own details from the
 * saved login profile, and the buyer's name and avatar from the newest message the other side
 * sent.
 */
package com.ant.seller.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.message.chat.ChatNewActivity;
import com.ant.seller.message.list.MessageListActivity;
import com.ant.seller.message.model.MessageCountModel;
import com.ant.seller.message.presenter.MessageCountPresenter;
import com.ant.seller.message.view.MessageCountView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：系统消息（未读数来自 msg/msg_initial）和与买家的聊天会话
 */
public class MessageCenterActivity extends AppCompatActivity implements MessageCountView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rl_system_message)
    RelativeLayout rlSystemMessage;
    @BindView(R.id.tv_system_count)
    TextView tvSystemCount;
    @BindView(R.id.chat_list)
    ListView chatList;
    @BindView(R.id.tv_no_chat)
    TextView tvNoChat;

    /**
     * Created once in onCreate and reused for each count request made in onResume.
     */
    private MessageCountPresenter countPresenter;
    private ActivityUtils activityUtils;
    private ConversationAdapter conversationAdapter;
    /**
     * The click handler and the adapter share this list, so a list-view position is always an
     * index into it.
     */
    private List<EMConversation> conversations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        countPresenter = new MessageCountPresenter(this);
        titleName.setText("消息中心");
        initList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统消息或聊天返回时重新取未读数和会话
        countPresenter.getMessageCount(PersonalInformationUtils.getUid(this), "2");
        loadConversations();
    }

    private void initList() {
        conversationAdapter = new ConversationAdapter(this);
        chatList.setAdapter(conversationAdapter);
        // The empty view shows the no-chat label whenever the adapter reports zero rows, with no
        // extra code needed.
        chatList.setEmptyView(tvNoChat);
        chatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toChat(conversations.get(position));
            }
        });
    }

    private void loadConversations() {
        conversations.clear();
        // Copies the values of the client's conversation map. Nothing here sorts them, so rows
        // appear in whatever order values() yields.
        conversations.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * 和从订单详情进入聊天时带的参数相同，买家的名称和头像取自买家发来的消息
     */
    private void toChat(EMConversation conversation) {
        FactoryModel.DataBean seller = PersonalInformationUtils.getUserModelInformationUtils(this);
        // Null when the other side has sent nothing yet; in that case the buyer name and image
        // extras are left out.
        EMMessage buyerMessage = lastReceivedMessage(conversation);
        Bundle bundle = new Bundle();
        // The conversation id is the other party's chat id, so chat opens with the same person.
        bundle.putString("userId", conversation.conversationId());//买家环信id
        // The seller's logo and company name are each sent twice, under "userimage"/"username" and
        // under "ci"/"cn". The logo path is relative, so the image base address is put in front of
        // it each time.
        bundle.putString("userimage", NetClient.BASE_IMG_URL + seller.getLogo());//头像
        bundle.putString("username", seller.getCompanyname());//昵称
        bundle.putString("suid", seller.getSuid());
        bundle.putString("storeid", seller.getStore_id());
        bundle.putString("cn", seller.getCompanyname());
        bundle.putString("ci", NetClient.BASE_IMG_URL + seller.getLogo());
        if (buyerMessage != null) {
            // These are custom message attributes. With null as the default, a missing attribute
            // gives null rather than failing.
            bundle.putString("buyername", buyerMessage.getStringAttribute("username", null));//买家名称
            bundle.putString("buyerimage", buyerMessage.getStringAttribute("userimage", null));//买家头像
        }
        activityUtils.startActivity(ChatNewActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    /**
     * Walks the loaded history from newest to oldest and returns the first received message. For
     * example, for received, sent, sent it returns index 0. It returns null when no message came
     * from the other side, including when the list is empty.
     */
    private EMMessage lastReceivedMessage(EMConversation conversation) {
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).direct() == EMMessage.Direct.RECEIVE) {
                return messages.get(i);
            }
        }
        return null;
    }

    @OnClick({R.id.title_back, R.id.rl_system_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_system_message:
                // Opening the system list leaves this screen in place, so onResume refreshes the
                // badge on return.
                activityUtils.startActivity(MessageListActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(MessageCountModel.DataBean dataBeen) {
        // 没有未读系统消息时不显示数字
        if (dataBeen == null || dataBeen.getCount() == null || "0".equals(dataBeen.getCount())) {
            tvSystemCount.setVisibility(View.GONE);
        } else {
            tvSystemCount.setVisibility(View.VISIBLE);
            tvSystemCount.setText(dataBeen.getCount());
        }
    }

    /**
     * 聊天会话列表：买家名称、最后一条消息、未读数
     */
    private class ConversationAdapter extends BaseAdapter {
        /**
         * Used only to inflate row layouts.
         */
        private Context context;

        ConversationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int i) {
            return conversations.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycles rows: a view is inflated and its holder stored in the tag only on first
            // use, and later calls fetch the holder back from the tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_conversation, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            EMConversation conversation = conversations.get(i);
            EMMessage buyerMessage = lastReceivedMessage(conversation);
            // Falls back to the raw conversation id when the other side never sent a message or
            // its newest message has no name attribute.
            String name = buyerMessage == null ? null : buyerMessage.getStringAttribute("username", null);
            holder.tvChatName.setText(name == null ? conversation.conversationId() : name);
            EMMessage last = conversation.getLastMessage();
            // Only text bodies show their content. Other body types, and a conversation with no
            // last message, show an empty line, which also clears text left over from a recycled
            // row.
            if (last != null && last.getBody() instanceof EMTextMessageBody) {
                holder.tvChatContent.setText(((EMTextMessageBody) last.getBody()).getMessage());
            } else {
                holder.tvChatContent.setText("");
            }
            int unread = conversation.getUnreadMsgCount();
            // The badge is hidden at zero, but the count is still set on every call, so a recycled
            // row never keeps a stale number.
            holder.tvChatUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.tvChatUnread.setText(unread + "");
            return view;
        }
    }

    /**
     * Static so it holds no reference to the activity; ButterKnife binds its fields to the row
     * view.
     */
    static class ViewHolder {
        @BindView(R.id.tv_chat_name)
        TextView tvChatName;
        @BindView(R.id.tv_chat_content)
        TextView tvChatContent;
        @BindView(R.id.tv_chat_unread)
        TextView tvChatUnread;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
