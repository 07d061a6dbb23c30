/*
 * Drives the seller app's order, shipping, after-sale and activity screens end to end under
 * Robolectric, checking both what the screens show and what OrdersApi.ORDERS holds afterwards.
 * Before each test logIn() boots a fresh Phone and logs a seller in, keeping the suid and store id
 * that order() and post() use to tie orders to that seller. Each test first builds its orders in
 * the states it needs with order(), then taps through the UI. page() finds the ViewPager tab a
 * list lives on; rows(), row(), text() and tapInRow() read and press its ListView rows. refunds()
 * reads the after-sale list's model objects, and scan() hands the scanner a generated barcode
 * frame.
 */
package com.ant.seller.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.seller.Phone;
import com.ant.seller.R;
import com.ant.seller.Sellers;
import com.ant.seller.active.activedetail.ActivrDetailActivity;
import com.ant.seller.aftersale.protocol.ProtocolActivity;
import com.ant.seller.fastsend.FastSendActivity;
import com.ant.seller.fastsend.send.SendProductActivity;
import com.ant.seller.fastsend.send.express.ExpressActivity;
import com.ant.seller.message.chat.ChatNewActivity;
import com.ant.seller.order.OrderActivity;
import com.ant.seller.order.changeprice.ChangePriceActivity;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.ant.seller.orderdetail.OrderDetailActivity;
import com.ant.seller.orderdetail.express.LookupExpressActivity;
import com.ant.seller.scanner.ScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.OrdersApi;

