package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The server stand-in's endpoints for the system messages of the message centre:
 * msg/msg_initial (unread count), msg/msg_list (newest first, paged), msg/msg_read,
 * msg/msg_read_all. A message is addressed to one user (uid with uid_type; "2" is a seller) and
 * holds msg_id, msg_title, msg_content, msg_link, msg_time, is_read ("0"/"1"), as the app's
 * MessageModel reads. The platform, which is outside this app, posts them through
 * {@link #postSystemMessage}. (The chat rules, orders/stings_transaction_rule, are OrdersApi's.)
 */
public final class MessagesApi {

    /** Every system message, oldest first; each map also keeps its addressee under uid and uid_type. */
    static final List<Map<String, Object>> MESSAGES = new ArrayList<>();

    private MessagesApi() {
    }

    static void register(SellerServer s) {
        s.on("msg/msg_initial", r -> {
            int unread = 0;
            for (Map<String, Object> m : inbox(r.p("uid"), r.p("uid_type"))) {
                if ("0".equals(m.get("is_read"))) unread++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", String.valueOf(unread));
            return SellerServer.ok(data);
        });
        s.on("msg/msg_list", r -> {
            List<Map<String, Object>> inbox = inbox(r.p("uid"), r.p("uid_type"));
            int page = Integer.parseInt(r.p("page", "1"));
            int limit = Integer.parseInt(r.p("limit", "10"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = inbox.size() - 1 - (page - 1) * limit; i >= 0 && rows.size() < limit; i--) {
                rows.add(shown(inbox.get(i)));
            }
            // no rows: data is null, which the app reads as "empty" on page 1 and "no more" later
            return SellerServer.ok(rows.isEmpty() ? null : rows);
        });
        s.on("msg/msg_read", r -> {
            Map<String, Object> m = byId(r.p("msg_id"));
            if (m == null) return SellerServer.fail(4001, "消息不存在");
            m.put("is_read", "1");
            return SellerServer.ok();
        });
        s.on("msg/msg_read_all", r -> {
            if (r.p("uid") == null || r.p("uid").isEmpty()) return SellerServer.fail(4001, "参数错误");
            for (Map<String, Object> m : inbox(r.p("uid"), r.p("uid_type"))) m.put("is_read", "1");
            return SellerServer.ok();
        });
    }

    /**
     * Test and try hook (the platform is outside this app): the platform posts a system message,
     * unread, to the seller with this suid. link may be empty (the app then opens nothing).
     * Returns the stored message.
     */
    public static synchronized Map<String, Object> postSystemMessage(String suid, String title, String content,
                                                                     String link) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg_id", SellerServer.get().newId());
        m.put("uid", suid);
        m.put("uid_type", "2");
        m.put("msg_title", title);
        m.put("msg_content", content);
        m.put("msg_link", link == null ? "" : link);
        m.put("msg_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        m.put("is_read", "0");
        MESSAGES.add(m);
        return m;
    }

    private static synchronized List<Map<String, Object>> inbox(String uid, String uidType) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : MESSAGES) {
            if (m.get("uid").equals(uid) && m.get("uid_type").equals(uidType)) mine.add(m);
        }
        return mine;
    }

    private static synchronized Map<String, Object> byId(String msgId) {
        for (Map<String, Object> m : MESSAGES) {
            if (m.get("msg_id").equals(msgId)) return m;
        }
        return null;
    }

    /** A message as the app's MessageModel reads it. */
    private static Map<String, Object> shown(Map<String, Object> m) {
        Map<String, Object> row = new LinkedHashMap<>(m);
        row.remove("uid");
        row.remove("uid_type");
        return row;
    }
}
