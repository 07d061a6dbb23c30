package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The server stand-in's endpoints for orders, shipping, after-sale and activities:
 * S_orders/get_border_list, S_orders/order_canceled, S_orders/up_border_price,
 * orders/express_list, orders/send_order, S_orders/order_logistics, S_orders/border_refund_list,
 * S_orders/agree_order_refund, S_orders/refuse_order_refund, S_orders/sucgds_order_refund,
 * orders/stings_transaction_rule, orders/activity_list, orders/activity_view, orders/activity_up.
 *
 * An order (one map in ORDERS) belongs to a store (store_id) and has a status, the app's
 * "ordertype": 10 unpaid, 20 paid and waiting to be shipped, 30 shipped, 40 completed (the buyer
 * confirmed receipt), 50 closed. It keeps the buyer's fields (nickname, phone, name, area,
 * area_desc, liuy, huanxin, headimg), shipping_fee, its lines (good_id, goodname, goodcode,
 * goodimg, color_id, color_name, size_id, size_name, goodnum, numprice = the line's original
 * amount, subtotal = its amount now), stlog (the times it was placed, paid, shipped, received),
 * donetime, and once shipped express_code, express_name, waybill and track (the carrier's
 * timeline). A refund request (key refund) has statuscode 2 waiting for the seller; agreeing
 * gives 1 when goods go back (退货退款: the seller then confirms receipt and refunds, giving 4) or 3
 * when only money is refunded (the platform pays it out); refusing gives 0. A refund paid out (3
 * or 4) closes the order (50); a refused one leaves it where it was.
 *
 * Buyers, the platform and carriers are outside this app: their steps are the public test/try
 * hooks placeOrder, pay, receive, track and requestRefund. Every other change comes from the app.
 * Express companies, activities and the transaction rules are reference data (keys
 * express_companies, activities, transaction_rule); sign-ups are kept here.
 */
public final class OrdersApi {

    /** Every order, oldest first. */
    public static final List<Map<String, Object>> ORDERS = new ArrayList<>();
    /** Activity sign-ups: activity_id -> "uid_type:uid". */
    static final Map<String, Set<String>> SIGNUPS = new LinkedHashMap<>();

    private static final String[] BUYER_KEYS = {"nickname", "phone", "name", "area", "area_desc", "liuy", "huanxin", "headimg"};
    private static final String[] REFUND_STATUS = {"拒绝退款", "退款中", "待审核", "退款中", "已退款", "已取消退款"};

    private OrdersApi() {
    }

