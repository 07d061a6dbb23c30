/*
 * Robolectric tests that boot the app, register and log in a fresh seller before each test, then
 * drive screens by view id names through Phone. Each test checks what the user would see (toasts,
 * titles, loaded URLs, front activity) and, where points change, the server-side seller map. The
 * points test shares once and expects 0 to become 10; the scanner test builds barcode images with
 * ZXing and feeds them to ScannerActivity.decode as raw camera frames; the WeChat test calls
 * onResp directly instead of going through WeChat.
 */
package com.ant.seller.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ant.seller.MainActivity;
import com.ant.seller.Phone;
import com.ant.seller.Sellers;
import com.ant.seller.scanner.ScannerActivity;
import com.ant.seller.webview.WebActivity;
import com.ant.seller.webview.WebContentActivity;
import com.ant.seller.wxapi.WXEntryActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Points, web pages, the scanner and the WeChat share callback. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    private Phone phone;
    private Map<String, Object> seller;

    @Before
    public void logIn() {
        // Booting must come first because loggedIn types into the login screen of this booted app;
        // the pair runs before every test, so each test gets a new seller.
        phone = Phone.boot();
        seller = Sellers.loggedIn(phone);
    }

    /**
     * Reads the WebView named web_view on the current front screen, so it only makes sense while a
     * WebView page is showing.
     */
    private String loadedUrl() {
        return shadowOf((WebView) phone.view("web_view")).getLastLoadedUrl();
    }

    @Test
    public void myPointsShowWhatSharingEarned() {
        phone.tap("rl_my_points");
        assertEquals("0", phone.text("tv_point").getText().toString());
        phone.tap("iv_back");
        phone.tap("share");
        // One share is enough to move the count from 0 to 10, matching the toast's +10.
        phone.dialog(1); // the first share platform
        assertEquals("分享成功，积分+10", phone.toast());
        phone.tap("rl_my_points");
        assertEquals("10", phone.text("tv_point").getText().toString());
    }

    @Test
    public void storePageBannersAndCustomerServiceOpenWebPages() {
        phone.tap("my_shop");
        assertEquals("店铺主页", phone.text("title_name").getText().toString());
        // The URL is the failure message so a mismatch shows what was loaded.
        assertTrue(loadedUrl(), loadedUrl().endsWith("html/1index.html?type=2&id=" + seller.get("store_id")));
        phone.tap("title_back");

        // The banner's first child is a ViewPager whose children are the banner pages in order:
        // page 0 is a link banner, page 1 an HTML banner.
        ViewPager pages = (ViewPager) ((ViewGroup) phone.view("banner")).getChildAt(0);
        pages.getChildAt(0).performClick(); // a link banner
        // Lets the started activity reach the front before it is checked.
        phone.settle();
        assertTrue(phone.front() instanceof WebActivity);
        assertEquals("商家公告", phone.text("title_name").getText().toString());
        assertEquals("http://api.seller.example/html/notice.html", loadedUrl());
        phone.back();
        pages.getChildAt(1).performClick(); // an HTML banner
        phone.settle();
        assertTrue(phone.front() instanceof WebContentActivity);
        assertTrue(shadowOf((WebView) phone.view("web_content")).getLastLoadDataWithBaseURL().data.contains("开店指南"));
        phone.back();

        phone.tap("rl_account");
        phone.tap("ll_bind_mobile");
        phone.tap("tv_contact_service");
        assertEquals("平台客服", phone.text("title_name").getText().toString());
        assertEquals(phone.server.url() + "html/customer_service.html", loadedUrl());
    }

    /** A camera frame's luminance: the code's black modules dark, the rest light. */
    private static byte[] frame(BitMatrix code, int width, int height, boolean upright) {
        // Row-major luminance, index row * width + x, starting all light (255).
        byte[] y = new byte[width * height];
        java.util.Arrays.fill(y, (byte) 255);
        for (int cy = 0; cy < code.getHeight(); cy++) {
            for (int cx = 0; cx < code.getWidth(); cx++) {
                // held upright, the phone's landscape camera sees a horizontal barcode turned on its side
                int x = upright ? 150 + cy : 10 + cx;
                int row = upright ? 10 + cx : 10 + cy;
                if (code.get(cx, cy)) y[row * width + x] = 0;
            }
        }
        return y;
    }

    @Test
    public void scannerOpensAStoreLinkAndRejectsAnythingElse() throws Exception {
        phone.tap("richscan");
        String link = "http://api.seller.example/html/1index.html?type=2&id=77";
        ((ScannerActivity) phone.front()).decode(
                frame(new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 200, 200), 320, 240, false), 320, 240);
        phone.settle();
        assertTrue(phone.front() instanceof WebActivity);
        assertEquals("店铺主页", phone.text("title_name").getText().toString());
        // The scanned link reaches WebActivity unchanged in the web_url extra.
        assertEquals(link, phone.front().getIntent().getStringExtra("web_url"));
        phone.back();

        phone.tap("richscan");
        BitMatrix waybill = new Code128Writer().encode("SF1234567890", BarcodeFormat.CODE_128, 280, 60);
        ScannerActivity scanner = (ScannerActivity) phone.front();
        // The waybill does decode, and its text is returned as scan_result; the home screen then
        // rejects it with a toast rather than opening a page.
        assertTrue(scanner.decode(frame(waybill, 320, 300, true), 320, 300));
        assertEquals("SF1234567890", shadowOf(scanner).getResultIntent().getStringExtra("scan_result"));
        phone.settle();
        assertTrue(phone.front() instanceof MainActivity);
        assertEquals("无法识别图中二维码", phone.toast());
    }

    /** WeChat reports a successful share back to WXEntryActivity, which adds share points. */
    @Test
    public void weChatShareCallbackAddsSharePoints() {
        WXEntryActivity entry = (WXEntryActivity) phone.start(new Intent(phone.app, WXEntryActivity.class));
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // An errCode of 0 is the WeChat SDK's success code.
        shared.errCode = 0;
        entry.onResp(shared);
        phone.settle();
        assertEquals("分享成功，积分+10", phone.toast());
        // The server's seller map records the same 10 points the toast announces.
        assertEquals(10, ((Number) seller.get("integral")).intValue());
        assertTrue(phone.front() instanceof MainActivity);
    }
}
