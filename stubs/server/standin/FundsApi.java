/*
 * Registers handlers on the SellerServer, each of which finds the seller map from a request
 * parameter and checks uid_type, the unique token and the pay password before it changes balance
 * or frozen and appends a signed entry through entry. Paying is a two-step sequence: credit_up or
 * vip_buy first stores an unpaid order under a timestamp-plus-id number, and believe_buy_Y or
 * vip_buy_Y then pays it from the balance after refusePayment has found no reason to refuse. The
 * statement endpoint reads the ledger backwards, so page 1 holds the newest entries. The test
 * hooks lock on the SellerServer instance while they credit money.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The server stand-in's endpoints for funds, deposit, VIP, bank cards, real name and payment,
 * kept as a ledger on the seller map.
 *
 * Money: balance (available) and frozen, numbers from 0 (StartApi). The deposit, once paid from
 * the balance, is held as frozen money until it is unfrozen; a withdrawal moves its amount from
 * available to frozen (paid out by the bank later, which the stand-in does not do). The deposit
 * and VIP state are StartApi's keys (status, long_believe, believe_close, is_believe,
 * believe_money; is_vip, vip_type, vip_money, vip_out_time), answered by capital/believe and
 * capital/vip_view there. Keys added here: ledger (every money movement, newest last: detail_id,
 * suid, buid, ordernumber, deal_time, money signed "+x.xx"/"-x.xx", behavior, type "1" in / "2"
 * out, status), bankcards (the seller's cards), realname (the verification as submitted).
 * pay_password / pay_pwd are AccountApi's (capital/pay_pwd_ac). Orders to pay (recharge, deposit,
 * VIP) are kept in {@link #orders}. Banks and withdrawal limits come from reference-data.json
 * (banks, withdraw_limits); the deposit and VIP fees from its fees.
 *
 * Payments by third parties are a billing stand-in: a recharge order stays unpaid; only a test's
 * (or a try's) own call to {@link #rechargePaid} or {@link #credit} brings money in.
 */
public final class FundsApi {

    /** Every order to pay by its ordernumber: ordernumber, suid, type ("1" recharge, "4" deposit, "vip"), money, paid. */
    public static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    private FundsApi() {
    }

