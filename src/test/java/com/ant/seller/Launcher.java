package com.ant.seller;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;

import standin.FundsApi;
import standin.GoodsApi;
import standin.MessagesApi;
import standin.MomentsApi;
import standin.OrdersApi;
import standin.StartApi;

/**
 * The app's start (launch.sh): starts the server stand-in, boots the app's Application and its
 * launcher activity in Robolectric, and takes typed commands on standard input, printing the
 * screen after each (the README lists the commands).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    static final String OUTSIDE = "outside parties: seller MOBILE PASSWORD | credit MOBILE AMOUNT"
            + " | order MOBILE PIECES | pay ORDERNUMBER | refund ORDERNUMBER AMOUNT | review MOBILE STATUS"
            + " | receive ORDERNUMBER | track ORDERNUMBER TEXT | release VERSION MINIMUM"
            + " | notice MOBILE TITLE | buyer NAME TEXT | elsewhere | push TITLE CONTENT | comment MOBILE NAME TEXT";

    /**
     * Runs session through JUnit so that Robolectric sets the app up. The exit code is 0 only when
     * it passed, and each failure prints its trace.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Phone phone = Phone.boot();
        System.out.print(phone.show());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits into at most three parts, so the TEXT of "type ID TEXT" keeps its spaces.
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    // An empty line or "show" only reprints the screen below.
                    case "": case "show": break;
                    case "tap": phone.tap(w[1]); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "item": phone.item(w[1], Integer.parseInt(w[2])); break;
                    case "swipe": phone.swipe(w[1], Integer.parseInt(w[2])); break;
                    case "drag": {
                        // drag needs four parts, so the line is split again without a limit.
                        String[] d = line.trim().split("\\s+");
                        phone.drag(d[1], Integer.parseInt(d[2]), Integer.parseInt(d[3]));
                        break;
                    }
                    case "notification": phone.notification(); break;
                    case "pull": phone.pull(w[1]); break;
                    case "more": phone.more(w[1]); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitMs(Long.parseLong(w[1])); break;
                    case "dialog": phone.dialog(Integer.parseInt(w[1])); break;
                    case "pick": {
                        // Drops "pick " (five characters). A trailing number is taken as the
                        // clip's seconds, so "dir/a b.mp4 12" is the file "dir/a b.mp4" at 12
                        // seconds. A path with spaces stays whole.
                        String file = line.trim().substring(5);
                        String[] clip = file.split("\\s+(?=\\d+$)");
                        phone.pick(clip.length > 1 ? Phone.clip(new File(clip[0]), Integer.parseInt(clip[1])) : new File(file));
                        break;
                    }
                    // Ends the test normally, so the exit code is then 0.
                    case "quit": return;
                    default:
                        // Anything else may be an outside party's command. Four parts are kept so
                        // that the TEXT of comment keeps its spaces.
                        if (!outside(phone, line.trim().split("\\s+", 4))) {
                            System.out.println("commands: show | tap ID[#N] | type ID TEXT | item LISTID N | swipe LISTID N"
                                    + " | drag LISTID FROM TO | pull ID | more ID | back | wait MS | dialog N | notification"
                                    + " | pick FILE [SECONDS] | quit\n" + OUTSIDE);
                        }
                }
            } catch (RuntimeException e) {
                // A failing command is printed and the session goes on. The screen is still
                // printed after it.
                System.out.println("error: " + e);
            }
            System.out.print(phone.show());
        }
    }

    /** What parties outside the app do (a buyer, the platform, a bank), through the stand-ins' hooks. */
    @SuppressWarnings("unchecked")
    private static boolean outside(Phone phone, String[] w) {
        // Looked up for every command, but only the commands taking MOBILE use seller, suid and
        // storeId.
        Map<String, Object> seller = w.length > 1 ? phone.server.sellerByMobile(w[1]) : null;
        // A missing seller gives null here, not the text "null".
        String suid = seller == null ? null : String.valueOf(seller.get("suid"));
        String storeId = seller == null ? null : String.valueOf(seller.get("store_id"));
        switch (w[0]) {
            case "seller": phone.server.addSeller(w[1], w[2]); break;
            case "credit": FundsApi.credit(seller, Double.parseDouble(w[2])); break;
            case "order": {
                List<Map<String, Object>> goods = GoodsApi.goodsOfStore(storeId);
                // The order is for the store's last listed good, in its first colour and first
                // size. A store without goods throws.
                Map<String, Object> good = goods.get(goods.size() - 1);
                Map<String, Object> colour = ((List<Map<String, Object>>) good.get("spec")).get(0);
                Map<String, Object> size = ((List<Map<String, Object>>) colour.get("ss")).get(0);
                Map<String, String> buyer = new HashMap<>();
                buyer.put("nickname", "买家");
                buyer.put("name", "买家");
                buyer.put("phone", "13700000000");
                buyer.put("area", "浙江省杭州市");
                buyer.put("area_desc", "文一路1号");
                buyer.put("huanxin", "buyer1");
                // Prints the new order number so that pay, refund, receive and track can name it.
                System.out.println("order " + OrdersApi.placeOrder(storeId, buyer, 0, List.of(OrdersApi.line(
                        (String) good.get("goodid"), (String) colour.get("color_id"), (String) size.get("size_id"),
                        Integer.parseInt(w[2])))).get("ordernumber"));
                break;
            }
            case "pay": OrdersApi.pay(w[1]); break;
            case "receive": OrdersApi.receive(w[1]); break;
            case "track": OrdersApi.track(w[1], rest(w, 2)); break;
            case "release": StartApi.releaseVersion(w[1], w[2]); break;
            case "refund": OrdersApi.requestRefund(w[1], "退货退款", "已收到货", "不合适", Double.parseDouble(w[2])); break;
            case "review": {
                List<Map<String, Object>> goods = GoodsApi.goodsOfStore(storeId);
                // Reviews the store's last listed good, the same one order uses. w[2] is the
                // status.
                GoodsApi.review((String) goods.get(goods.size() - 1).get("goodid"), w[2]);
                break;
            }
            // The rest of the line serves as both the title and the text.
            case "notice": MessagesApi.postSystemMessage(suid, rest(w, 2), rest(w, 2), ""); break;
            case "buyer": EMClient.getInstance().standInReceiveFromBuyer(w[1], rest(w, 2), Map.of("username", w[1])); break;
            case "elsewhere": EMClient.getInstance().standInLoginElsewhere(); break;
            // The payload is JSON as UTF-8 bytes, delivered to the app's Application.
            case "push": PushManager.getInstance().deliverTransmitPayload(phone.app, new Gson().toJson(
                    Map.of("title", w[1], "content", rest(w, 2))).getBytes(StandardCharsets.UTF_8)); break;
            // Comments on the first post that posts returns for the seller. w[2] is the buyer's
            // name and w[3] the text.
            case "comment": MomentsApi.commentFromBuyer(String.valueOf(MomentsApi.posts(suid).get(0).get("friends_id")), w[2], w[3]); break;
            default: return false;
        }
        // Lets the app react before the screen is printed.
        phone.settle();
        return true;
    }

    private static String rest(String[] w, int from) {
        // Joins the words from index from to the end. With "track N a b" split into four, rest(w,
        // 2) is "a b".
        return String.join(" ", Arrays.copyOfRange(w, from, w.length));
    }
}
