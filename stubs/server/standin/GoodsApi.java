package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's endpoints for goods management and custom categories.
 *
 * Goods live in this class's own list, one map each (see {@link #good}). The platform's review
 * passes what the app publishes at once, so a published or saved good is on sale (status "1");
 * status "0" is off shelf, "2" under review and "3" failed review (the platform's reviewers move a
 * good there: {@link #review}). The goods categories (by the registration's intention sorts), the
 * colour palette and the sizes every seller starts with, and the freight template come from
 * reference-data.json (goods_categories, goods_colors, goods_sizes, goods_fare). Each seller gets
 * its own copy of the palette and sizes, with ids of its own, to add to and rename. The mixed-batch
 * rule is kept per store, custom categories (store_gc) in their own list; tests read both.
 *
 * For the other stand-ins: good, goodsOfStore and sell (the orders stand-in sells a store's goods
 * through them). Test and try hook: review.
 */
public final class GoodsApi {

    /** Every good, oldest first. */
    static final List<Map<String, Object>> goods = new ArrayList<>();
    /** Every custom category: sg_class_id, store_id, name, sgc_pid ("0" first level), my_sort, addtime. */
    public static final List<Map<String, Object>> sorts = new ArrayList<>();
    /** Each seller's colours (colorid, color_name, colorvalue) and sizes (sizeid, size_name), by suid. */
    static final Map<String, List<Map<String, Object>>> colors = new HashMap<>();
    static final Map<String, List<Map<String, Object>>> sizes = new HashMap<>();
    /** Each store's mixed-batch rule: status, request_money, request_number. */
    public static final Map<String, Map<String, Object>> fickle = new HashMap<>();

    private static SellerServer server;
    private static int seq;

    private GoodsApi() {
    }

    // ---- hooks for tests, tries and the other areas' stand-ins ----

    /**
     * A good by id, or null. Keys: goodid, store_id, name, number, component, details, good_weight,
     * good_unit, is_fickle ("1" mixed batch), imgs (List of paths under the server root), img1,
     * key (custom categories as sent), sgc (List of category ids), classone, classid, gc2_name,
     * fare_id, fickle_rule1..3 (pieces) and fickle_money1..3 (price each, Strings), spec (List of
     * {color_id, color_name, ss: List of {size_id, size_name, stock}}), stock and out_stock (ints:
     * in stock, sold), price ("lowest-highest" price each), forward_count (int), status,
     * shelvestime ("yyyy-MM-dd HH:mm:ss") and seq (the order goods went on shelf).
     * Read by the orders stand-in to sell a store's goods. good, goodsOfStore and sell take no
     * lock of their own (the orders stand-in calls them under its lock, the endpoints under the
     * server's): call them while no request is being answered.
     */
    public static Map<String, Object> good(String goodId) {
        for (Map<String, Object> g : goods) {
            if (g.get("goodid").equals(goodId)) return g;
        }
        return null;
    }

    /** The goods of a store, oldest first (see {@link #good} for the keys). */
    public static List<Map<String, Object>> goodsOfStore(String storeId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : goods) {
            if (g.get("store_id").equals(storeId)) list.add(g);
        }
        return list;
    }

    /**
     * Sells count pieces of a good in one colour and size (an order placed for it): takes them from
     * that stock and adds them to out_stock. False when the good, colour or size is unknown or too
     * few are left.
     */
    public static boolean sell(String goodId, String colorId, String sizeId, int count) {
        Map<String, Object> g = good(goodId);
        if (g == null || count <= 0) return false;
        for (Map<String, Object> c : specs(g)) {
            if (!c.get("color_id").equals(colorId)) continue;
            for (Map<String, Object> sz : ss(c)) {
                if (!sz.get("size_id").equals(sizeId)) continue;
                int left = Integer.parseInt((String) sz.get("stock"));
                if (left < count) return false;
                sz.put("stock", String.valueOf(left - count));
                g.put("stock", (Integer) g.get("stock") - count);
                g.put("out_stock", (Integer) g.get("out_stock") + count);
                return true;
            }
        }
        return false;
    }

    /**
     * Test and try hook: the platform's reviewers put a good under review ("2"), fail it ("3") or
     * pass it ("1"), as they do with goods the platform checks again.
     */
    public static void review(String goodId, String status) {
        synchronized (SellerServer.get()) {
            good(goodId).put("status", status);
        }
    }

    // ---- endpoints ----

    static void register(SellerServer s) {
        server = s;
        s.on("store_good/suser_intention", r -> {
            Map<String, Object> seller = s.seller(r.p("suid", ""));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            List<String> wanted = Arrays.asList(String.valueOf(seller.getOrDefault("intention_id", "")).split(";"));
            List<JsonElement> types = new ArrayList<>();
            for (JsonElement e : s.ref.getAsJsonArray("goods_categories")) {
                // a seller who named no intention at registration sees every category
                if (seller.get("intention_id") == null || wanted.contains(str(e, "yx_id"))) types.add(e);
            }
            return types.isEmpty() ? SellerServer.fail(400, "没有可发布的类目") : SellerServer.ok(types);
        });
        s.on("store_good/good_release", GoodsApi::release);
        s.on("store_good/release_goods", r -> {
            if (r.p("good_id", null) == null) return SellerServer.ok();   // a new good: nothing to fill in
            Map<String, Object> g = good(r.p("good_id"));
            if (g == null || !g.get("store_id").equals(r.p("store_id"))) return SellerServer.fail(4101, "参数错误");
            Map<String, Object> good = new LinkedHashMap<>();
            for (String k : new String[]{"classone", "classid", "gc2_name", "name", "number", "component", "details",
                    "good_weight", "good_unit", "is_fickle", "imgs", "key", "fare_id"}) {
                good.put(k, g.get(k));
            }
            Map<String, Object> rule = new LinkedHashMap<>();
            for (int i = 1; i <= 3; i++) {
                rule.put("fickle_rule" + i, g.get("fickle_rule" + i));
                rule.put("fickle_money" + i, g.get("fickle_money" + i));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("good", good);
            data.put("good_fickle", rule);
            data.put("good_specification", g.get("spec"));
            return SellerServer.ok(data);
        });
        s.on("store_good/getgoodlist", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String name = r.p("name", "");
            for (Map<String, Object> g : goodsOfStore(r.p("store_id", ""))) {
                if (g.get("status").equals(r.p("status")) && ((String) g.get("name")).contains(name)) list.add(g);
            }
            Comparator<Map<String, Object>> order;
            switch (r.p("order_type", "1")) {
                case "2":
                    order = Comparator.comparing(g -> (Integer) g.get("out_stock"));
                    break;
                case "3":
                    order = Comparator.comparing(g -> Double.parseDouble(((String) g.get("price")).split("-")[0]));
                    break;
                default:
                    order = Comparator.comparing(g -> (Integer) g.get("seq"));
            }
            list.sort("asc".equals(r.p("ord")) ? order : order.reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : page(list, r)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"goodid", "name", "price", "shelvestime", "is_fickle", "img1"}) row.put(k, g.get(k));
                for (String k : new String[]{"out_stock", "stock", "forward_count"}) row.put(k, String.valueOf(g.get(k)));
                rows.add(row);
            }
            return SellerServer.ok(rows.isEmpty() ? null : rows);
        });
        s.on("store_good/del_good", r -> changeGoods(r.p("good_id", ""), null));
        s.on("store_good/off_good", r -> changeGoods(r.p("good_id", ""), "0"));
        s.on("store_good/up_good", r -> changeGoods(r.p("good_id", ""), "1"));

        // ---- colours and sizes ----
        s.on("store_good/good_color", r -> listed(colorsOf(r.p("suid", ""))));
        s.on("store_good/good_color_add", r -> {
            List<Map<String, Object>> list = colorsOf(r.p("suid", ""));
            String name = r.p("color_name", "");
            String value = r.p("colorvalue", "");
            if (list == null || name.isEmpty() || !value.matches("#?[0-9a-fA-F]{6}")) return SellerServer.fail(4101, "参数错误");
            if (find(list, "color_name", name) != null) return SellerServer.fail(4003, "颜色已存在");
            list.add(entry("colorid", s.newId(), "color_name", name, "colorvalue", value));
            return SellerServer.ok();
        });
        s.on("store_good/good_color_ch", r -> rename(colorsOf(r.p("suid", "")), "colorid", r.p("color_id", ""),
                "color_name", r.p("color_name", "")));
        s.on("store_good/good_size", r -> listed(sizesOf(r.p("suid", ""))));
        s.on("store_good/good_size_add", r -> {
            List<Map<String, Object>> list = sizesOf(r.p("suid", ""));
            String name = r.p("size_name", "");
            if (list == null || name.isEmpty()) return SellerServer.fail(4101, "参数错误");
            if (find(list, "size_name", name) != null) return SellerServer.fail(4003, "尺码已存在");
            Map<String, Object> size = entry("sizeid", s.newId(), "size_name", name);
            list.add(size);
            return SellerServer.ok(size);
        });
        s.on("store_good/good_size_ch", r -> rename(sizesOf(r.p("suid", "")), "sizeid", r.p("size_id", ""),
                "size_name", r.p("size_name", "")));

        // ---- mixed batch, freight ----
        s.on("store_fickle/getfickle", r -> {
            if (s.sellerByStore(r.p("store_id", "")) == null) return SellerServer.fail(4101, "参数错误");
            return SellerServer.ok(fickle.getOrDefault(r.p("store_id"),
                    entry("status", "0", "request_money", "0", "request_number", "0")));
        });
        s.on("store_fickle/setfickle", r -> {
            String status = r.p("status", "");
            String money = r.p("request_money", "");
            String number = r.p("request_number", "");
            if (s.sellerByStore(r.p("store_id", "")) == null || !status.matches("[01]")
                    || !money.matches("\\d+(\\.\\d+)?") || !number.matches("\\d+")) {
                return SellerServer.fail(4101, "参数错误");
            }
            if ("1".equals(status) && (Double.parseDouble(money) <= 0 || Integer.parseInt(number) <= 0)) {
                return SellerServer.fail(400, "混批金额和数量要大于0");
            }
            fickle.put(r.p("store_id"), entry("status", status, "request_money", money, "request_number", number));
            return SellerServer.ok();
        });
        s.on("store_good/good_fare", r -> {
            if (s.sellerByStore(r.p("store_id", "")) == null) return SellerServer.fail(4101, "参数错误");
            return SellerServer.ok(s.ref.getAsJsonObject("goods_fare"));
        });

        // ---- custom categories ----
        s.on("store_gc/sgc_initial", r -> {
            String store = r.p("store_id", "");
            if (s.sellerByStore(store) == null) return SellerServer.fail(4101, "参数错误");
            List<Map<String, Object>> firsts = new ArrayList<>();
            for (Map<String, Object> first : children(store, "0")) {
                Map<String, Object> row = sortRow(first);
                List<Map<String, Object>> next = new ArrayList<>();
                for (Map<String, Object> second : children(store, (String) first.get("sg_class_id"))) next.add(sortRow(second));
                row.put("sgc_next", next);
                firsts.add(row);
            }
            int uncategorized = 0;
            for (Map<String, Object> g : goodsOfStore(store)) {
                if ("1".equals(g.get("status")) && sgc(g).isEmpty()) uncategorized++;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sgc", firsts);
            data.put("sgc_0", entry("count", uncategorized));
            return SellerServer.ok(data);
        });
        s.on("store_gc/sgc", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> second : children(r.p("store_id", ""), r.p("sgc_pid", ""))) rows.add(sortRow(second));
            return SellerServer.ok(rows);
        });
        s.on("store_gc/mk_sgc", r -> {
            String store = r.p("store_id", "");
            String pid = r.p("sgc_pid", "");
            String name = r.p("sgc_name", "");
            Map<String, Object> parent = sort(pid);
            if (s.sellerByStore(store) == null || name.isEmpty()
                    || !(pid.equals("0") || parent != null && parent.get("store_id").equals(store) && parent.get("sgc_pid").equals("0"))) {
                return SellerServer.fail(4101, "参数错误");
            }
            if (find(children(store, pid), "name", name) != null) return SellerServer.fail(4004, "分类名不能重复");
            sorts.add(entry("sg_class_id", s.newId(), "store_id", store, "name", name, "sgc_pid", pid,
                    "my_sort", String.valueOf(children(store, pid).size() + 1), "addtime", now()));
            return SellerServer.ok();
        });
        s.on("store_gc/ch_sgc_name", r -> {
            Map<String, Object> sort = sort(r.p("sgc_id", ""));
            String name = r.p("sgc_name", "");
            if (sort == null || name.isEmpty() || !sort.get("sgc_pid").equals(r.p("sgc_pid"))) return SellerServer.fail(4101, "参数错误");
            Map<String, Object> same = find(children((String) sort.get("store_id"), (String) sort.get("sgc_pid")), "name", name);
            if (same != null && same != sort) return SellerServer.fail(4004, "分类名不能重复");
            sort.put("name", name);
            return SellerServer.ok();
        });
        s.on("store_gc/del_sgc", r -> {
            Map<String, Object> sort = sort(r.p("sgc_id", ""));
            if (sort == null || !sort.get("store_id").equals(r.p("store_id")) || !sort.get("sgc_pid").equals(r.p("sgc_pid"))) {
                return SellerServer.fail(4101, "参数错误");
            }
            // a first-level category takes its second level with it
            List<Map<String, Object>> gone = new ArrayList<>(children((String) sort.get("store_id"), (String) sort.get("sg_class_id")));
            gone.add(sort);
            for (Map<String, Object> g : sorts) {
                if (!gone.contains(g)) continue;
                for (Map<String, Object> good : goods) sgc(good).remove(g.get("sg_class_id"));
            }
            sorts.removeAll(gone);
            return SellerServer.ok();
        });
        s.on("store_gc/ch_sgc_sort", r -> {
            List<Map<String, Object>> ordered = new ArrayList<>();
            for (String id : r.p("sgc_id", "").split(";")) {
                Map<String, Object> sort = sort(id);
                if (sort == null || !ordered.isEmpty() && !sort.get("sgc_pid").equals(ordered.get(0).get("sgc_pid"))) {
                    return SellerServer.fail(4101, "参数错误");
                }
                ordered.add(sort);
            }
            for (int i = 0; i < ordered.size(); i++) ordered.get(i).put("my_sort", String.valueOf(i + 1));
            return SellerServer.ok();
        });
        s.on("store_gc/good_list_sgc", r -> {
            String store = r.p("store_id", "");
            String id = r.p("sgc_id", "");
            if (!id.equals("-1") && (sort(id) == null || !sort(id).get("store_id").equals(store))) {
                return SellerServer.fail(4101, "参数错误");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : goodsOfStore(store)) {
                if ("1".equals(g.get("status")) && (id.equals("-1") ? sgc(g).isEmpty() : sgc(g).contains(id))) list.add(g);
            }
            list.sort(Comparator.comparing((Map<String, Object> g) -> (Integer) g.get("seq")).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : page(list, r)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String k : new String[]{"goodid", "name", "img1", "is_fickle", "shelvestime", "store_id",
                        "fickle_rule1", "fickle_rule2", "fickle_money1", "fickle_money2"}) {
                    row.put(k, g.get(k));
                }
                for (String k : new String[]{"out_stock", "stock", "forward_count"}) row.put(k, String.valueOf(g.get(k)));
                row.put("sgc_id", id);
                row.put("sgc_pid", id.equals("-1") ? "-1" : sort(id).get("sgc_pid"));
                rows.add(row);
            }
            return SellerServer.ok(rows.isEmpty() ? null : rows);
        });
        s.on("store_gc/sgc_remove", r -> {
            String store = r.p("store_id", "");
            String[] ids = r.p("good_id", "").split(";");
            String[] from = r.p("sgc_id_o", "").split(";");
            List<String> to = new ArrayList<>();
            for (String id : r.p("sgc_id", "-1").split(";")) {
                if (id.equals("-1")) continue;
                if (sort(id) == null || !sort(id).get("store_id").equals(store)) return SellerServer.fail(4101, "参数错误");
                to.add(id);
            }
            if (ids.length != from.length) return SellerServer.fail(4101, "参数错误");
            for (String id : ids) {
                Map<String, Object> g = good(id);
                if (g == null || !g.get("store_id").equals(store)) return SellerServer.fail(4101, "参数错误");
            }
            for (int i = 0; i < ids.length; i++) {
                List<String> in = sgc(good(ids[i]));
                in.remove(from[i]);
                for (String id : to) {
                    if (!in.contains(id)) in.add(id);
                }
            }
            return SellerServer.ok();
        });
    }

    // ---- publishing ----

    private static Object release(SellerServer.Req r) {
        String store = r.p("store_id", "");
        Map<String, Object> seller = server.sellerByStore(store);
        String[] required = {"intention1", "intention2", "name", "number", "component", "key", "good_unit", "imgs",
                "details", "good_weight", "color_id", "size_id", "is_fickle", "fare_id", "color_size_stock", "fickle_rule"};
        for (String k : required) {
            if (r.p(k, null) == null) return SellerServer.fail(4101, "参数错误");
        }
        if (seller == null) return SellerServer.fail(4101, "参数错误");
        Map<String, Object> g = new LinkedHashMap<>();
        if (!r.p("good_id", "").isEmpty()) {
            g = good(r.p("good_id"));
            if (g == null || !g.get("store_id").equals(store)) return SellerServer.fail(4101, "参数错误");
        }
        // the category must be one the store may sell in
        String gc2Name = null;
        for (JsonElement e : server.ref.getAsJsonArray("goods_categories")) {
            if (!str(e, "gc1_id").equals(r.p("intention1"))) continue;
            for (JsonElement gc2 : e.getAsJsonObject().getAsJsonArray("gc2")) {
                if (str(gc2, "gc2_id").equals(r.p("intention2"))) gc2Name = str(gc2, "gc2_name");
            }
        }
        if (gc2Name == null) return SellerServer.fail(4103, "类目不存在");
        if (!r.p("fare_id").equals(str(server.ref.get("goods_fare"), "fare_id"))) return SellerServer.fail(4103, "运费模板不存在");
        // custom categories: "pid,id" pairs joined by ";" (a first level's pid may be "" or "0")
        List<String> sgc = new ArrayList<>();
        for (String pair : r.p("key").split(";")) {
            String id = pair.substring(pair.lastIndexOf(',') + 1);
            Map<String, Object> sort = sort(id);
            if (sort == null || !sort.get("store_id").equals(store)) return SellerServer.fail(4103, "自定义分类不存在");
            if (!sgc.contains(id)) sgc.add(id);
        }
        // price tiers: pieces and price each, three of them
        String[] rule = r.p("fickle_rule").split(",");
        if (rule.length != 6) return SellerServer.fail(4101, "参数错误");
        double low = Double.MAX_VALUE;
        double high = 0;
        for (int i = 0; i < 6; i++) {
            if (!rule[i].matches(i % 2 == 0 ? "\\d+" : "\\d+(\\.\\d+)?")) return SellerServer.fail(4103, "起批数或价格有误");
            if (i % 2 == 1) {
                low = Math.min(low, Double.parseDouble(rule[i]));
                high = Math.max(high, Double.parseDouble(rule[i]));
            }
        }
        // colour, size and stock: "colorId,sizeId,stock" joined by ";"
        List<Map<String, Object>> spec = new ArrayList<>();
        int stock = 0;
        for (String triple : r.p("color_size_stock").split(";")) {
            String[] part = triple.split(",");
            Map<String, Object> color = part.length == 3 ? find(colorsOf((String) seller.get("suid")), "colorid", part[0]) : null;
            Map<String, Object> size = part.length == 3 ? find(sizesOf((String) seller.get("suid")), "sizeid", part[1]) : null;
            if (color == null || size == null || !part[2].matches("\\d+")) return SellerServer.fail(4103, "颜色尺码库存有误");
            Map<String, Object> c = find(spec, "color_id", part[0]);
            if (c == null) {
                c = entry("color_id", part[0], "color_name", color.get("color_name"), "ss", new ArrayList<>());
                spec.add(c);
            }
            ss(c).add(entry("size_id", part[1], "size_name", size.get("size_name"), "stock", String.valueOf(Integer.parseInt(part[2]))));
            stock += Integer.parseInt(part[2]);
        }
        List<String> imgs = new ArrayList<>();
        for (String img : r.p("imgs").split(";")) imgs.add(server.saveBase64(img));

        boolean isNew = g.isEmpty();
        if (isNew) {
            g.put("goodid", server.newId());
            g.put("store_id", store);
            g.put("out_stock", 0);
            g.put("forward_count", 0);
        }
        g.put("classone", r.p("intention1"));
        g.put("classid", r.p("intention2"));
        g.put("gc2_name", gc2Name);
        for (String k : new String[]{"name", "number", "component", "details", "good_weight", "good_unit", "key", "fare_id"}) {
            g.put(k, r.p(k));
        }
        g.put("is_fickle", "1".equals(r.p("is_fickle")) ? "1" : "0");
        g.put("imgs", imgs);
        g.put("img1", imgs.get(0));
        g.put("sgc", sgc);
        for (int i = 0; i < 3; i++) {
            g.put("fickle_rule" + (i + 1), rule[2 * i]);
            g.put("fickle_money" + (i + 1), rule[2 * i + 1]);
        }
        g.put("price", money(low) + "-" + money(high));
        g.put("spec", spec);
        g.put("stock", stock);
        g.put("status", "1");
        g.put("shelvestime", now());
        g.put("seq", ++seq);
        if (isNew) goods.add(g);
        return SellerServer.ok();
    }

    /** Deletes (status null) or moves goods "id;id;..." to a status; nothing changes if one is unknown. */
    private static Object changeGoods(String ids, String status) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids.split(";")) {
            Map<String, Object> g = good(id);
            if (g == null) return SellerServer.fail(4101, "参数错误");
            if ("1".equals(status) && (Integer) g.get("stock") == 0) {
                return SellerServer.fail(4103, "商品“" + g.get("name") + "”库存为0，不能上架");
            }
            list.add(g);
        }
        for (Map<String, Object> g : list) {
            if (status == null) {
                goods.remove(g);
            } else {
                if (status.equals("1") && !status.equals(g.get("status"))) {
                    g.put("shelvestime", now());
                    g.put("seq", ++seq);
                }
                g.put("status", status);
            }
        }
        return SellerServer.ok();
    }

    // ---- helpers ----

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, SellerServer.Req r) {
        int page = Integer.parseInt(r.p("page", "1"));
        int limit = Integer.parseInt(r.p("limit", "10"));
        int from = Math.min(list.size(), (page - 1) * limit);
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    /** The seller's colours, first filled from the palette; null for an unknown seller. */
    private static List<Map<String, Object>> colorsOf(String suid) {
        if (server.seller(suid) == null) return null;
        return colors.computeIfAbsent(suid, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : server.ref.getAsJsonArray("goods_colors")) {
                list.add(entry("colorid", server.newId(), "color_name", str(e, "color_name"), "colorvalue", str(e, "colorvalue")));
            }
            return list;
        });
    }

    /** The seller's sizes, first filled from the reference sizes; null for an unknown seller. */
    private static List<Map<String, Object>> sizesOf(String suid) {
        if (server.seller(suid) == null) return null;
        return sizes.computeIfAbsent(suid, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : server.ref.getAsJsonArray("goods_sizes")) {
                list.add(entry("sizeid", server.newId(), "size_name", e.getAsString()));
            }
            return list;
        });
    }

    /** The seller's colours or sizes as answered; refused for an unknown seller (null). */
    private static Object listed(List<Map<String, Object>> list) {
        return list == null ? SellerServer.fail(4101, "参数错误") : SellerServer.ok(list);
    }

    private static Object rename(List<Map<String, Object>> list, String idKey, String id, String nameKey, String name) {
        Map<String, Object> item = list == null ? null : find(list, idKey, id);
        if (item == null || name.isEmpty()) return SellerServer.fail(4101, "参数错误");
        Map<String, Object> same = find(list, nameKey, name);
        if (same != null && same != item) return SellerServer.fail(4003, "名称已存在");
        item.put(nameKey, name);
        return SellerServer.ok();
    }

    private static Map<String, Object> sort(String id) {
        return find(sorts, "sg_class_id", id);
    }

    /** A store's categories under pid ("0": first level), in their order. */
    private static List<Map<String, Object>> children(String store, String pid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> sort : sorts) {
            if (sort.get("store_id").equals(store) && sort.get("sgc_pid").equals(pid)) list.add(sort);
        }
        list.sort(Comparator.comparing(sort -> Integer.parseInt((String) sort.get("my_sort"))));
        return list;
    }

    /** A category as the app reads it, with the number of goods on sale in it. */
    private static Map<String, Object> sortRow(Map<String, Object> sort) {
        Map<String, Object> row = new LinkedHashMap<>(sort);
        int count = 0;
        for (Map<String, Object> g : goodsOfStore((String) sort.get("store_id"))) {
            if ("1".equals(g.get("status")) && sgc(g).contains(sort.get("sg_class_id"))) count++;
        }
        row.put("count", count);
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<String> sgc(Map<String, Object> good) {
        return (List<String>) good.get("sgc");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> specs(Map<String, Object> good) {
        return (List<Map<String, Object>>) good.get("spec");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> ss(Map<String, Object> color) {
        return (List<Map<String, Object>>) color.get("ss");
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String key, Object value) {
        for (Map<String, Object> m : list) {
            if (m.get(key).equals(value)) return m;
        }
        return null;
    }

    private static Map<String, Object> entry(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonElement e, String key) {
        return ((JsonObject) e).get(key).getAsString();
    }

    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
