/*
 * Seller-side chat screen built on the Ease chat fragment. setUpView registers this fragment as
 * its own helper, creates the presenter, reads seller and buyer details from the arguments, runs
 * the base setup, then sets the title and adds a local hint message if none exists. Outgoing
 * messages carry those details as attributes. Tapping the hint asks the presenter for the trade
 * rules, which come back through getRuleSuccess as a dialog, and a nested provider picks hint or
 * product rows.
 */
package com.ant.seller.message.chat;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.ant.seller.message.model.ChatRuleModel;
import com.ant.seller.message.presenter.ChatPresenter;
import com.ant.seller.message.view.ChatView;
import com.ant.seller.util.ActivityUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * 和买家聊天（ChatNewActivity 中显示）：防站外交易提示行和商品卡片用自定义的行，
 * 点提示行显示交易规则（orders/stings_transaction_rule）
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, ChatView {
    //自定义行的类型
    private static final int MESSAGE_TYPE_HINT = 1;
    /**
     * Row types 1 and 2 match the count of 2 returned by getCustomChatRowTypeCount; 0 is returned
     * for ordinary messages.
     */
    private static final int MESSAGE_TYPE_PRODUCT = 2;

    private ChatPresenter chatPresenter;
    private ActivityUtils activityUtils;
    /**
     * Filled from the fragment arguments in getArgumentsData and copied onto each outgoing
     * message; the keys cn, ci and storeid map to companyname, companyimage and storeId.
     */
    private int status;
    private String userimage;
    private String username;
    private String suid;
    private String companyname;
    private String companyimage;
    private String buyername;
    private String buyerimage;
    private String storeId;

    @Override
    protected void setUpView() {
        // Helper, presenter and argument fields are set before super.setUpView(), so they are
        // ready when the base setup runs.
        setChatFragmentHelper(this);
        chatPresenter = new ChatPresenter(this);
        activityUtils = new ActivityUtils(this);
        getArgumentsData();
        super.setUpView();
        // A null or empty buyer name leaves the title as the base setup left it.
        if (!TextUtils.isEmpty(buyername)) {
            titleView.setText(buyername);
        }
        // Called last, after the title is set; it reads conversation and messageList.
        addHint();
    }

    private void getArgumentsData() {
        // getArguments() must be non-null; a missing key gives 0 for status and null for the
        // strings.
        Bundle args = getArguments();
        status = args.getInt("status");
        userimage = args.getString("userimage");
        username = args.getString("username");
        suid = args.getString("suid");
        companyname = args.getString("cn");
        companyimage = args.getString("ci");
        buyername = args.getString("buyername");
        buyerimage = args.getString("buyerimage");
        storeId = args.getString("storeid");
    }

    /**
     * 每个会话放一条防站外交易的提示（只存在本地，不发给买家）
     */
    private void addHint() {
        // Returns at the first existing hint, so opening the chat again does not add a second one.
        for (EMMessage message : conversation.getAllMessages()) {
            if (ChatFragmentHelper.getInstance().isHint(message)) {
                return;
            }
        }
        EMMessage hint = EMMessage.createTxtSendMessage("请勿引导站外交易", toChatUsername);
        // The attribute marks the message as the hint; status SUCCESS shows it as sent, although
        // it is only inserted into the local conversation.
        hint.setAttribute("isHint", "isHint");
        hint.setStatus(EMMessage.Status.SUCCESS);
        conversation.insertMessage(hint);
        messageList.refreshSelectLast();
    }

    /**
     * 发出的消息带上自己和买家的信息，买家那边用来显示名称和头像
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        message.setAttribute("status", status);
        message.setAttribute("userimage", userimage);
        message.setAttribute("username", username);
        message.setAttribute("suid", suid);
        message.setAttribute("storeid", storeId);
        message.setAttribute("cn", companyname);
        message.setAttribute("ci", companyimage);
        message.setAttribute("buyername", buyername);
        message.setAttribute("buyerimage", buyerimage);
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //点提示行查看交易规则
        if (ChatFragmentHelper.getInstance().isHint(message)) {
            // Consumes the tap on the hint; every other bubble returns false.
            chatPresenter.getRules();
            return true;
        }
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void getRuleSuccess(ChatRuleModel.DataBean dataBeen) {
        // Skips when there is no rule or the fragment is no longer attached, which would leave no
        // context for the dialog.
        if (dataBeen == null || getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(dataBeen.getTitle())
                .setMessage(Html.fromHtml(dataBeen.getContent() == null ? "" : dataBeen.getContent()))
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    /**
     * 提示消息用 HintRowCall，商品消息用 ChatRowProductCall，其余用默认的行
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {

        @Override
        public int getCustomChatRowTypeCount() {
            return 2;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only text messages can become custom rows; the hint check runs first, so a message
            // matching both checks gets the hint row.
            if (message.getType() == EMMessage.Type.TXT) {
                if (ChatFragmentHelper.getInstance().isHint(message)) {
                    return MESSAGE_TYPE_HINT;
                }
                if (ChatFragmentHelper.getInstance().isProductInfo(message)) {
                    return MESSAGE_TYPE_PRODUCT;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            switch (getCustomChatRowType(message)) {
                case MESSAGE_TYPE_HINT:
                    return new HintRowCall(getActivity(), message, position, adapter);
                case MESSAGE_TYPE_PRODUCT:
                    return new ChatRowProductCall(getActivity(), message, position, adapter);
                default:
                    return null;
            }
        }
    }
}