    static void register(SellerServer s) {
        s.on("S_orders/get_border_list", r -> {
            String storeId = storeOf(s, r.p("suid"));
            if (storeId == null) return SellerServer.fail(4001, "请先登录");
            int type = Integer.parseInt(r.p("ordertype", "0"));
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(storeId)) {
                if (type == 0 || o.get("status").equals(type)) rows.add(shown(s, o));
            }
            return SellerServer.ok(page(rows, r));
        });
        s.on("S_orders/order_canceled", r -> {
            Map<String, Object> o = order(r.p("ordernumber"), storeOf(s, r.p("suid")));
            if (o == null) return SellerServer.fail(4001, "订单不存在");
            if (!o.get("status").equals(10)) return SellerServer.fail(4002, "只有待付款的订单可以关闭");
            o.put("status", 50);
            return SellerServer.ok();
        });
        s.on("S_orders/up_border_price", r -> changePrice(s, r));
        s.on("orders/express_list", r -> SellerServer.ok(s.ref.get("express_companies")));
        s.on("orders/send_order", r -> {
            Map<String, Object> o = order(r.p("ordernumber"), null);
            if (o == null) return SellerServer.fail(4001, "订单不存在");
            if (!o.get("status").equals(20)) return SellerServer.fail(4002, "该订单不是待发货订单");
            String expressName = expressName(s, r.p("shipping_type"));
            String waybill = r.p("shipping_code", "").trim();
            if (expressName == null) return SellerServer.fail(4003, "请选择物流公司");
            if (waybill.isEmpty()) return SellerServer.fail(4004, "请填写运单编号");
            o.put("status", 30);
            o.put("express_code", r.p("shipping_type"));
            o.put("express_name", expressName);
            o.put("waybill", waybill);
            stlog(o).add(now());
            track(o, "卖家已发货，" + expressName + " 运单号 " + waybill);
            return SellerServer.ok();
        });
        s.on("S_orders/order_logistics", r -> {
            Map<String, Object> o = order(r.p("ordernumber"), null);
            if (o == null || o.get("waybill") == null) return SellerServer.fail(4001, "暂无物流信息");
            List<Object> events = new ArrayList<>(track(o));
            java.util.Collections.reverse(events);
            Map<String, Object> m = SellerServer.ok(events);
            m.put("express_name", o.get("express_name"));
            m.put("express_code", o.get("waybill"));
            return m;
        });
        s.on("S_orders/border_refund_list", r -> {
            String storeId = storeOf(s, r.p("suid"));
            if (storeId == null) return SellerServer.fail(4001, "请先登录");
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(storeId)) {
                Map<String, Object> refund = refund(o);
                if (refund != null && (r.p("status", "").isEmpty() || r.p("status").equals(refund.get("statuscode")))) {
                    rows.add(shownRefund(s, o));
                }
            }
            return SellerServer.ok(page(rows, r));
        });
        s.on("S_orders/agree_order_refund", r -> refundStep(s, r, "2", null));
        s.on("S_orders/refuse_order_refund", r -> refundStep(s, r, "2", "0"));
        s.on("S_orders/sucgds_order_refund", r -> refundStep(s, r, "1", "4"));
        s.on("orders/stings_transaction_rule", r -> SellerServer.ok(s.ref.get("transaction_rule")));
        s.on("orders/activity_list", r -> {
            String who = r.p("uid", "").isEmpty() ? null : r.p("uid_type", "2") + ":" + r.p("uid");
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : s.ref.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (who != null && !signups(a.get("activity_id").getAsString()).contains(who)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("activity_id", a.get("activity_id").getAsString());
                row.put("title", a.get("title").getAsString());
                row.put("starttime", a.get("starttime").getAsString());
                rows.add(row);
            }
            return SellerServer.ok(page(rows, r));
        });
        s.on("orders/activity_view", r -> {
            JsonObject a = activity(s, r.p("activity_id"));
            if (a == null) return SellerServer.fail(4001, "活动不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", a.get("title").getAsString());
            data.put("conment", a.get("conment").getAsString());
            data.put("starttime", a.get("starttime").getAsString());
            data.put("sign_up", signups(r.p("activity_id")).contains(r.p("uid_type") + ":" + r.p("uid")) ? 1 : 0);
            return SellerServer.ok(data);
        });
        s.on("orders/activity_up", r -> {
            if (activity(s, r.p("activity_id")) == null) return SellerServer.fail(4001, "活动不存在");
            if (r.p("uid", "").isEmpty()) return SellerServer.fail(4002, "请先登录");
            if (!signups(r.p("activity_id")).add(r.p("uid_type") + ":" + r.p("uid"))) {
                return SellerServer.fail(4003, "您已报名该活动");
            }
            return SellerServer.ok();
        });
    }

    // ---- test and try hooks: buyers, the platform and carriers ----

    /**
     * Test and try hook (a buyer, outside this app): the buyer places an unpaid order (status 10)
     * at the store with this store_id. buyer holds nickname, phone, name (receiver), area,
     * area_desc (street address), liuy (message), huanxin (chat account), headimg; lines are
     * {@link #line}s. Lines of the store's own goods (GoodsApi) are taken from their stock.
     * Returns the stored order (its ordernumber).
     */
    public static synchronized Map<String, Object> placeOrder(String storeId, Map<String, String> buyer,
                                                              double shippingFee, List<Map<String, Object>> lines) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ordernumber", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + SellerServer.get().newId());
        o.put("store_id", storeId);
        o.put("status", 10);
        for (String key : BUYER_KEYS) o.put(key, buyer.getOrDefault(key, ""));
        o.put("shipping_fee", shippingFee);
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> good = GoodsApi.good((String) line.get("good_id"));
            if (good != null && storeId.equals(good.get("store_id"))
                    && !GoodsApi.sell((String) line.get("good_id"), (String) line.get("color_id"), (String) line.get("size_id"), (Integer) line.get("goodnum"))) {
                throw new IllegalStateException("not enough of good " + line.get("good_id") + " in stock");
            }
            copies.add(new LinkedHashMap<>(line));
        }
        o.put("lines", copies);
        o.put("stlog", new ArrayList<>(List.of(now())));
        o.put("donetime", null);
        ORDERS.add(o);
        return o;
    }

    /**
     * One order line for a good the store sells (kept by the goods stand-in, GoodsApi.good): its
     * name, number, first picture and the names of the colour and size, at the price each of its
     * largest batch tier (fickle_rule/fickle_money) of at most goodnum pieces. placeOrder takes the
     * pieces from the good's stock.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> line(String goodId, String colorId, String sizeId, int goodnum) {
        Map<String, Object> g = GoodsApi.good(goodId);
        if (g == null) throw new IllegalArgumentException("no good " + goodId);
        String colorName = null, sizeName = null;
        for (Map<String, Object> c : (List<Map<String, Object>>) g.get("spec")) {
            if (!c.get("color_id").equals(colorId)) continue;
            colorName = (String) c.get("color_name");
            for (Map<String, Object> sz : (List<Map<String, Object>>) c.get("ss")) {
                if (sz.get("size_id").equals(sizeId)) sizeName = (String) sz.get("size_name");
            }
        }
        if (sizeName == null) throw new IllegalArgumentException("good " + goodId + " has no colour " + colorId + " in size " + sizeId);
        int tier = -1;
        double price = 0;
        for (int i = 1; i <= 3; i++) {
            int pieces = Integer.parseInt((String) g.get("fickle_rule" + i));
            if (pieces <= goodnum && pieces > tier) {
                tier = pieces;
                price = Double.parseDouble((String) g.get("fickle_money" + i));
            }
        }
        if (tier < 0) throw new IllegalArgumentException(goodnum + " pieces are fewer than the good's smallest batch");
        return line(goodId, (String) g.get("name"), (String) g.get("number"), (String) g.get("img1"),
                colorId, colorName, sizeId, sizeName, goodnum, price);
    }

    /** One order line: goodnum pieces of a good in one colour and size at unitPrice each. */
    public static Map<String, Object> line(String goodId, String goodname, String goodcode, String goodimg,
                                           String colorId, String colorName, String sizeId, String sizeName,
                                           int goodnum, double unitPrice) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("good_id", goodId);
        l.put("goodname", goodname);
        l.put("goodcode", goodcode);
        l.put("goodimg", goodimg);
        l.put("color_id", colorId);
        l.put("color_name", colorName);
        l.put("size_id", sizeId);
        l.put("size_name", sizeName);
        l.put("goodnum", goodnum);
        l.put("numprice", goodnum * unitPrice);
        l.put("subtotal", goodnum * unitPrice);
        return l;
    }

    /** Test and try hook (the buyer pays, through the platform): an unpaid order waits to be shipped. */
    public static synchronized void pay(String ordernumber) {
        Map<String, Object> o = expect(ordernumber, 10);
        o.put("status", 20);
        stlog(o).add(now());
    }

    /** Test and try hook (the buyer confirms receipt): a shipped order is completed. */
    public static synchronized void receive(String ordernumber) {
        Map<String, Object> o = expect(ordernumber, 30);
        o.put("status", 40);
        o.put("donetime", now());
        stlog(o).add(o.get("donetime"));
        track(o, "已签收");
    }

    /** Test and try hook (the carrier): a new step of a shipped order's logistics timeline. */
    public static synchronized void track(String ordernumber, String context) {
        track(expect(ordernumber, 30), context);
    }

    /**
     * Test and try hook (a buyer): asks for a refund of a paid order. giveup is the kind,
     * "仅退款" or "退货退款"; goodsState is what the buyer says of the goods ("未收到货",
     * "已收到货"); money must not be more than the order's price.
     */
    public static synchronized Map<String, Object> requestRefund(String ordernumber, String giveup, String goodsState,
                                                                 String reason, double money) {
        Map<String, Object> o = order(ordernumber, null);
        int status = (Integer) o.get("status");
        if (status < 20 || status > 40) throw new IllegalStateException("order " + ordernumber + " is not paid");
        if (money <= 0 || money > price(o) + 0.001) throw new IllegalArgumentException("refund " + money + " > " + price(o));
        Map<String, Object> refund = new LinkedHashMap<>();
        refund.put("statuscode", "2");
        refund.put("refund_money", money(money));
        refund.put("giveup", giveup);
        refund.put("refund_type", goodsState);
        refund.put("refund_reason", reason);
        refund.put("refund_time", now());
        o.put("refund", refund);
        return refund;
    }

    // ---- the app's changes ----

    /** Sets the line prices (ordergoods: good_id, color_id, size_id, goodprice) and the freight. */
    private static Object changePrice(SellerServer s, SellerServer.Req r) {
        Map<String, Object> o = order(r.p("ordernumber"), storeOf(s, r.p("suid")));
        if (o == null) return SellerServer.fail(4001, "订单不存在");
        if (!o.get("status").equals(10)) return SellerServer.fail(4002, "只有待付款的订单可以改价");
        double fee = parse(r.p("shipping_fee"));
        if (fee < 0) return SellerServer.fail(4003, "运费有误");
        Map<Map<String, Object>, Double> prices = new LinkedHashMap<>();
        double goods = 0;
        for (JsonElement e : s.gson.fromJson(r.p("ordergoods", "[]"), com.google.gson.JsonArray.class)) {
            JsonObject g = e.getAsJsonObject();
            Map<String, Object> line = null;
            for (Map<String, Object> l : lines(o)) {
                if (l.get("good_id").equals(g.get("good_id").getAsString()) && l.get("color_id").equals(g.get("color_id").getAsString())
                        && l.get("size_id").equals(g.get("size_id").getAsString())) line = l;
            }
            double price = parse(g.get("goodprice").getAsString());
            if (line == null || price < 0) return SellerServer.fail(4004, "商品价格有误");
            prices.put(line, price);
            goods += price;
        }
        if (prices.size() != lines(o).size()) return SellerServer.fail(4004, "商品价格有误");
        if (Math.abs(goods + fee - parse(r.p("orderprice"))) > 0.005) return SellerServer.fail(4005, "订单总价与商品价格不符");
        for (Map.Entry<Map<String, Object>, Double> e : prices.entrySet()) e.getKey().put("subtotal", e.getValue());
        o.put("shipping_fee", fee);
        return SellerServer.ok();
    }

    /** Moves a refund on from the status it must have: to next, or on agreeing to 1 or 3; paid out, the order closes. */
    private static Object refundStep(SellerServer s, SellerServer.Req r, String from, String next) {
        Map<String, Object> o = order(r.p("ordernumber"), storeOf(s, r.p("suid")));
        Map<String, Object> refund = o == null ? null : refund(o);
        if (refund == null) return SellerServer.fail(4001, "退款不存在");
        if (!from.equals(refund.get("statuscode"))) return SellerServer.fail(4002, "退款状态已改变，请刷新");
        refund.put("statuscode", next != null ? next : "退货退款".equals(refund.get("giveup")) ? "1" : "3");
        if ("3".equals(refund.get("statuscode")) || "4".equals(refund.get("statuscode"))) o.put("status", 50);
        return SellerServer.ok();
    }

    // ---- what the app reads ----

    /** An order as ToPayModel.DataBean reads it. */
    private static Map<String, Object> shown(SellerServer s, Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ordernumber", o.get("ordernumber"));
        for (String key : BUYER_KEYS) m.put(key, o.get(key));
        m.put("donetime", o.get("donetime"));
        m.put("orderprice", money(price(o)));
        m.put("shipping_fee", money((Double) o.get("shipping_fee")));
        double original = 0;
        for (Map<String, Object> l : lines(o)) original += (Double) l.get("numprice");
        m.put("originalprice", money(original));
        List<Object> times = new ArrayList<>();
        for (Object t : stlog(o)) times.add(Map.of("time", t));
        m.put("stlog", times);
        m.put("child", tree(s, o, false));
        return m;
    }

    /** A refund as WitnDrawModel.DataBean reads it. */
    private static Map<String, Object> shownRefund(SellerServer s, Map<String, Object> o) {
        Map<String, Object> refund = refund(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ordernumber", o.get("ordernumber"));
        m.put("statuscode", refund.get("statuscode"));
        m.put("status", REFUND_STATUS[Integer.parseInt((String) refund.get("statuscode"))]);
        m.put("price", money(price(o)));
        for (String key : new String[]{"refund_money", "giveup", "refund_type", "refund_reason", "refund_time"}) {
            m.put(key, refund.get(key));
        }
        m.put("child", tree(s, o, true));
        return m;
    }

    /** Store, then its goods, then per good a list per colour of its size lines. */
    private static List<Object> tree(SellerServer s, Map<String, Object> o, boolean refund) {
        Map<String, Object> seller = s.sellerByStore((String) o.get("store_id"));
        Map<String, Map<String, Object>> goods = new LinkedHashMap<>();
        for (Map<String, Object> l : lines(o)) {
            Map<String, Object> good = goods.get((String) l.get("good_id"));
            if (good == null) {
                good = new LinkedHashMap<>();
                if (!refund) good.put("good_id", l.get("good_id"));
                good.put("goodname", l.get("goodname"));
                if (!refund) good.put("goodcode", l.get("goodcode"));
                good.put("goodimg", l.get("goodimg"));
                good.put("byColor", new LinkedHashMap<String, List<Object>>());
                goods.put((String) l.get("good_id"), good);
            }
            Map<String, Object> size = new LinkedHashMap<>();
            if (!refund) {
                size.put("color_id", l.get("color_id"));
                size.put("size_id", l.get("size_id"));
            }
            size.put("color_name", l.get("color_name"));
            size.put("size_name", l.get("size_name"));
            size.put("goodnum", String.valueOf(l.get("goodnum")));
            size.put("subtotal", money((Double) l.get("subtotal")));
            size.put("numprice", refund ? money((Double) l.get("numprice")) : l.get("numprice"));
            @SuppressWarnings("unchecked")
            Map<String, List<Object>> byColor = (Map<String, List<Object>>) good.get("byColor");
            byColor.computeIfAbsent((String) l.get("color_id"), k -> new ArrayList<>()).add(size);
            if (refund) good.merge("goodprice", l.get("subtotal"), (a, b) -> (Double) a + (Double) b);
        }
        List<Object> products = new ArrayList<>();
        for (Map<String, Object> good : goods.values()) {
            @SuppressWarnings("unchecked")
            Map<String, List<Object>> byColor = (Map<String, List<Object>>) good.remove("byColor");
            good.put("child", new ArrayList<>(byColor.values()));
            if (refund) good.put("goodprice", money((Double) good.get("goodprice")));
            products.add(good);
        }
        Map<String, Object> store = new LinkedHashMap<>();
        store.put("sname", seller == null ? "" : seller.get("companyname"));
        store.put("child", products);
        return new ArrayList<>(List.of(store));
    }

    // ---- helpers ----

    private static String storeOf(SellerServer s, String suid) {
        Map<String, Object> seller = suid == null ? null : s.seller(suid);
        return seller == null ? null : String.valueOf(seller.get("store_id"));
    }

    /** The order with this number, in this store when storeId is not null. */
    private static synchronized Map<String, Object> order(String ordernumber, String storeId) {
        for (Map<String, Object> o : ORDERS) {
            if (o.get("ordernumber").equals(ordernumber) && (storeId == null || storeId.equals(o.get("store_id")))) return o;
        }
        return null;
    }

    private static Map<String, Object> expect(String ordernumber, int status) {
        Map<String, Object> o = order(ordernumber, null);
        if (o == null || !o.get("status").equals(status)) {
            throw new IllegalStateException("order " + ordernumber + " is not in status " + status);
        }
        return o;
    }

    private static synchronized List<Map<String, Object>> newestFirst(String storeId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            if (storeId.equals(ORDERS.get(i).get("store_id"))) mine.add(ORDERS.get(i));
        }
        return mine;
    }

    /** One page of rows; no rows gives null, which the app reads as "empty" on page 1 and "no more" later. */
    private static List<Object> page(List<Object> rows, SellerServer.Req r) {
        int page = Integer.parseInt(r.p("page", "1"));
        int limit = Integer.parseInt(r.p("limit", "10"));
        int from = (page - 1) * limit;
        return from >= rows.size() ? null : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private static double price(Map<String, Object> o) {
        double sum = (Double) o.get("shipping_fee");
        for (Map<String, Object> l : lines(o)) sum += (Double) l.get("subtotal");
        return sum;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("lines");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> stlog(Map<String, Object> o) {
        return (List<Object>) o.get("stlog");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> refund(Map<String, Object> o) {
        return (Map<String, Object>) o.get("refund");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> track(Map<String, Object> o) {
        return (List<Object>) o.computeIfAbsent("track", k -> new ArrayList<>());
    }

    private static void track(Map<String, Object> o, String context) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("time", now());
        event.put("context", context);
        track(o).add(event);
    }

    private static synchronized Set<String> signups(String activityId) {
        return SIGNUPS.computeIfAbsent(activityId, k -> new HashSet<>());
    }

    private static JsonObject activity(SellerServer s, String activityId) {
        for (JsonElement e : s.ref.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("activity_id").getAsString().equals(activityId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String expressName(SellerServer s, String code) {
        for (JsonElement e : s.ref.getAsJsonArray("express_companies")) {
            if (e.getAsJsonObject().get("e_code").getAsString().equals(code)) return e.getAsJsonObject().get("e_name").getAsString();
        }
        return null;
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
