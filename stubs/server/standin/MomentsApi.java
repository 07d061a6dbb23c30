package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's endpoints for the moments circle.
 *
 * A post is one map in POSTS (newest first): friends_id, suid, store_id, friendstype ("0" plain,
 * "1" linked product, "2" shop card), friendsimg (saved image paths joined by ";", "" without
 * images), friendvideo (saved path or ""), friendstitle, good_id, imgnum, view_type, time
 * ("yyyy-MM-dd HH:mm:ss"), forward_count; kept beside them: zans (the "uid/type" who like it) and
 * comments (maps with CommentItem's keys, time in epoch seconds; friend_comment_list sends it as
 * "yyyy-MM-dd HH:mm:ss"). A store's followers are "uid/uid_type" strings.
 * uid_type / type 2 is a seller, 1 a buyer.
 */
public final class MomentsApi {

    private static final List<Map<String, Object>> POSTS = new ArrayList<>();
    private static final Map<String, Set<String>> FOLLOWERS = new LinkedHashMap<>();
    /** Buyers' names by uid: buyers live in the buyer app, they only show up here by name. */
    private static final Map<String, String> BUYERS = new LinkedHashMap<>();

    private MomentsApi() {
    }

    static void register(SellerServer s) {
        s.on("friend/friend_list", r -> {
            Map<String, Object> owner = s.seller(r.p("to_suid", ""));
            if (owner == null) return SellerServer.fail(4101, "参数错误");
            String viewer = r.p("uid", "") + "/" + r.p("uid_type", "");
            int page = Math.max(1, number(r.p("page"), 1));
            int limit = number(r.p("limit"), 10);
            int commentPage = Math.max(1, number(r.p("comment_page"), 1));
            int commentLimit = number(r.p("comment_limit"), 0);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> post : POSTS) {
                if (post.get("suid").equals(owner.get("suid"))) mine.add(post);
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> post : slice(mine, page, limit)) {
                data.add(item(owner, post, viewer, commentPage, commentLimit));
            }
            // an empty page has no data: the app reads null as "no more"
            return SellerServer.ok(data.isEmpty() ? null : data);
        });
        s.on("friend/friend_more", r -> {
            Map<String, Object> seller = s.seller(r.p("suid", ""));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            int count = 0;
            for (Map<String, Object> post : POSTS) {
                if (post.get("suid").equals(seller.get("suid"))) count++;
            }
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("suid", seller.get("suid"));
            store.put("store_id", seller.get("store_id"));
            store.put("store_name", seller.get("companyname"));
            store.put("store_logo", seller.get("logo"));
            store.put("store_img", seller.get("img"));
            store.put("friend_count", String.valueOf(count));
            store.put("follow_count", String.valueOf(followers(String.valueOf(seller.get("store_id"))).size()));
            return SellerServer.ok(List.of(store));
        });
        s.on("friend/store_follow", r -> {
            Map<String, Object> seller = s.sellerByStore(r.p("store_id", ""));
            if (seller == null || r.p("uid", "").isEmpty()) return SellerServer.fail(4101, "参数错误");
            Set<String> set = followers(String.valueOf(seller.get("store_id")));
            String who = r.p("uid") + "/" + r.p("uid_type", "1");
            if (!set.remove(who)) set.add(who);
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("is_follow", set.contains(who) ? 1 : 0);
            return SellerServer.ok(List.of(state));
        });
        s.on("friend/friend_up", r -> {
            Map<String, Object> seller = s.seller(r.p("suid", ""));
            String type = r.p("friendstype", "");
            if (seller == null || !String.valueOf(seller.get("store_id")).equals(r.p("store_id"))
                    || !type.matches("[012]")) {
                return SellerServer.fail(4101, "参数错误");
            }
            List<String> images = new ArrayList<>();
            for (String base64 : r.p("friendsimg", "").split(";")) {
                if (!base64.trim().isEmpty()) images.add(s.saveBase64(base64.trim()));
            }
            String video = r.files.getOrDefault("friendvideo", "");
            if (images.isEmpty() && video.isEmpty() && r.p("friendstitle", "").trim().isEmpty()) {
                return SellerServer.fail(4103, "您还没有填写任何内容哦");
            }
            Map<String, Object> post = new LinkedHashMap<>();
            post.put("friends_id", s.newId());
            post.put("suid", seller.get("suid"));
            post.put("store_id", seller.get("store_id"));
            post.put("friendstype", type);
            post.put("friendsimg", String.join(";", images));
            post.put("friendvideo", video);
            post.put("friendstitle", r.p("friendstitle", ""));
            post.put("good_id", r.p("good_id", "0"));
            post.put("imgnum", r.p("imgnum", String.valueOf(images.size())));
            post.put("view_type", r.p("view_type", "0"));
            post.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            post.put("forward_count", "0");
            post.put("zans", new LinkedHashSet<String>());
            post.put("comments", new ArrayList<Map<String, Object>>());
            POSTS.add(0, post);
            return SellerServer.ok();
        });
        s.on("friend/friend_del", r -> {
            Map<String, Object> post = post(r.p("friends_id", ""));
            if (post == null) return SellerServer.fail(4101, "参数错误");
            POSTS.remove(post);
            return SellerServer.ok();
        });
        s.on("friend/friend_zan", r -> {
            Map<String, Object> post = post(r.p("friends_id", ""));
            if (post == null || r.p("uid", "").isEmpty()) return SellerServer.fail(4101, "参数错误");
            Set<String> zans = zans(post);
            String who = r.p("uid") + "/" + r.p("type", "1");
            if (!zans.remove(who)) zans.add(who);
            Map<String, Object> state = new LinkedHashMap<>();
            state.put("is_zan", zans.contains(who) ? 1 : 0);
            return SellerServer.ok(state);
        });
        s.on("friend/friend_comment", r -> {
            Map<String, Object> post = post(r.p("friends_id", ""));
            if (post == null || r.p("uid", "").isEmpty() || r.p("content", "").trim().isEmpty()) {
                return SellerServer.fail(4101, "参数错误");
            }
            comments(post).add(comment(s, post, r.p("uid"), r.p("uid_type", "1"), r.p("to_uid", "0"),
                    r.p("to_uid_type", "1"), r.p("content")));
            return SellerServer.ok();
        });
        s.on("friend/friend_comment_list", r -> {
            Map<String, Object> post = post(r.p("friends_id", ""));
            if (post == null) return SellerServer.fail(4101, "参数错误");
            // friend_list's comment_list keeps CommentItem's epoch seconds; the detail screen shows this list's time as sent
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : comments(post)) {
                Map<String, Object> row = new LinkedHashMap<>(c);
                row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong((String) c.get("time")) * 1000)));
                rows.add(row);
            }
            return SellerServer.ok(rows);
        });
    }

    /**
     * Test and try hook: a buyer comments on a post from the buyer app (an outside party). Returns
     * the buyer's uid, which a reply from the seller is addressed to.
     */
    public static String commentFromBuyer(String friendsId, String buyerName, String content) {
        SellerServer s = SellerServer.get();
        synchronized (s) {
            Map<String, Object> post = post(friendsId);
            if (post == null) throw new IllegalArgumentException("no post " + friendsId);
            String uid = "b" + s.newId();
            BUYERS.put(uid, buyerName);
            comments(post).add(comment(s, post, uid, "1", "0", "1", content));
            return uid;
        }
    }

    /** The posts of a store, newest first, as held on the server: for tests to read. */
    public static List<Map<String, Object>> posts(String suid) {
        synchronized (SellerServer.get()) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> post : POSTS) {
                if (String.valueOf(post.get("suid")).equals(suid)) mine.add(post);
            }
            return mine;
        }
    }

    private static Map<String, Object> item(Map<String, Object> owner, Map<String, Object> post, String viewer,
                                            int commentPage, int commentLimit) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"friends_id", "friendsimg", "friendvideo", "friendstitle", "friendstype",
                "imgnum", "time", "forward_count", "good_id", "view_type"}) {
            item.put(key, post.get(key));
        }
        item.put("store_name", owner.get("companyname"));
        item.put("store_logo", owner.get("logo"));
        item.put("is_zan", zans(post).contains(viewer) ? 1 : 0);
        item.put("zan", String.valueOf(zans(post).size()));
        item.put("comment_list", slice(comments(post), commentPage, commentLimit));
        return item;
    }

    private static Map<String, Object> comment(SellerServer s, Map<String, Object> post, String uid, String uidType,
                                               String toUid, String toUidType, String content) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("friends_comment_id", s.newId());
        c.put("friends_id", post.get("friends_id"));
        c.put("uid", uid);
        c.put("uid_type", uidType);
        c.put("to_uid", toUid);
        c.put("to_uid_type", toUidType);
        c.put("content", content);
        c.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        c.put("is_show", "true");
        c.put("name", name(s, uid, uidType));
        // a reply names whom it answers; the list shows name and to_name side by side
        c.put("to_name", "0".equals(toUid) || toUid.isEmpty() ? null : "回复" + name(s, toUid, toUidType) + ":");
        return c;
    }

    private static String name(SellerServer s, String uid, String uidType) {
        if ("2".equals(uidType)) {
            Map<String, Object> seller = s.seller(uid);
            if (seller == null) return uid;
            for (String key : new String[]{"contactname", "companyname", "username"}) {
                String v = String.valueOf(seller.get(key));
                if (seller.get(key) != null && !v.isEmpty()) return v;
            }
        }
        return BUYERS.getOrDefault(uid, uid);
    }

    private static Map<String, Object> post(String friendsId) {
        for (Map<String, Object> post : POSTS) {
            if (post.get("friends_id").equals(friendsId)) return post;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> zans(Map<String, Object> post) {
        return (Set<String>) post.get("zans");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> comments(Map<String, Object> post) {
        return (List<Map<String, Object>>) post.get("comments");
    }

    private static Set<String> followers(String storeId) {
        return FOLLOWERS.computeIfAbsent(storeId, k -> new LinkedHashSet<>());
    }

    private static <T> List<T> slice(List<T> all, int page, int limit) {
        int from = (page - 1) * limit;
        if (limit <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
