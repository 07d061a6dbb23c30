/*
 * Checks the home screen a freshly logged-in seller lands on. Server banners open web screens; the
 * VIP badge shows not_vip, and pull-to-refresh re-requests the carousel and VIP status, read from
 * the server's request log. An incoming buyer message lights the red dot until the message centre
 * is opened. The tiles open their screens, with goods and the circle sent to the deposit screen
 * instead. After a chat login elsewhere, tiles ask the seller to log in again. logIn() runs before
 * each test and leaves the phone on MainActivity.
 */
package com.ant.seller.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.ant.seller.MainActivity;
import com.ant.seller.Phone;
import com.ant.seller.R;
import com.ant.seller.Sellers;
import com.ant.seller.account.AccountActivity;
import com.ant.seller.active.ActiveActivity;
import com.ant.seller.address.AddressActivity;
import com.ant.seller.aftersale.AfterSaleActivity;
import com.ant.seller.fastsend.FastSendActivity;
import com.ant.seller.fundmanage.FundManageActivity;
import com.ant.seller.fundmanage.promise.PromiseMoneyActivity;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.message.MessageCenterActivity;
import com.ant.seller.order.OrderActivity;
import com.ant.seller.points.MyPointsActivity;
import com.ant.seller.scanner.ScannerActivity;
import com.ant.seller.setting.SettingActivity;
import com.ant.seller.webview.WebActivity;
import com.ant.seller.webview.WebContentActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;


/** The home screen, its banners, badges and tiles, gated as the code gates them. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private Phone phone;
    private Map<String, Object> seller;

    @Before
    public void logIn() {
        phone = Phone.boot();
        // The seller record is kept so the refresh test can check the uid sent with the VIP
        // request.
        seller = Sellers.loggedIn(phone);
        assertTrue(phone.front() instanceof MainActivity);
    }

    /** Banners from the server open their pages; the VIP badge; pull to refresh asks again. */
    @Test
    public void bannersBadgeAndRefresh() throws Exception {
        // phone.show() renders the screen as text; the banner holds two pages from the server.
        assertTrue(phone.show().contains("[pages banner] 2 pages"));
        phone.item("banner", 0); // a link
        assertTrue(phone.front() instanceof WebActivity);
        assertEquals("http://api.seller.example/html/notice.html", phone.front().getIntent().getStringExtra("web_url"));
        assertEquals("商家公告", phone.front().getIntent().getStringExtra("title"));
        phone.back();
        phone.item("banner", 1); // html
        assertTrue(phone.front() instanceof WebContentActivity);
        assertTrue(phone.front().getIntent().getStringExtra("web_content").contains("开店指南"));
        phone.back();

        ImageView vip = (ImageView) phone.view("iv_is_vip");
        // The Robolectric shadow gives the badge drawable's source resource; a new seller is not a
        // VIP.
        assertEquals(R.mipmap.not_vip, shadowOf(vip.getDrawable()).getCreatedFromResId());

        // Only the requests logged after this point are joined, so the check covers the refresh
        // alone.
        int asked = phone.server.log.size();
        phone.pull("pullToRefresh_layout");
        String requests = String.join("\n", phone.server.log.subList(asked, phone.server.log.size()));
        assertTrue(requests, requests.contains("Homemodular/carousel"));
        assertTrue(requests, requests.contains("capital/vip_view {uid=" + seller.get("suid") + "}"));
        assertTrue(phone.show().contains("[pages banner] 2 pages"));
    }


    /** A buyer's message lights the red dot; the message centre clears it. */
    @Test
    public void redDot() {
        // The dot starts hidden and stays so until a buyer message arrives.
        assertEquals(View.GONE, phone.view("iv_red").getVisibility());
        EMClient.getInstance().standInReceiveFromBuyer("buyer1", "在吗", Collections.singletonMap("username", "买家"));
        phone.settle();
        assertEquals(View.VISIBLE, phone.view("iv_red").getVisibility());
        phone.tap("rl_message_center");
        assertTrue(phone.front() instanceof MessageCenterActivity);
        phone.back();
        // Returning from the message centre hides the dot again.
        assertEquals(View.GONE, phone.view("iv_red").getVisibility());
    }

    /** Each tile opens its screen; goods and the circle wait for the new store's deposit. */
    @Test
    public void tiles() {
        // A newly logged-in seller has paid no deposit, so these two tiles toast and open the
        // deposit screen.
        phone.tap("rl_commodity_management");
        assertEquals("缴纳保证金后才能进行商品管理哦~", phone.toast());
        assertTrue(phone.front() instanceof PromiseMoneyActivity);
        phone.back();
        phone.tap("my_cirlcle");
        assertEquals("缴纳保证金后才能进入圈子哦~", phone.toast());
        assertTrue(phone.front() instanceof PromiseMoneyActivity);
        phone.back();

        // Each tile id paired with the screen it must open; the settings tile and the avatar both
        // lead to settings.
        Object[][] tiles = {{"rapid_delivery", FastSendActivity.class}, {"rl_order_management", OrderActivity.class},
                {"rl_after_sale", AfterSaleActivity.class}, {"rl_address_administration", AddressActivity.class},
                {"rl_account", AccountActivity.class}, {"rl_funds_management", FundManageActivity.class},
                {"rl_event_management", ActiveActivity.class}, {"rl_my_points", MyPointsActivity.class},
                {"rl_setting", SettingActivity.class}, {"userhead", SettingActivity.class},
                {"my_shop", WebActivity.class}, {"richscan", ScannerActivity.class}};
        for (Object[] tile : tiles) {
            phone.tap((String) tile[0]);
            // The tile id is the failure message, naming the tile that went wrong.
            assertEquals((String) tile[0], tile[1], phone.front().getClass());
            phone.back();
            // Each back must return home, so every tile is tapped from the same starting screen.
            assertTrue(phone.front() instanceof MainActivity);
        }
    }

    /** Logged out (the chat account used elsewhere), a tile asks to log in first. */
    @Test
    public void loggedOutTilesAskToLogIn() {
        EMClient.getInstance().standInLoginElsewhere();
        phone.settle();
        phone.dialog(1); // 登录
        assertTrue(phone.front() instanceof LoginActivity);
        // Backing out of the login screen leaves the seller on home but logged out.
        phone.back();
        assertTrue(phone.front() instanceof MainActivity);
        phone.tap("rl_order_management");
        assertTrue(phone.show().contains("您还未登录，请登录后重试"));
        // The tile shows a login prompt instead of opening its screen.
        phone.dialog(2); // 去登录
        assertTrue(phone.front() instanceof LoginActivity);
    }
}
