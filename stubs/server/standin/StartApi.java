package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

/**
 * The server stand-in's endpoints for login, registration and the home screen.
 *
 * A seller is one map in SellerServer.sellers. The keys that login hands the app (its
 * FactoryModel.DataBean): suid, store_id, username (the mobile), contactname, companyname, logo,
 * img, area (names joined by ";"), area_id, huanxin (the chat account), is_believe ("0"/"1": the
 * deposit is paid), is_vip (0/1), pay_pwd ("0"/"1": a pay password is set). Kept on the server
 * only: password and pay_password (the MD5s the app sent), balance and frozen (the ledger, as
 * numbers, starting at 0), and whatever the areas add.
 *
 * The store's state, which capital/believe and capital/vip_view answer from (the funds endpoints
 * change it): status ("1" open, "0" closed), long_believe ("1": the store has to pay the deposit,
 * "0": exempt), believe_close ("1": closed by taking the deposit back, so it may pay again, else
 * "0"), believe_money (the deposit, a String amount from reference-data fees), vip_money (the
 * yearly VIP fee, a String amount from reference-data fees), vip_type ("2" yearly, "1" monthly),
 * vip_out_time (the VIP's end date "yyyy-MM-dd", "" when never VIP).
 * A new store: status "1", long_believe "1", believe_close "0", is_believe "0", is_vip 0.
 *
 * Registration keeps as sent: industrial_belt, intention_id (";"-joined), address, telephone,
 * email.
 *
 * Reference data (reference-data.json): areas (one flat list, each with its parent_id, "0" for a
 * province), industrials, intent_sorts, customer_service, app_version (by type, "2" Android),
 * banners (by modular, "2" the home screen), fees. Test and try hooks: smsCode, releaseVersion.
 */
public final class StartApi {

    /** The keys of a seller that login returns. */
    static final String[] FACTORY_KEYS = {"suid", "store_id", "username", "contactname", "companyname", "logo",
            "img", "area", "area_id", "huanxin", "is_believe", "is_vip", "pay_pwd"};

    /** The latest SMS code sent to each mobile (the SMS itself is printed, as the phone would show it). */
    private static final Map<String, Integer> SMS = new HashMap<>();

    private StartApi() {
    }

