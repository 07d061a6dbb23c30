package com.ant.seller.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.ant.seller.MainActivity;
import com.ant.seller.Phone;
import com.ant.seller.Sellers;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.message.MessageCenterActivity;
import com.ant.seller.message.chat.ChatNewActivity;
import com.ant.seller.message.list.MessageListActivity;
import com.ant.seller.message.model.MessageModel;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.MessagesApi;
import standin.OrdersApi;

/** The message jobs: message centre, system messages, buyer chat, chat and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    private static int buyers = 0;

    private Phone phone;
    private Map<String, Object> seller;
    private String suid;

    /**
     * Runs before each test; suid is kept as a string because the message and chat helpers take it
     * in that form.
     */
    @Before
    public void logIn() {
        phone = Phone.boot();
        seller = Sellers.loggedIn(phone);
        suid = String.valueOf(seller.get("suid"));
    }

    @Test
    public void messageCentreShowsUnreadCountsAndOpensSystemMessages() {
        MessagesApi.postSystemMessage(suid, "店铺审核通过", "您的店铺已通过审核", "");
        MessagesApi.postSystemMessage(suid, "保证金到账", "保证金已到账", "");
        fromBuyer("你好", "小王");

        phone.tap("rl_message_center");
        // The unread system count equals the two messages posted; the buyer's chat is counted on
        // its own row.
        assertEquals("2", phone.text("tv_system_count").getText().toString());
        String centre = phone.show();
        // phone.show lists views as "id: text", so each contains check pins a value to a named
        // view.
        assertTrue(centre, centre.contains("tv_chat_name: 小王") && centre.contains("tv_chat_content: 你好")
                && centre.contains("tv_chat_unread: 1"));

        phone.tap("rl_system_message");
        assertTrue(phone.front() instanceof MessageListActivity);
        assertEquals(2, rows("message_list"));
        // Newest first, so the second message posted is row 0.
        assertEquals("保证金到账", model(0).getMsg_title());

        phone.back();
        phone.item("chat_list", 0);
        assertTrue(phone.front() instanceof ChatNewActivity);
        assertEquals("小王", phone.text("title").getText().toString());
    }

    @Test
    public void systemMessagesPageOpenOneAndMarkAllRead() throws Exception {
        List<Map<String, Object>> posted = new ArrayList<>();
        // Twelve messages, where only the twelfth carries a link, so opening row 0 must launch it.
        for (int i = 1; i <= 12; i++) {
            posted.add(MessagesApi.postSystemMessage(suid, "通知" + i, "内容" + i,
                    i == 12 ? "http://notice.example/12" : ""));
        }
        // A message for another seller must never be counted or marked read by this seller's
        // actions.
        Map<String, Object> other = MessagesApi.postSystemMessage(String.valueOf(
                phone.server.addSeller(Sellers.newMobile(), "pass123").get("suid")), "别家的通知", "", "");
        phone.tap("rl_message_center");
        assertEquals("12", phone.text("tv_system_count").getText().toString());
        phone.tap("rl_system_message");
        // The first page holds 10; the next load brings the last 2, and a third load finds none
        // and keeps 12 rows.
        assertEquals(10, rows("message_list"));
        assertEquals("通知12", model(0).getMsg_title());

        phone.more("pullToRefresh_layout");
        assertEquals(12, rows("message_list"));
        assertEquals("通知1", model(11).getMsg_title());
        phone.more("pullToRefresh_layout");
        assertEquals("暂无更多数据", phone.toast());
        assertEquals(12, rows("message_list"));

        // opening one marks it read on the server and opens its link; the list reloads from page 1
        phone.item("message_list", 0);
        // posted index 11 is message 12, the one shown at row 0; its neighbour stays unread.
        assertEquals("1", posted.get(11).get("is_read"));
        assertEquals("0", posted.get(10).get("is_read"));
        // phone.outside records intents that leave the app; the last one must carry the message's
        // link.
        assertEquals("http://notice.example/12", phone.outside.get(phone.outside.size() - 1).intent.getDataString());
        // Reloading from page 1 drops the list back to 10 rows.
        assertEquals(10, rows("message_list"));
        assertEquals("1", model(0).getIs_read());
        // unreadDot reads the row views, so this checks the drawn dot and not only the model.
        assertEquals(View.GONE, unreadDot(0));
        assertEquals(View.VISIBLE, unreadDot(1));

        ShadowSettings.setCanDrawOverlays(false); // an in-app dialog and toast need no overlay grant
        phone.tap("title_right");
        phone.dialog(2); // 确定
        assertEquals("全部标记已读成功", phone.toast());
        for (Map<String, Object> m : posted) assertEquals("1", m.get("is_read"));
        // Mark-all is scoped to this seller, so the other seller's message stays "0".
        assertEquals("0", other.get("is_read"));
        assertEquals(View.GONE, unreadDot(1));

        phone.back();
        assertTrue(phone.front() instanceof MessageCenterActivity);
        // With no unread messages left, the centre hides the count view entirely.
        assertEquals(View.GONE, phone.view("tv_system_count").getVisibility());
    }

    @Test
    public void chatWithBuyerFromOrder() {
        String buyer = fromBuyer("这件还有货吗", "小李");
        openChatFromOrder(buyer, "小李");
        String chat = phone.show();
        assertTrue(chat, chat.contains("title: 小李") && chat.contains("这件还有货吗")
                && chat.contains("请勿引导站外交易，一经查实将作违规处理"));

        phone.type("et_sendmessage", "有的，今天发货");
        phone.tap("btn_send");
        assertTrue(phone.show().contains("有的，今天发货"));
        // The sent message is the last one in the conversation keyed by the buyer's chat id, and
        // it must carry the seller's suid attribute.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(buyer).getLastMessage();
        assertEquals(buyer, sent.getTo());
        assertEquals(String.valueOf(seller.get("suid")), sent.getStringAttribute("suid", null));

        // The same name gives the same chat id, so this reply lands in the open conversation.
        fromBuyer("好的，谢谢", "小李");
        Map<String, String> card = new HashMap<>();
        card.put("username", "小李");
        card.put("is_productinfo", "is_productinfo");
        card.put("is_productinfo_name", "纯棉短袖T恤");
        // The is_productinfo attributes make the message show as a product card with its name.
        EMClient.getInstance().standInReceiveFromBuyer(buyer, "[商品]", card);
        phone.settle();
        chat = phone.show();
        assertTrue(chat, chat.contains("好的，谢谢") && chat.contains("tv_product_name: 纯棉短袖T恤"));

        phone.tap("message"); // the hint row: the transaction rules
        String rules = phone.show();
        // Only the text after the dialog marker is searched; with no dialog, indexOf returns -1
        // and substring throws, failing the test.
        String dialog = rules.substring(rules.indexOf("== dialog"));
        assertTrue(rules, dialog.contains("交易规则") && dialog.contains("请在平台内沟通与交易，勿私下交易。"));
    }

    @Test
    public void chatMessageElsewhereSetsRedDotAndNotifies() {
        phone.tap("rl_message_center"); // the app is on another screen
        fromBuyer("在吗", "小张");
        Notification n = latestNotification();
        // A message arriving while another screen is open posts a notification titled with the
        // buyer's name.
        assertEquals("小张", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一条新的消息", n.extras.getString(Notification.EXTRA_TEXT));

        // the home screen's listener, registered after the application's, gives the last word:
        // tapping the notification opens the home screen, where the red dot leads to the centre
        phone.start(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(phone.front() instanceof MainActivity);
        assertEquals(View.VISIBLE, phone.view("iv_red").getVisibility());
        phone.tap("rl_message_center");
        assertTrue(phone.show().contains("tv_chat_name: 小张"));
    }

    @Test
    public void pushPayloadPostsNotification() {
        byte[] payload = "{\"title\":\"订单提醒\",\"content\":\"您有一笔新订单\"}".getBytes(StandardCharsets.UTF_8);
        PushManager.getInstance().deliverTransmitPayload(phone.app, payload);
        phone.settle(); // the device runs the push intent service

        // The push notification is looked up by id 1 rather than as the latest.
        Notification n = shadowOf(notifications()).getNotification(1);
        assertEquals("订单提醒", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一笔新订单", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping it opens the message centre.
        phone.start(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(phone.front() instanceof MessageCenterActivity);
    }

    @Test
    public void chatLoginElsewhereOffersLoginAgain() {
        assertTrue(EMClient.getInstance().standInLoginElsewhere());
        phone.settle();
        assertTrue(phone.front() instanceof MainActivity);
        assertTrue(phone.show(), phone.show().contains("您的帐号异地登录，是否再次登录?"));
        phone.dialog(1); // 登录
        assertTrue(phone.front() instanceof LoginActivity);
        phone.type("et_mobile_login", String.valueOf(seller.get("username")));
        phone.type("et_pwd_login", "pass123");
        phone.tap("tv_login");
        assertTrue(phone.front() instanceof MainActivity);
        // After logging in again the chat account is "seller" followed by the suid.
        assertEquals("seller" + suid, EMClient.getInstance().getCurrentUser());
    }

    // ---- helpers ----

    /** A new buyer (or the one named by the attribute) sends the seller a text; returns the buyer's chat id. */
    private String fromBuyer(String text, String name) {
        // The chat id derives from the name alone, so repeated calls with one name reuse one
        // conversation.
        String buyer = "buyer_" + name;
        Map<String, String> attrs = new HashMap<>();
        attrs.put("username", name);
        EMClient.getInstance().standInReceiveFromBuyer(buyer, text, attrs);
        phone.settle();
        return buyer;
    }

    /** The buyer places an order; the seller opens it from the order list and taps its chat button. */
    private void openChatFromOrder(String buyer, String buyerName) {
        // The order's huanxin field is the buyer's chat id, which the order screen's chat button
        // opens.
        OrdersApi.placeOrder(String.valueOf(seller.get("store_id")), Map.of("nickname", buyerName, "huanxin", buyer),
                0, List.of(OrdersApi.line("1", "纯棉短袖T恤", "T01", "", "1", "白色", "2", "M", 1, 59)));
        phone.tap("rl_order_management");
        phone.item("order_list", 0);
        phone.tap("iv_message");
        assertTrue(phone.front() instanceof ChatNewActivity);
    }


    /**
     * Counts adapter items, not visible rows, so rows not on screen count too.
     */
    private int rows(String listId) {
        return ((ListView) phone.view(listId)).getAdapter().getCount();
    }

    private MessageModel model(int row) {
        return (MessageModel) ((ListView) phone.view("message_list")).getAdapter().getItem(row);
    }

    /**
     * getChildAt indexes visible children, so the row is shifted by the first visible position; a
     * row off screen gives null and the call fails.
     */
    private int unreadDot(int row) {
        ListView list = (ListView) phone.view("message_list");
        return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(com.ant.seller.R.id.iv_unread).getVisibility();
    }

    private NotificationManager notifications() {
        return (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the most recent notification; with none posted, get(-1) throws.
     */
    private Notification latestNotification() {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        return all.get(all.size() - 1);
    }
}
