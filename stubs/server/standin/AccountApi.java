package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's endpoints for account, settings, store, addresses and points.
 *
 * Seller-map keys added here: integral (points, a number, from 0); the store's comp_desc, address,
 * capital, companyimg (paths joined by ";"), bus_id, comp_id, industry_id; the store's area is
 * kept as the names of its area_id joined by ";", as registration keeps it (an address keeps the
 * area text it was sent). logo and img name the same store picture: a new logo or store image
 * sets both. pay_password / pay_pwd are set by setPayPwd (capital/pay_pwd_ac) and read by the
 * funds endpoints. Mode, company-type and industry lists and the points a share earns come from
 * reference-data.json (store_modes, company_types, store_industries, share_points). Addresses are
 * kept in this class's own list.
 */
final class AccountApi {

    /** Every address: address_id, suid, buid, name, phone, area, area_id, area_desc, is_default. */
    static final List<Map<String, Object>> addresses = new ArrayList<>();

    private AccountApi() {
    }

    static void register(SellerServer s) {
        // ---- account ----
        s.on("orders/pwd_ch", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null || r.p("pwd_n", "").isEmpty()) return SellerServer.fail(4101, "参数错误");
            if (!seller.get("password").equals(r.p("pwd_o"))) return SellerServer.fail(4100, "旧密码不正确");
            seller.put("password", r.p("pwd_n"));
            return SellerServer.ok();
        });
        s.on("orders/phone_ch", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            String phone = r.p("phone", "");
            if (seller == null || !phone.matches("1\\d{10}")) return SellerServer.fail(4101, "参数错误");
            Map<String, Object> holder = s.sellerByMobile(phone);
            if (holder != null && holder != seller) return SellerServer.fail(4002, "该手机号已注册");
            seller.put("username", phone);
            return SellerServer.ok();
        });
        s.on("capital/pay_pwd_ac", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null || r.p("pay_pwd", "").isEmpty()) return SellerServer.fail(4101, "参数错误");
            if (!SellerServer.uniqueMatches(seller, r.p("unique", ""))) return SellerServer.fail(4444, "身份验证错误");
            if (r.p("pay_pwd").equals(seller.get("pay_password"))) return SellerServer.fail(300, "旧密码不能与新密码相同");
            seller.put("pay_password", r.p("pay_pwd"));
            seller.put("pay_pwd", "1");
            return SellerServer.ok();
        });

        // ---- settings ----
        s.on("store/store_logo", r -> {
            Map<String, Object> seller = s.sellerByStore(r.p("store_id"));
            byte[] image = image(r.p("logo"));
            if (seller == null || image == null) return SellerServer.fail(4101, "参数错误");
            String path = s.save(image, "jpg");
            seller.put("logo", path);
            seller.put("img", path);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("logo", path);
            return SellerServer.ok(data);
        });
        s.on("loginsell/logout", r -> {
            Map<String, Object> seller = s.seller(r.p("suid"));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            seller.remove("alias"); // the push alias bound at login no longer reaches this seller
            return SellerServer.ok();
        });

        // ---- store ----
        s.on("store/store_site_view", r -> {
            Map<String, Object> seller = s.sellerByStore(r.p("store_id"));
            if (seller == null || !String.valueOf(seller.get("suid")).equals(r.p("suid"))) {
                return SellerServer.fail(4101, "参数错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img", seller.get("img"));
            data.put("name", seller.get("companyname"));
            data.put("area", seller.get("area"));
            data.put("area_id", seller.get("area_id"));
            data.put("address", seller.getOrDefault("address", ""));
            data.put("comp_desc", seller.get("comp_desc"));
            data.put("capital", seller.get("capital"));
            data.put("companyimg", seller.get("companyimg"));
            data.put("bus_id", seller.get("bus_id"));
            data.put("bus_name", name(s, "store_modes", "bus", seller.get("bus_id")));
            data.put("comp_id", seller.get("comp_id"));
            data.put("comp_name", name(s, "company_types", "comp", seller.get("comp_id")));
            data.put("industry_id", seller.get("industry_id"));
            data.put("industry_name", name(s, "store_industries", "industry", seller.get("industry_id")));
            return SellerServer.ok(data);
        });
        s.on("store/store_site", r -> {
            Map<String, Object> seller = s.sellerByStore(r.p("store_id"));
            if (seller == null || !String.valueOf(seller.get("suid")).equals(r.p("suid"))
                    || r.p("companyname", "").isEmpty() || r.p("companyimg", "").isEmpty()) {
                return SellerServer.fail(4101, "参数错误");
            }
            if (!r.p("area_id", "").isEmpty() && areaNames(s, r.p("area_id")) == null) return SellerServer.fail(4101, "参数错误");
            List<String> photos = new ArrayList<>();
            for (String one : r.p("companyimg").split(";")) {
                byte[] photo = image(one);
                if (photo != null) photos.add(s.save(photo, "jpg"));
            }
            if (photos.isEmpty()) return SellerServer.fail(4101, "参数错误");
            byte[] img = image(r.p("img"));
            if (img != null) {
                String path = s.save(img, "jpg");
                seller.put("img", path);
                seller.put("logo", path);
            }
            String area = r.p("area_id", "").isEmpty() ? "" : areaNames(s, r.p("area_id"));
            seller.put("companyname", r.p("companyname"));
            seller.put("comp_desc", r.p("comp_desc", ""));
            seller.put("area", area);
            seller.put("area_id", r.p("area_id", ""));
            seller.put("address", r.p("address", ""));
            seller.put("capital", r.p("capital", ""));
            seller.put("bus_id", r.p("bus_id"));
            seller.put("comp_id", r.p("comp_id"));
            seller.put("industry_id", r.p("industry_id"));
            seller.put("companyimg", String.join(";", photos));
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"img", "companyname", "area", "area_id"}) data.put(key, seller.get(key));
            return SellerServer.ok(data);
        });
        s.on("store/bus_list", r -> SellerServer.ok(s.ref.get("store_modes")));
        s.on("store/comp_list", r -> SellerServer.ok(s.ref.get("company_types")));
        s.on("store/industry_list", r -> SellerServer.ok(s.ref.get("store_industries")));

        // ---- addresses ----
        s.on("address/address_list", r -> {
            int page = Integer.parseInt(r.p("page", "1"));
            int limit = Integer.parseInt(r.p("limit", "10"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> a : addresses) {
                if (a.get("suid").equals(r.p("suid")) && a.get("buid").equals(r.p("buid", "0"))) {
                    mine.add("1".equals(a.get("is_default")) ? 0 : mine.size(), a);
                }
            }
            int from = (page - 1) * limit;
            // like the real server, an empty page has no list at all
            return SellerServer.ok(from >= mine.size() ? null : mine.subList(from, Math.min(mine.size(), from + limit)));
        });
        s.on("address/address_add", r -> {
            if (s.seller(r.p("suid")) == null || !complete(s, r)) return SellerServer.fail(4101, "参数错误");
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("address_id", s.newId());
            a.put("suid", r.p("suid"));
            a.put("buid", r.p("buid", "0"));
            fill(a, r);
            addresses.add(a);
            return SellerServer.ok();
        });
        s.on("address/address_ch", r -> {
            Map<String, Object> a = address(r.p("address_id"));
            if (a == null || !a.get("suid").equals(r.p("suid")) || !complete(s, r)) return SellerServer.fail(4101, "参数错误");
            fill(a, r);
            return SellerServer.ok();
        });
        s.on("address/address_del", r -> {
            Map<String, Object> a = address(r.p("address_id"));
            if (a == null) return SellerServer.fail(4101, "参数错误");
            addresses.remove(a);
            return SellerServer.ok();
        });

        // ---- points ----
        s.on("orders/integral", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("integral_count", String.valueOf(points(seller)));
            return SellerServer.ok(data);
        });
        // posted with Ion after a share, by the home screen, WXEntryActivity and the goods screens
        s.on("orders/share_integral", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null || !"1".equals(r.p("type"))) return SellerServer.fail(4101, "参数错误");
            int add = s.ref.get("share_points").getAsInt();
            seller.put("integral", points(seller) + add);
            return SellerServer.envelope(200, "分享成功，积分+" + add, null);
        });
    }

    /** The seller's points. */
    static int points(Map<String, Object> seller) {
        return ((Number) seller.getOrDefault("integral", 0)).intValue();
    }

    /** The decoded bytes when the Base64 text holds a JPEG or PNG image, else null. */
    private static byte[] image(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean jpeg = b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        boolean png = b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
        return jpeg || png ? b : null;
    }

    /**
     * The names of the areas in an area_id such as "1;5;9", joined by ";" as the server keeps
     * them (the area text the app sends along is not used), or null when an id is unknown.
     */
    static String areaNames(SellerServer s, String areaId) {
        List<String> names = new ArrayList<>();
        for (String id : areaId.split(";")) {
            String name = null;
            for (JsonElement e : s.ref.getAsJsonArray("areas")) {
                if (e.getAsJsonObject().get("area_id").getAsString().equals(id)) name = e.getAsJsonObject().get("area_name").getAsString();
            }
            if (name == null) return null;
            names.add(name);
        }
        return String.join(";", names);
    }

    /** The name of a reference-list entry (e.g. store_modes: bus_id / bus_name) by its id. */
    private static String name(SellerServer s, String list, String prefix, Object id) {
        JsonArray entries = s.ref.getAsJsonArray(list);
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(prefix + "_id").getAsString().equals(String.valueOf(id))) return o.get(prefix + "_name").getAsString();
        }
        return null;
    }

    private static Map<String, Object> address(String id) {
        for (Map<String, Object> a : addresses) {
            if (a.get("address_id").equals(id)) return a;
        }
        return null;
    }

    private static boolean complete(SellerServer s, SellerServer.Req r) {
        for (String key : new String[]{"name", "phone", "area", "area_id", "area_desc"}) {
            if (r.p(key, "").isEmpty()) return false;
        }
        return areaNames(s, r.p("area_id")) != null;
    }

    /** Writes the form's fields; a new default address takes the mark from the seller's others. */
    private static void fill(Map<String, Object> a, SellerServer.Req r) {
        for (String key : new String[]{"name", "phone", "area", "area_id", "area_desc"}) a.put(key, r.p(key));
        a.put("is_default", "1".equals(r.p("is_default")) ? "1" : "0");
        if ("1".equals(a.get("is_default"))) {
            for (Map<String, Object> other : addresses) {
                if (other != a && other.get("suid").equals(a.get("suid")) && other.get("buid").equals(a.get("buid"))) {
                    other.put("is_default", "0");
                }
            }
        }
    }
}