/** The order jobs: order lists, closing and repricing, shipping, order detail, refunds, activities. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /**
     * Buyer fields sent with every placed order; the detail test finds several of them on screen
     * verbatim, and the "huanxin" value comes back as the chat screen's userId extra.
     */
    private static final Map<String, String> BUYER = Map.of("nickname", "小王", "phone", "13812345678", "name", "王五",
            "area", "浙江省杭州市", "area_desc", "文一路1号", "liuy", "尽快发货", "huanxin", "buyer_xw");
    /** One good in two sizes: 2 × 50 + 1 × 100, freight 8, so the order comes to 208.00. */
    private static final List<Map<String, Object>> LINES = List.of(
            OrdersApi.line("7", "羊毛衫", "YM01", "", "1", "红色", "2", "M", 2, 50),
            OrdersApi.line("7", "羊毛衫", "YM01", "", "1", "红色", "3", "L", 1, 100));

    /**
     * Reassigned by logIn() before every test, so no test sees another's phone or seller.
     */
    private Phone phone;
    private String suid;
    private String store;

    @Before
    public void logIn() {
        EMClient.standInReset(); // the chat login of an earlier test in this JVM
        phone = Phone.boot();
        // The seller record's suid and store_id are kept as strings because they go straight into
        // form bodies and placeOrder().
        Map<String, Object> seller = Sellers.loggedIn(phone);
        suid = String.valueOf(seller.get("suid"));
        store = String.valueOf(seller.get("store_id"));
    }

    @Test
    public void orderListsByState() {
        // Status codes as the asserted labels show them: 10 unpaid, 20 to ship, 30 shipped, 40
        // done, 50 closed. One order each, so every list holds exactly one row.
        String unpaid = order(10), toShip = order(20), shipped = order(30), done = order(40), closed = order(50);
        phone.tap("rl_order_management");
        assertEquals(List.of("订单号：" + unpaid + " 待付款"), rows(page("viewpager", 0)));
        assertEquals(List.of("订单号：" + toShip + " 待发货"), rows(page("viewpager", 1)));
        assertEquals(List.of("订单号：" + shipped + " 已发货"), rows(page("viewpager", 2)));
        // The completed tab set reuses the same pager, so tabs 0 and 1 now hold done and closed.
        phone.tap("rb_complete");
        assertEquals(List.of("订单号：" + done + " 已完成"), rows(page("viewpager", 0)));
        assertEquals(List.of("订单号：" + closed + " 已关闭"), rows(page("viewpager", 1)));
    }

    @Test
    public void changePricesThenCloseAnUnpaidOrder() {
        String no = order(10);
        phone.tap("rl_order_management");
        tapInRow(page("viewpager", 0), 0, "tv_btn_right");
        assertTrue(phone.front() instanceof ChangePriceActivity);
        phone.type("et_total_price", "180"); // shared over the lines by their original prices: 90 + 90
        phone.type("et_freight", "10");
        // Goods 180 plus freight 10 give 190.00; against the original 208.00 that is 20.00 off.
        assertEquals("190.00", phone.text("actual_price").getText().toString());
        assertEquals("降 ¥20.00", phone.text("drop_price").getText().toString());
        phone.type("et_change_price", "60"); // the M line alone: goods 60 + 90
        // The total field is recomputed as the sum of the line prices, 60 + 90, and shows a plain
        // double rather than a two-decimal string; 150 + 10 freight gives the actual price 160.00.
        assertEquals("150.0", phone.text("et_total_price").getText().toString());
        assertEquals("160.00", phone.text("actual_price").getText().toString());
        phone.tap("sure");
        phone.dialog(2);
        assertEquals("修改价格成功", phone.toast());
        assertTrue(phone.front() instanceof OrderActivity);
        // The stored order holds the per-line subtotals exactly as entered on the screen.
        Map<String, Object> order = stored(no);
        assertEquals(10.0, order.get("shipping_fee"));
        assertEquals(List.of(60.0, 90.0), List.of(line(order, 0).get("subtotal"), line(order, 1).get("subtotal")));
        View toPay = page("viewpager", 0);
        // The list row's total includes the freight and names it separately.
        assertEquals("合计：¥160.00（含运费¥10.00）", text(row(toPay, 0), "tv_order_price"));

        tapInRow(toPay, 0, "tv_btn_left");
        assertTrue(phone.show().contains("message: 确定要关闭交易吗?"));
        phone.dialog(2);
        // Closing moves the order to 50, and the unpaid page's list empties without the screen
        // being reopened.
        assertEquals(50, stored(no).get("status"));
        assertEquals(0, rows(toPay).size());
        phone.tap("rb_complete");
        assertEquals(List.of("订单号：" + no + " 已关闭"), rows(page("viewpager", 1)));
    }

    @Test
    public void anOrderPaidMeanwhileCanNoLongerBeClosedOrRepriced() {
        String no = order(10);
        phone.tap("rl_order_management");
        assertTrue(page("viewpager", 1).findViewById(R.id.ll_nodata).isShown()); // nothing to ship yet
        View toPay = page("viewpager", 0);
        OrdersApi.pay(no); // the buyer pays while the seller looks at the unpaid list
        // The unpaid row is still shown because the list was not reloaded; the server refuses the
        // close, and the order stays at 20.
        tapInRow(toPay, 0, "tv_btn_left");
        phone.dialog(2);
        assertEquals("只有待付款的订单可以关闭", phone.toast());
        assertEquals(20, stored(no).get("status"));

        tapInRow(toPay, 0, "tv_btn_right");
        // Setting the M line to 0 first raises the zero-price warning; only after it is confirmed
        // does the server's refusal appear.
        phone.type("et_change_price", "0");
        phone.tap("sure");
        assertTrue(phone.show().contains("message: 您有商品价格为0，确定要这么修改吗？"));
        phone.dialog(2);
        assertEquals("只有待付款的订单可以改价", phone.toast());
        assertTrue(phone.front() instanceof ChangePriceActivity);
        assertEquals(100.0, line(stored(no), 0).get("subtotal"));
    }

    @Test
    public void shipFromTheToShipListTheQuickShipScreenAndTheDetail() throws Exception {
        // The to-ship list puts the newest order first, so row 0 is third, as checked after
        // shipping.
        String first = order(20), second = order(20), third = order(20);
        phone.tap("rl_order_management");
        tapInRow(page("viewpager", 1), 0, "tv_btn_right");
        assertTrue(phone.front() instanceof SendProductActivity);
        assertEquals("浙江省杭州市文一路1号", phone.text("tv_buyer_address").getText().toString());
        // Validation runs in order: the courier is checked first, then the waybill number.
        phone.tap("tv_send_product");
        assertEquals("请选择物流公司", phone.toast());
        phone.tap("ll_select_express");
        assertTrue(phone.front() instanceof ExpressActivity);
        // Row 1 of the courier list is 圆通, which the server stores as the code "yuantong".
        phone.item("express_list", 1);
        assertEquals("圆通速递", phone.text("tv_express_name").getText().toString());
        phone.tap("tv_send_product");
        assertEquals("请填写运单编号", phone.toast());
        phone.type("et_express_id", "YT1001");
        phone.tap("tv_send_product");
        assertEquals("发货成功", phone.toast());
        assertTrue(phone.front() instanceof OrderActivity);
        assertEquals(List.of("订单号：" + third + " 已发货"), rows(page("viewpager", 2)));
        assertEquals("YT1001", stored(third).get("waybill"));
        assertEquals("yuantong", stored(third).get("express_code"));

        phone.back();
        phone.tap("rapid_delivery");
        assertTrue(phone.front() instanceof FastSendActivity);
        phone.tap("tv_btn_right"); // the newest: second
        phone.tap("ll_select_express");
        phone.item("express_list", 0);
        phone.tap("ll_scanner");
        assertTrue(phone.front() instanceof ScannerActivity);
        // A successful decode fills the waybill field on the shipping screen.
        scan("SF2002");
        assertEquals("SF2002", phone.text("et_express_id").getText().toString());
        phone.tap("tv_send_product");
        assertTrue(phone.front() instanceof FastSendActivity);
        assertEquals("SF2002", stored(second).get("waybill"));

        // Only first is still unshipped, so it is row 0 of the quick-ship list.
        phone.item("order_list", 0);
        assertTrue(phone.front() instanceof OrderDetailActivity);
        assertEquals(first, phone.text("tv_order_id").getText().toString());
        // For an order still to ship, the detail screen's logistics button reads 发货 and leads to
        // the shipping screen.
        assertEquals("发货", phone.text("tv_lookup_express").getText().toString());
        phone.tap("tv_lookup_express");
        phone.tap("ll_select_express");
        // Row 3 of the courier list gives the code "yunda".
        phone.item("express_list", 3);
        phone.type("et_express_id", "YD3003");
        phone.tap("tv_send_product");
        assertEquals("发货成功", phone.toast());
        assertEquals(30, stored(first).get("status"));
        assertEquals("yunda", stored(first).get("express_code"));
    }

    @Test
    public void orderDetailContactsTheBuyerAndShowsTheLogistics() {
        // order(30) ships with courier yunda and waybill "YD" plus the order number, which the
        // logistics screen shows below.
        String no = order(30);
        OrdersApi.track(no, "【杭州】快件已到达杭州转运中心");
        phone.tap("rl_order_management");
        phone.item(page("viewpager", 2).findViewById(R.id.order_list), 0);
        assertTrue(phone.front() instanceof OrderDetailActivity);
        String detail = phone.show();
        for (String shown : new String[]{"tv_buyer_name: 小王", "tv_order_id: " + no, "tv_receive_name: 王五",
                "tv_contact_name: 13812345678", "tv_buyer_address: 浙江省杭州市文一路1号", "tv_buyer_message: 尽快发货",
                "tv_order_money: 208.00", "tv_express_money: 8.00", "shop_exhibition_title: 羊毛衫", "size: 尺寸：M",
                "tv_lookup_express: 查看物流"}) {
            // The order money 208.00 is 2 × 50 + 1 × 100 goods plus 8 freight; the size shown is
            // from the first line.
            assertTrue(shown + "\n" + detail, detail.contains(shown));
        }
        for (String time : new String[]{"tv_order_time", "tv_pay_time", "tv_send_time"}) {
            // A shipped order has been placed, paid and sent, so all three times are filled.
            assertFalse(time, phone.text(time).getText().toString().isEmpty());
        }
        assertEquals(4, ((RecyclerView) phone.view("shopping_list")).getAdapter().getItemCount());

        phone.tap("iv_message");
        assertTrue(phone.front() instanceof ChatNewActivity);
        assertEquals("buyer_xw", phone.front().getIntent().getStringExtra("userId"));
        phone.back();
        phone.tap("iv_dial");
        // phone.outside collects intents that leave the app; the newest is the dial request for
        // the buyer's number.
        Intent dial = phone.outside.get(phone.outside.size() - 1).intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13812345678", dial.getDataString());

        phone.tap("tv_lookup_express");
        assertTrue(phone.front() instanceof LookupExpressActivity);
        assertEquals("韵达快递", phone.text("tv_express_name").getText().toString());
        assertEquals("YD" + no, phone.text("waybill_number").getText().toString());
        ListView messages = (ListView) phone.view("message_list");
        // Two logistics entries, with the one added by track() listed first; time_list keeps one
        // time per entry.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("【杭州】快件已到达杭州转运中心", messages.getAdapter().getItem(0));
        assertEquals(2, ((ListView) phone.view("time_list")).getAdapter().getCount());
    }

    @Test
    public void refundsAreAgreedRefusedAndPaidAfterTheGoodsComeBack() {
        // The after-sale list shows the newest request first, so rows 0, 1 and 2 are refused,
        // withGoods and moneyOnly.
        String moneyOnly = order(20), withGoods = order(30), refused = order(20);
        OrdersApi.requestRefund(moneyOnly, "仅退款", "未收到货", "不想要了", 208);
        OrdersApi.requestRefund(withGoods, "退货退款", "已收到货", "尺码不合适", 100);
        OrdersApi.requestRefund(refused, "仅退款", "未收到货", "拍错了", 50);
        phone.tap("rl_after_sale");
        assertEquals(List.of(refused + " 待审核", withGoods + " 待审核", moneyOnly + " 待审核"), refunds());

        phone.item("product_list", 0);
        assertEquals("拍错了", phone.text("tv_drawback_result").getText().toString());
        phone.tap("tv_canle_drawback");
        phone.dialog(2);
        assertEquals("您已拒绝退款", phone.toast());

        // Return-and-refund takes two steps: agree, then confirm the goods came back.
        phone.item("product_list", 1);
        assertEquals("退货退款", phone.text("tv_drawback_type").getText().toString());
        phone.tap("tv_allow_drawback");
        phone.dialog(2);
        assertEquals("你已同意退款", phone.toast());
        phone.item("product_list", 1); // waiting for the goods to come back
        assertEquals("确认收货并退款", phone.text("tv_allow_drawback").getText().toString());
        // Once agreed, refusing is no longer offered.
        assertFalse(phone.view("tv_canle_drawback").isShown());
        phone.tap("tv_allow_drawback");
        phone.dialog(2);
        assertEquals("你已确认收货并退款", phone.toast());

        // Refund-only is settled in a single agreement and moves to 退款中.
        phone.item("product_list", 2);
        phone.tap("tv_allow_drawback");
        phone.dialog(2);
        assertEquals(List.of(refused + " 拒绝退款", withGoods + " 已退款", moneyOnly + " 退款中"), refunds());
        // The refused order goes back to 20 (to ship); both agreed orders end at 50.
        assertEquals(List.of(20, 50, 50), List.of(stored(refused).get("status"), stored(withGoods).get("status"), stored(moneyOnly).get("status")));
        phone.item("product_list", 2); // the platform pays the money back: nothing left to do
        assertFalse(phone.view("bottom").isShown());

        // The deal-detail link on the after-sale screen opens the user agreement.
        phone.tap("rl_deal_detail");
        assertTrue(phone.front() instanceof ProtocolActivity);
        assertEquals("用户协议", phone.text("title_name").getText().toString());
        assertTrue(phone.text("tv_protocol").getText().toString().contains("卖家须在48小时内发货"));
    }

    @Test
    public void activitiesAllAndMineDetailAndSignUp() {
        phone.tap("rl_event_management");
        RecyclerView all = page("vp_fragment", 0).findViewById(R.id.recyclerView);
        // The "all" tab lists two activities, while "mine" shows its empty state until the seller
        // signs up.
        assertEquals(2, all.getAdapter().getItemCount());
        assertTrue(page("vp_fragment", 1).findViewById(R.id.ll_nodata).isShown());

        phone.item(page("vp_fragment", 0).findViewById(R.id.recyclerView), 0);
        assertTrue(phone.front() instanceof ActivrDetailActivity);
        assertEquals("春季新品推广周", phone.text("tv_title").getText().toString());
        assertEquals("我要报名", phone.text("tv_apply").getText().toString());
        phone.tap("tv_apply");
        assertEquals("报名成功", phone.toast());
        assertEquals("已报名", phone.text("tv_apply").getText().toString());
        // Signing up a second time for the same activity fails with the generic request-failed
        // toast.
        phone.tap("tv_apply");
        assertEquals("请求失败，请重试", phone.toast());

        phone.back();
        View mine = page("vp_fragment", 1);
        RecyclerView mineList = mine.findViewById(R.id.recyclerView);
        // After signing up, "mine" lists that single activity and hides its empty state.
        assertEquals(1, mineList.getAdapter().getItemCount());
        assertFalse(mine.findViewById(R.id.ll_nodata).isShown());
    }

    // ---- helpers ----

    /**
     * An order of a buyer at this store, taken to the status given: the buyer's steps through the
     * stand-in's hooks, the seller's earlier steps (closing, shipping with 韵达 "YD"+number) sent
     * to the server as the app sends them.
     */
    private String order(int status) {
        // placeOrder() returns the new order's record; only its number is kept.
        String no = (String) OrdersApi.placeOrder(store, BUYER, 8, LINES).get("ordernumber");
        // Closing is posted as the seller, with suid, the way the app closes an unpaid order.
        if (status == 50) post("S_orders/order_canceled", "suid=" + suid + "&ordernumber=" + no);
        // Orders left unpaid or closed stop here, before payment.
        if (status == 50 || status == 10) return no;
        // Payment moves the order to 20; status 30 then adds shipping, and 40 adds receipt on top
        // of that. Example: order(40) places, pays, ships and receives.
        OrdersApi.pay(no);
        if (status >= 30) post("orders/send_order", "ordernumber=" + no + "&shipping_type=yunda&shipping_code=YD" + no);
        if (status == 40) OrdersApi.receive(no);
        return no;
    }

    private void post(String path, String form) {
        try {
            // Posts a form to the server's base URL plus index.php/ and the path.
            HttpURLConnection c = (HttpURLConnection) new URL(phone.server.url() + "index.php/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // Every post must answer with code 200 in its JSON body, or the test fails here.
            assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":200"));
        } catch (java.io.IOException e) {
            // Wrapped unchecked so order() and the tests need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Linear search of the server's order list; an unknown number throws rather than returning
     * null.
     */
    private static Map<String, Object> stored(String ordernumber) {
        for (Map<String, Object> o : OrdersApi.ORDERS) {
            if (o.get("ordernumber").equals(ordernumber)) return o;
        }
        throw new IllegalArgumentException(ordernumber);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> line(Map<String, Object> order, int n) {
        return ((List<Map<String, Object>>) order.get("lines")).get(n);
    }

    /** The view of page tab of the pager with this id that shows now, after swiping to it. */
    private View page(String pagerId, int tab) {
        // Searches only views that are shown, so a pager with the same id on a hidden screen is
        // never picked.
        ViewPager pager = pager(phone.front().getWindow().getDecorView(),
                phone.app.getResources().getIdentifier(pagerId, "id", phone.app.getPackageName()));
        pager.setCurrentItem(tab);
        // Settling after the tab change lets the fragment build its view before it is read.
        phone.settle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static ViewPager pager(View v, int id) {
        // Hidden subtrees are pruned whole; among shown views, the first match in depth-first
        // order wins.
        if (!v.isShown()) return null;
        if (v instanceof ViewPager && v.getId() == id) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The order list's rows of a page: "number status" as shown. */
    private static List<String> rows(View page) {
        ListView list = page.findViewById(R.id.order_list);
        List<String> rows = new ArrayList<>();
        // Reads the laid-out child views, so every adapter position has to be on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(text(row(page, i), "tv_order_number") + " " + text(row(page, i), "tv_order_status"));
        }
        return rows;
    }

    private static View row(View page, int n) {
        ListView list = page.findViewById(R.id.order_list);
        // Turns an adapter position into a child index; ListView.getChildAt gives null for a
        // position that is not laid out.
        return list.getChildAt(n - list.getFirstVisiblePosition());
    }

    private static String text(View row, String idName) {
        // Ids are looked up by resource name at run time, since callers pass them as strings.
        int id = row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void tapInRow(View page, int n, String idName) {
        View button = row(page, n).findViewById(row(page, n).getResources().getIdentifier(idName, "id", phone.app.getPackageName()));
        button.performClick();
        // Settling lets any dialog, toast or screen opened by the click appear before the next
        // step.
        phone.settle();
    }

    /** The after-sale list's rows: "order number status" (what AfterSaleAdapter shows of each). */
    private List<String> refunds() {
        ListView list = (ListView) phone.view("product_list");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads the adapter's model objects, not views, so rows off screen are counted too.
            WitnDrawModel.DataBean row = (WitnDrawModel.DataBean) list.getAdapter().getItem(i);
            rows.add(row.getOrdernumber() + " " + row.getStatus());
        }
        return rows;
    }

    /** Answers the scanner as its camera would: hands it a preview frame showing this barcode. */
    private void scan(String code) throws com.google.zxing.WriterException {
        int w = 400, h = 100;
        // A Code 128 barcode drawn into a 400 × 100 bit matrix.
        BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, w, h);
        byte[] frame = new byte[w * h];
        for (int y = 0; y < h; y++) {
            // Row-major grayscale frame, one byte per pixel: black modules 0, white 255. Pixel x =
            // 5, y = 2 goes to index 2 × 400 + 5 = 805.
            for (int x = 0; x < w; x++) frame[y * w + x] = m.get(x, y) ? 0 : (byte) 255;
        }
        ((ScannerActivity) phone.front()).decode(frame, w, h);
        phone.settle();
    }
}