    static void register(SellerServer s) {
        // ---- summary and statement ----
        s.on("capital/capital_initial", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null || !"2".equals(r.p("uid_type"))) return SellerServer.fail(4101, "参数错误");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count_money", money(num(seller, "balance") + num(seller, "frozen")));
            data.put("money", money(num(seller, "balance")));
            data.put("un_money", money(num(seller, "frozen")));
            return SellerServer.ok(data);
        });
        s.on("capital/capital_detail", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            if (!SellerServer.uniqueMatches(seller, r.p("unique"))) return SellerServer.fail(4444, "身份验证错误");
            int page = Math.max(1, Integer.parseInt(r.p("page", "1")));
            int limit = Math.max(1, Integer.parseInt(r.p("limit", "10")));
            List<Map<String, Object>> ledger = ledger(seller);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = ledger.size() - 1 - (page - 1) * limit; i >= 0 && rows.size() < limit; i--) rows.add(ledger.get(i));
            return SellerServer.ok(rows);
        });

        // ---- orders: recharge (type 1) and deposit (type 4), VIP ----
        s.on("capital/credit_up", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null || !"2".equals(r.p("uid_type"))) return SellerServer.fail(4101, "参数错误");
            if (!SellerServer.uniqueMatches(seller, r.p("unique"))) return SellerServer.fail(4444, "身份验证错误");
            double amount;
            if ("1".equals(r.p("type"))) {
                amount = parse(r.p("money"));
            } else if ("4".equals(r.p("type"))) {
                boolean mayPay = "0".equals(seller.get("is_believe"))
                        && ("1".equals(seller.get("status")) || "1".equals(seller.get("believe_close")));
                amount = mayPay ? parse(String.valueOf(seller.get("believe_money"))) : 0;
            } else {
                amount = 0;
            }
            if (!(amount > 0)) return SellerServer.fail(4101, "参数错误");
            return SellerServer.ok(order(s, seller, r.p("type"), amount));
        });
        s.on("capital/vip_buy", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            int years = (int) parse(r.p("long"));
            // only the yearly fee is known (fees.vip_money)
            if (seller == null || !"2".equals(r.p("uid_type")) || !"2".equals(r.p("type")) || years < 1) {
                return SellerServer.fail(4101, "参数错误");
            }
            Map<String, Object> data = order(s, seller, "vip", parse(String.valueOf(seller.get("vip_money"))) * years);
            orders.get(data.get("ordernumber")).put("years", years);
            return SellerServer.ok(data);
        });

        // ---- paying from the balance ----
        s.on("capital/pay_pwd_check", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null || r.p("pay_pwd", "").isEmpty()) return SellerServer.fail(4101, "参数错误");
            if (!SellerServer.uniqueMatches(seller, r.p("unique"))) return SellerServer.fail(4444, "身份验证错误");
            if (!payPwdOk(seller, r.p("pay_pwd"))) return SellerServer.fail(4003, "支付密码不正确");
            return SellerServer.ok();
        });
        s.on("capital/believe_buy_Y", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            Object refused = refusePayment(seller, r, "4");
            if (refused != null) return refused;
            double amount = pay(seller, r.p("ordernumber"));
            seller.put("frozen", num(seller, "frozen") + amount);
            seller.put("believe_money", money(amount));
            seller.put("is_believe", "1");
            seller.put("status", "1");
            seller.put("believe_close", "0");
            entry(s, seller, r.p("ordernumber"), -amount, "缴纳保证金", "1");
            return SellerServer.ok(promise(seller));
        });
        s.on("capital/vip_buy_Y", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            Object refused = refusePayment(seller, r, "vip");
            if (refused != null) return refused;
            double amount = pay(seller, r.p("ordernumber"));
            Calendar end = Calendar.getInstance();
            String out = String.valueOf(seller.get("vip_out_time"));
            if (Integer.valueOf(1).equals(seller.get("is_vip")) && out.compareTo(today()) >= 0) {
                try {
                    end.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(out)); // a renewal adds to the current end
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
            }
            end.add(Calendar.YEAR, (Integer) orders.get(r.p("ordernumber")).get("years"));
            seller.put("vip_out_time", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
            seller.put("vip_type", "2");
            seller.put("is_vip", 1);
            entry(s, seller, r.p("ordernumber"), -amount, "开通会员", "1");
            return SellerServer.ok();
        });

        // ---- deposit: unfreeze ----
        s.on("capital/believe_close", r -> {
            Map<String, Object> seller = s.seller(r.p("suid"));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            if (!SellerServer.uniqueMatches(seller, r.p("unique"))) return SellerServer.fail(4444, "身份验证错误");
            if (!"1".equals(seller.get("is_believe"))) return SellerServer.fail(4101, "未缴纳保证金");
            double amount = parse(String.valueOf(seller.get("believe_money")));
            seller.put("frozen", num(seller, "frozen") - amount);
            seller.put("balance", num(seller, "balance") + amount);
            seller.put("is_believe", "0");
            seller.put("status", "0");
            seller.put("believe_close", "1");
            entry(s, seller, "", amount, "解冻保证金", "1");
            return SellerServer.ok(promise(seller));
        });

        // ---- withdrawal ----
        s.on("capital/postal_view", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null || !"2".equals(r.p("uid_type"))) return SellerServer.fail(4101, "参数错误");
            JsonObject limits = s.ref.getAsJsonObject("withdraw_limits");
            int count = 0;
            for (Map<String, Object> e : ledger(seller)) if ("提现".equals(e.get("behavior"))) count++;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("postal_max", limits.get("postal_max").getAsString());
            data.put("postal_min", limits.get("postal_min").getAsString());
            data.put("postal_num", String.valueOf(count));
            return SellerServer.ok(data);
        });
        s.on("capital/postal", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null || !"2".equals(r.p("uid_type")) || card(seller, r.p("bankcard_id")) == null) {
                return SellerServer.fail(4101, "参数错误");
            }
            if (!SellerServer.uniqueMatches(seller, r.p("unique"))) return SellerServer.fail(4444, "身份验证错误");
            if (!payPwdOk(seller, r.p("pay_pwd"))) return SellerServer.fail(4400, "支付密码错误");
            double amount = parse(r.p("money"));
            JsonObject limits = s.ref.getAsJsonObject("withdraw_limits");
            if (!(amount > 0)) return SellerServer.fail(4101, "参数错误");
            if (amount < limits.get("postal_min").getAsDouble()) return SellerServer.fail(4601, "金额小于最低提现金额");
            if (amount > limits.get("postal_max").getAsDouble()) return SellerServer.fail(4602, "金额大于最高提现金额");
            if (amount > num(seller, "balance") + 1e-9) return SellerServer.fail(4500, "余额不足");
            seller.put("balance", num(seller, "balance") - amount);
            seller.put("frozen", num(seller, "frozen") + amount);
            entry(s, seller, "", -amount, "提现", "0");
            return SellerServer.ok();
        });

        // ---- bank cards ----
        s.on("capital/bank_list", r -> {
            List<Map<String, Object>> banks = new ArrayList<>();
            for (JsonElement e : s.ref.getAsJsonArray("banks")) banks.add(bank(s, e.getAsJsonObject()));
            return SellerServer.ok(banks);
        });
        s.on("capital/bankcard_list", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            // cards belong to an account (uid_type "2" seller); no buyer account holds cards here
            return SellerServer.ok("2".equals(r.p("uid_type")) ? cards(seller) : new ArrayList<>());
        });
        s.on("capital/bankcard_add", r -> {
            Map<String, Object> seller = s.seller(r.p("uid"));
            JsonObject bank = null;
            for (JsonElement e : s.ref.getAsJsonArray("banks")) {
                if (e.getAsJsonObject().get("bank_id").getAsString().equals(r.p("bank_id"))) bank = e.getAsJsonObject();
            }
            String number = r.p("cardnumber", "");
            if (seller == null || !"2".equals(r.p("uid_type")) || bank == null || !number.matches("\\d{16,19}")
                    || r.p("bankcardname", "").isEmpty() || r.p("area", "").isEmpty()) {
                return SellerServer.fail(4101, "参数错误");
            }
            if (!payPwdOk(seller, r.p("pay_pwd"))) return SellerServer.fail(4003, "支付密码不正确");
            for (Map<String, Object> card : cards(seller)) {
                if (number.equals(card.get("cardnumber"))) return SellerServer.fail(300, "该卡号已经存在");
            }
            Map<String, Object> card = bank(s, bank);
            card.put("bankcard_id", s.newId());
            card.put("cardnumber", number);
            card.put("status", "0");
            card.put("bankcardname", r.p("bankcardname"));
            card.put("area", r.p("area"));
            card.put("bankaddress", r.p("bankaddress", ""));
            cards(seller).add(card);
            return SellerServer.ok();
        });
        s.on("capital/bankcard_del", r -> {
            for (Map<String, Object> seller : s.sellers) {
                Map<String, Object> card = card(seller, r.p("bankcard_id"));
                if (card != null) {
                    cards(seller).remove(card);
                    return SellerServer.ok();
                }
            }
            return SellerServer.fail(4101, "参数错误");
        });

        // ---- real name (factory verification) ----
        s.on("loginsell/ren", r -> {
            Map<String, Object> seller = s.seller(r.p("suid"));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            Map<String, Object> realname = new LinkedHashMap<>();
            for (String key : new String[]{"companyname", "license_number", "faname", "idcard"}) {
                if (r.p(key, "").isEmpty()) return SellerServer.fail(4101, "参数错误");
                realname.put(key, r.p(key));
            }
            for (String key : new String[]{"license_pic", "pic1", "pic2"}) {
                if (r.p(key, "").isEmpty()) return SellerServer.fail(4101, "参数错误");
                realname.put(key, s.saveBase64(r.p(key)));
            }
            realname.put("status", "0"); // waiting for review
            seller.put("realname", realname);
            return SellerServer.ok();
        });
        s.on("capital/realname_s", r -> {
            Map<String, Object> seller = s.seller(r.p("suid"));
            if (seller == null) return SellerServer.fail(4101, "参数错误");
            @SuppressWarnings("unchecked")
            Map<String, Object> realname = (Map<String, Object>) seller.get("realname");
            if (realname == null) return SellerServer.ok(null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("faname", realname.get("faname"));
            data.put("license_number", realname.get("license_number"));
            return SellerServer.ok(data);
        });
    }

    // ---- test and try hooks ----

    /**
     * Test and try hook: money reaches the seller's balance from outside (a third-party payment
     * or transfer), entered in the statement as a recharge.
     */
    public static void credit(Map<String, Object> seller, double amount) {
        SellerServer s = SellerServer.get();
        synchronized (s) {
            seller.put("balance", num(seller, "balance") + amount);
            entry(s, seller, "", amount, "充值", "1");
        }
    }

    /**
     * Test and try hook: the third-party payment of a recharge order arrives; the order becomes
     * paid and its amount is credited. Returns false when there is no such unpaid recharge.
     */
    public static boolean rechargePaid(String ordernumber) {
        SellerServer s = SellerServer.get();
        synchronized (s) {
            Map<String, Object> order = orders.get(ordernumber);
            if (order == null || !"1".equals(order.get("type")) || Boolean.TRUE.equals(order.get("paid"))) return false;
            Map<String, Object> seller = s.seller(String.valueOf(order.get("suid")));
            order.put("paid", true);
            seller.put("balance", num(seller, "balance") + (Double) order.get("money"));
            entry(s, seller, ordernumber, (Double) order.get("money"), "充值", "1");
            return true;
        }
    }

    // ---- the ledger ----

    /** Why a payment of an order of this type from the balance is refused, or null when it may go. */
    private static Object refusePayment(Map<String, Object> seller, SellerServer.Req r, String type) {
        if (seller == null || !"2".equals(r.p("uid_type"))) return SellerServer.fail(4101, "参数错误");
        if (!SellerServer.uniqueMatches(seller, r.p("unique"))) return SellerServer.fail(4444, "身份验证错误");
        if (!payPwdOk(seller, r.p("pay_pwd"))) return SellerServer.fail(4003, "支付密码不正确");
        Map<String, Object> order = orders.get(r.p("ordernumber"));
        if (order == null || !type.equals(order.get("type")) || !seller.get("suid").equals(order.get("suid"))) {
            return SellerServer.fail(4101, "订单不存在");
        }
        if (Boolean.TRUE.equals(order.get("paid"))) return SellerServer.fail(4101, "订单已支付");
        if ("4".equals(type) && "1".equals(seller.get("is_believe"))) return SellerServer.fail(4101, "保证金已缴纳");
        if ((Double) order.get("money") > num(seller, "balance") + 1e-9) return SellerServer.fail(4500, "余额不足");
        return null;
    }

    /** Pays an order that refusePayment let go from the seller's balance; returns its amount. */
    private static double pay(Map<String, Object> seller, String ordernumber) {
        Map<String, Object> order = orders.get(ordernumber);
        double amount = (Double) order.get("money");
        order.put("paid", true);
        seller.put("balance", num(seller, "balance") - amount);
        return amount;
    }

    private static Map<String, Object> order(SellerServer s, Map<String, Object> seller, String type, double amount) {
        String number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.newId();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("ordernumber", number);
        order.put("suid", seller.get("suid"));
        order.put("type", type);
        order.put("money", amount);
        order.put("paid", false);
        orders.put(number, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", money(amount));
        data.put("ordernumber", number);
        return data;
    }

    private static void entry(SellerServer s, Map<String, Object> seller, String ordernumber, double amount,
                              String behavior, String status) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("detail_id", s.newId());
        e.put("suid", seller.get("suid"));
        e.put("buid", "");
        e.put("ordernumber", ordernumber);
        e.put("deal_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        e.put("money", (amount >= 0 ? "+" : "-") + money(Math.abs(amount)));
        e.put("behavior", behavior);
        e.put("type", amount >= 0 ? "1" : "2");
        e.put("status", status);
        ledger(seller).add(e);
    }

    private static Map<String, Object> promise(Map<String, Object> seller) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"status", "believe_close", "long_believe", "is_believe", "believe_money"}) {
            data.put(key, seller.get(key));
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> ledger(Map<String, Object> seller) {
        return (List<Map<String, Object>>) seller.computeIfAbsent("ledger", k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cards(Map<String, Object> seller) {
        return (List<Map<String, Object>>) seller.computeIfAbsent("bankcards", k -> new ArrayList<Map<String, Object>>());
    }

    private static Map<String, Object> card(Map<String, Object> seller, String bankcardId) {
        for (Map<String, Object> card : cards(seller)) {
            if (card.get("bankcard_id").equals(bankcardId)) return card;
        }
        return null;
    }

    /** A bank of the reference data as the app reads it, with its icon's full address. */
    private static Map<String, Object> bank(SellerServer s, JsonObject bank) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bank_id", bank.get("bank_id").getAsString());
        m.put("bank_name", bank.get("bank_name").getAsString());
        m.put("bank_en", bank.get("bank_en").getAsString());
        m.put("bank_ico", s.url() + icon(s, bank.get("bank_en").getAsString(), bank.get("color").getAsString()));
        return m;
    }

    private static final Map<String, String> ICONS = new LinkedHashMap<>();

    /** A placeholder icon per bank: one square in the bank's colour, saved once. */
    private static String icon(SellerServer s, String bankEn, String color) {
        return ICONS.computeIfAbsent(bankEn, k -> {
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, Integer.parseInt(color.substring(1), 16));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return s.save(out.toByteArray(), "png");
        });
    }

    private static boolean payPwdOk(Map<String, Object> seller, String md5) {
        return "1".equals(seller.get("pay_pwd")) && md5 != null && md5.equals(seller.get("pay_password"));
    }

    private static double num(Map<String, Object> seller, String key) {
        Object v = seller.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