    static void register(SellerServer s) {
        drawBanners(s);
        s.on("loginsell/login", r -> {
            Map<String, Object> seller = s.sellerByMobile(r.p("username"));
            if (seller == null) return SellerServer.fail(4006, "账号不存在");
            if (!seller.get("password").equals(r.p("password"))) return SellerServer.fail(4007, "用户名密码不正确");
            seller.put("alias", r.p("alias"));
            return SellerServer.ok(factoryData(seller));
        });
        s.on("loginsell/sendsms", r -> {
            String mobile = r.p("username");
            if (!isMobile(mobile)) return SellerServer.fail(4001, "手机号不正确");
            if (s.sellerByMobile(mobile) != null) return SellerServer.fail(4002, "该账号已注册");
            return SellerServer.ok(sendCode(mobile));
        });
        s.on("loginsell/sendsmsPwd", r -> {
            String mobile = r.p("mobile");
            if (!isMobile(mobile)) return SellerServer.fail(4001, "手机号不正确");
            if (s.sellerByMobile(mobile) == null) return SellerServer.fail(4002, "账号不存在");
            return SellerServer.ok(sendCode(mobile));
        });
        s.on("loginsell/register", r -> {
            for (String key : new String[]{"contactname", "username", "password", "companyname", "industrial_belt",
                    "intention_id", "area_id", "address"}) {
                if (r.p(key, null) == null) return SellerServer.fail(4101, "参数错误");
            }
            List<String> names = new ArrayList<>();
            for (String id : r.p("area_id").split(";")) {
                JsonObject area = area(s, id);
                if (area == null) return SellerServer.fail(4101, "参数错误");
                names.add(area.get("area_name").getAsString());
            }
            if (!isMobile(r.p("username"))) return SellerServer.fail(4101, "参数错误");
            if (s.sellerByMobile(r.p("username")) != null) return SellerServer.fail(4005, "该账号已注册");
            Map<String, Object> seller = newSeller(s, r.p("username"), r.p("password"));
            seller.put("contactname", r.p("contactname"));
            seller.put("companyname", r.p("companyname"));
            seller.put("area", String.join(";", names));
            seller.put("area_id", r.p("area_id"));
            for (String key : new String[]{"industrial_belt", "intention_id", "address", "telephone", "email"}) {
                seller.put(key, r.p(key, ""));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("suid", seller.get("suid"));
            return SellerServer.ok(data);
        });
        s.on("loginsell/changePwd", r -> {
            if (r.p("mobile", null) == null || r.p("password", null) == null) return SellerServer.fail(4101, "参数错误");
            Map<String, Object> seller = s.sellerByMobile(r.p("mobile"));
            if (seller == null) return SellerServer.fail(400, "修改密码失败");
            seller.put("password", r.p("password"));
            return SellerServer.ok();
        });
        s.on("loginsell/industrial", r -> SellerServer.ok(s.ref.get("industrials")));
        s.on("loginsell/goodclass", r -> SellerServer.ok(s.ref.get("intent_sorts")));
        s.on("area_change/select_children", r -> {
            JsonArray children = new JsonArray();
            for (JsonElement e : s.ref.getAsJsonArray("areas")) {
                JsonObject area = e.getAsJsonObject();
                if (area.get("parent_id").getAsString().equals(r.p("parent_id", "0"))) {
                    JsonObject child = new JsonObject();
                    child.add("area_id", area.get("area_id"));
                    child.add("area_name", area.get("area_name"));
                    children.add(child);
                }
            }
            return SellerServer.ok(children);
        });
        s.on("orders/stings_Customer", r -> {
            JsonObject service = s.ref.getAsJsonObject("customer_service");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customer_tel", service.get("customer_tel").getAsString());
            data.put("customer_service", s.url() + service.get("page").getAsString());
            return SellerServer.ok(data);
        });
        s.on("orders/app_version", r -> {
            JsonElement version = s.ref.getAsJsonObject("app_version").get(r.p("type", ""));
            return version == null ? SellerServer.fail(4101, "参数错误") : SellerServer.ok(version);
        });
        s.on("Homemodular/carousel", r -> {
            JsonElement banners = s.ref.getAsJsonObject("banners").get(r.p("modular", ""));
            return SellerServer.ok(banners == null ? new JsonArray() : banners);
        });
        s.on("capital/vip_view", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null) return SellerServer.fail(4444, "身份验证错误");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_vip", seller.get("is_vip"));
            data.put("vip_out_time", seller.get("vip_out_time"));
            data.put("vip_money", seller.get("vip_money"));
            data.put("type", seller.get("vip_type"));
            return SellerServer.ok(data);
        });
        s.on("capital/believe", r -> {
            Map<String, Object> seller = s.seller(r.p("suid"));
            if (seller == null) return SellerServer.fail(4444, "身份验证错误");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"status", "believe_close", "long_believe", "is_believe", "believe_money"}) {
                data.put(key, seller.get(key));
            }
            return SellerServer.ok(data);
        });
    }

    /** A new seller with a new, open store: deposit not paid, no VIP, no pay password, balance 0. */
    static Map<String, Object> newSeller(SellerServer s, String mobile, String md5Password) {
        Map<String, Object> seller = new LinkedHashMap<>();
        String suid = s.newId();
        seller.put("suid", suid);
        seller.put("store_id", s.newId());
        seller.put("username", mobile);
        seller.put("password", md5Password);
        seller.put("contactname", "");
        seller.put("companyname", "");
        seller.put("logo", "");
        seller.put("img", "");
        seller.put("area", "");
        seller.put("area_id", "");
        seller.put("huanxin", "seller" + suid);
        seller.put("is_believe", "0");
        seller.put("is_vip", 0);
        seller.put("pay_pwd", "0");
        seller.put("balance", 0.0);
        seller.put("frozen", 0.0);
        JsonObject fees = s.ref.getAsJsonObject("fees");
        seller.put("status", "1");
        seller.put("long_believe", "1");
        seller.put("believe_close", "0");
        seller.put("believe_money", fees.get("believe_money").getAsString());
        seller.put("vip_money", fees.get("vip_money").getAsString());
        seller.put("vip_type", "2");
        seller.put("vip_out_time", "");
        s.sellers.add(seller);
        return seller;
    }

    static Map<String, Object> factoryData(Map<String, Object> seller) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : FACTORY_KEYS) data.put(key, seller.get(key));
        return data;
    }

    /** The banners' pictures, which the server serves under uploads/: one plain colour each. */
    private static void drawBanners(SellerServer s) {
        int[] colours = {0xF08519, 0x3C8CE7};
        int i = 0;
        for (JsonElement banner : s.ref.getAsJsonObject("banners").getAsJsonArray("2")) {
            BufferedImage picture = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 160; x++) for (int y = 0; y < 60; y++) picture.setRGB(x, y, colours[i % colours.length]);
            i++;
            try {
                ImageIO.write(picture, "png", new File(s.uploads, banner.getAsJsonObject().get("img").getAsString().substring("uploads/".length())));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static synchronized int sendCode(String mobile) {
        int code = ThreadLocalRandom.current().nextInt(100000, 1000000);
        SMS.put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 验证码 " + code);
        return code;
    }

    private static JsonObject area(SellerServer s, String id) {
        for (JsonElement e : s.ref.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("area_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Test and try hook: the SMS code last sent to this mobile, as the seller reads it on the phone. */
    public static synchronized Integer smsCode(String mobile) {
        return SMS.get(mobile);
    }

    /**
     * Test and try hook: the publisher releases a version: the latest (versionCode) and the lowest
     * still allowed (minimumVersion), both "x.y.z", answered to orders/app_version?type=2 from now
     * on. The reference data's is 1.0.0 / 1.0.0, the app's own version.
     */
    public static void releaseVersion(String versionCode, String minimumVersion) {
        JsonObject version = SellerServer.get().ref.getAsJsonObject("app_version").getAsJsonObject("2");
        version.addProperty("version_code", versionCode);
        version.addProperty("minimum_version", minimumVersion);
    }
}
