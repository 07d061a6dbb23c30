/*
 * Drives the seller app's start-up screens end to end through a simulated phone, asserting on the
 * front activity, toasts, dialogs, stored preferences and the seller records kept by an in-process
 * server. Each test boots a fresh phone, waits past the splash delay, then taps and types into
 * views by their id names. SMS codes are read back from the server side with StartApi.smsCode, so
 * registration and password reset can finish without a real message. Server version settings are
 * shared static state, which is why the version test restores them when it finishes.
 */
package com.ant.seller.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ant.seller.MainActivity;
import com.ant.seller.Phone;
import com.ant.seller.Sellers;
import com.ant.seller.fundmanage.realname.RealNameActivity;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.login.forget.ForgetPasswordActivity;
import com.ant.seller.splash.SplashActivity;
import com.ant.seller.util.PreferencesUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.SellerServer;
import standin.StartApi;

/** The start's jobs: launch, register, log in, forgotten password, login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private Phone phone;

    @Before
    public void boot() {
        // Booting before every test gives each case its own start at the splash screen, so the
        // first step of each test is waiting past it.
        phone = Phone.boot();
    }

    /** The splash for 2 s, then the login screen; once logged in, the next launch goes home. */
    @Test
    public void launch() {
        // Checking at 1900 ms and again after another 200 ms (2100 ms total) pins the splash delay
        // between those two marks.
        phone.waitMs(1900);
        assertTrue(phone.front() instanceof SplashActivity);
        phone.waitMs(200);
        assertTrue(phone.front() instanceof LoginActivity);
        Sellers.loggedIn(phone);
        assertTrue(phone.front() instanceof MainActivity);

        // The second boot is expected to remember the login from the first phone, so after the
        // splash it skips the login screen and opens home.
        Phone again = Phone.boot();
        assertTrue(again.front() instanceof SplashActivity);
        again.waitMs(2100);
        assertTrue(again.front() instanceof MainActivity);
    }

    /** The registration form, its SMS code and pickers; the server keeps the seller; real name next. */
    @Test
    public void register() {
        // A fresh mobile number keeps this seller from colliding with sellers added by other tests
        // on the shared server.
        String mobile = Sellers.newMobile();
        phone.waitMs(2100);
        phone.tap("tv_to_register");
        phone.type("et_user_name", "张三");
        phone.type("et_user_mobile", mobile);
        phone.tap("tv_get_code");
        assertEquals("验证码已发送", phone.toast());
        phone.type("et_verify_code", String.valueOf(StartApi.smsCode(mobile)));
        phone.type("et_password", "abc123");
        phone.type("et_password2", "abc123");
        phone.type("et_company_name", "杭州蚂蚁服饰");
        phone.tap("ll_select_industry");
        // Choosing index 1 here is expected to be stored as industrial_belt "1", as asserted after
        // registration.
        phone.dialog(1);
        phone.tap("ll_select_sort");
        // Tapping list items 0 and 2 picks two categories, whose names are joined for tv_sort and
        // whose ids are expected as "1;3" in intention_id.
        phone.item("brand_list", 0);
        phone.item("brand_list", 2);
        phone.tap("title_right");
        assertEquals("女装、鞋靴", phone.text("tv_sort").getText().toString());
        phone.tap("ll_select_province");
        phone.dialog(1);
        phone.tap("ll_select_city");
        phone.dialog(1);
        phone.tap("ll_select_area");
        phone.dialog(2);
        phone.type("et_address", "文三路1号");
        phone.tap("tv_register");

        // A successful registration moves straight on to the real-name screen instead of returning
        // to login.
        assertTrue(phone.front() instanceof RealNameActivity);
        Map<String, Object> seller = phone.server.sellerByMobile(mobile);
        // The server stores the MD5 of the password, never the plain text, so the comparison
        // hashes the typed value the same way.
        assertEquals(SellerServer.md5("abc123"), seller.get("password"));
        assertEquals("杭州蚂蚁服饰", seller.get("companyname"));
        assertEquals("1", seller.get("industrial_belt"));
        assertEquals("1;3", seller.get("intention_id"));
        assertEquals("1;11;112", seller.get("area_id"));
        assertEquals("浙江省;杭州市;余杭区", seller.get("area"));
        // the real-name step submits for the new seller
        assertEquals(seller.get("suid"), PreferencesUtils.getString(phone.app, "uid"));
    }

    /** A registered mobile gets no code; a wrong code and unequal passwords are refused. */
    @Test
    public void registerRefusals() {
        String taken = Sellers.newMobile();
        phone.server.addSeller(taken, "pass123");
        String mobile = Sellers.newMobile();
        phone.waitMs(2100);
        phone.tap("tv_to_register");
        phone.type("et_user_name", "张三");
        phone.type("et_user_mobile", taken);
        phone.tap("tv_get_code");
        assertEquals("该账号已注册", phone.toast());
        // A null code proves the server refused to send anything to a mobile that is already
        // registered, not just that the app showed a toast.
        assertNull(StartApi.smsCode(taken));

        phone.type("et_user_mobile", mobile);
        phone.tap("tv_get_code");
        int code = StartApi.smsCode(mobile);
        // Any code other than the sent one must be refused; adding 1 keeps six digits, and 999999
        // wraps to 100000, so 123456 becomes 123457.
        phone.type("et_verify_code", String.valueOf(code == 999999 ? 100000 : code + 1));
        phone.tap("tv_register");
        assertEquals("验证码输入有误请确认您的验证码", phone.toast());
        phone.type("et_verify_code", String.valueOf(code));
        // The correct code typed with a different number is still refused, showing the code is
        // bound to the mobile it was sent to.
        phone.type("et_user_mobile", Sellers.newMobile()); // a number the code was not sent to
        phone.tap("tv_register");
        assertEquals("验证码输入有误请确认您的验证码", phone.toast());
        phone.type("et_user_mobile", mobile);
        phone.type("et_password", "abc123");
        phone.type("et_password2", "abc124");
        phone.tap("tv_register");
        assertEquals("您输入的两次密码不一致", phone.toast());
        // None of the three refused attempts may leave a seller record behind.
        assertNull(phone.server.sellerByMobile(mobile));
    }

    /** The code's own checks, the server's refusal, then the server and chat logins and home. */
    @Test
    public void logIn() {
        String mobile = Sellers.newMobile();
        Map<String, Object> seller = phone.server.addSeller(mobile, "pass123");
        phone.waitMs(2100);
        // Tapping login with empty fields checks the app's own validation, which reports the
        // missing mobile before the missing password.
        phone.tap("tv_login");
        assertEquals("请输入手机号", phone.toast());
        phone.type("et_mobile_login", mobile);
        phone.tap("tv_login");
        assertEquals("请输入密码", phone.toast());
        phone.type("et_pwd_login", "pass124");
        phone.tap("tv_login");
        // A wrong password is refused by the server, and the login screen stays in front.
        assertEquals("用户名密码不正确", phone.toast());
        assertTrue(phone.front() instanceof LoginActivity);

        phone.type("et_pwd_login", "pass123");
        phone.tap("tv_login");
        assertTrue(phone.front() instanceof MainActivity);
        assertEquals("登录成功", phone.toast());
        // With save-password unticked, the stored password stays an empty string.
        assertEquals("", PreferencesUtils.getString(phone.app, "password")); // save-password was not ticked
        // the chat account did not exist: the code created it and logged in
        assertEquals(seller.get("huanxin"), EMClient.getInstance().getCurrentUser());
        // The chat account name is expected to be "seller" followed by the seller's suid, the same
        // name the chat client reports as logged in.
        assertEquals("seller" + seller.get("suid"), seller.get("huanxin"));
        assertTrue(PreferencesUtils.getBoolean(phone.app, "isLogin"));
    }

    /** After the chat account is used elsewhere, the login screen comes back filled in. */
    @Test
    public void savedPassword() {
        String mobile = Sellers.newMobile();
        phone.server.addSeller(mobile, "pass123");
        phone.waitMs(2100);
        phone.type("et_mobile_login", mobile);
        phone.type("et_pwd_login", "pass123");
        // Ticking save-password is what lets the login screen refill both fields after the forced
        // logout below.
        phone.tap("cb_save_pwd");
        phone.tap("tv_login");
        assertTrue(phone.front() instanceof MainActivity);

        EMClient.getInstance().standInLoginElsewhere();
        // Settling lets the queued chat callback run before the dialog text is checked.
        phone.settle();
        assertTrue(phone.show().contains("您的帐号异地登录，是否再次登录?"));
        // Choosing the dialog's login option returns to the login screen with the saved mobile and
        // password filled in.
        phone.dialog(1); // 登录
        assertTrue(phone.front() instanceof LoginActivity);
        assertEquals(mobile, phone.text("et_mobile_login").getText().toString());
        assertEquals("pass123", phone.text("et_pwd_login").getText().toString());
        phone.tap("tv_login");
        assertTrue(phone.front() instanceof MainActivity);
    }

    /** A new password by SMS code; the next login takes it and refuses the old one. */
    @Test
    public void forgottenPassword() {
        String mobile = Sellers.newMobile();
        Map<String, Object> seller = phone.server.addSeller(mobile, "old123");
        phone.waitMs(2100);
        phone.tap("tv_forget_pwd");
        assertTrue(phone.front() instanceof ForgetPasswordActivity);
        // An unregistered number is refused before any code is sent.
        phone.type("et_mobile", Sellers.newMobile());
        phone.tap("tv_get_code");
        assertEquals("账号不存在，去注册吧", phone.toast());
        phone.type("et_mobile", mobile);
        phone.tap("tv_get_code");
        phone.type("et_verify_code", String.valueOf(StartApi.smsCode(mobile)));
        phone.type("et_new_pwd", "new456");
        phone.type("et_new_pwd_2", "new456");
        Map<String, Object> other = phone.server.addSeller(Sellers.newMobile(), "other1");
        // Swapping the mobile after the code was sent must fail and must leave the other seller's
        // password unchanged, as the next assertion checks.
        phone.type("et_mobile", (String) other.get("username")); // the code went to another number
        phone.tap("tv_submit");
        assertEquals("验证码输入有误请确认您的验证码", phone.toast());
        assertEquals(SellerServer.md5("other1"), other.get("password"));
        phone.type("et_mobile", mobile);
        phone.tap("tv_submit");
        assertEquals("修改密码成功", phone.toast());
        assertTrue(phone.front() instanceof LoginActivity);
        // The assertion expects the map returned by addSeller to reflect the server's update after
        // the reset.
        assertEquals(SellerServer.md5("new456"), seller.get("password"));

        phone.type("et_mobile_login", mobile);
        // The old password must now be refused and only the new one accepted.
        phone.type("et_pwd_login", "old123");
        phone.tap("tv_login");
        assertEquals("用户名密码不正确", phone.toast());
        phone.type("et_pwd_login", "new456");
        phone.tap("tv_login");
        assertTrue(phone.front() instanceof MainActivity);
    }

    /** The customer-service number dials; the help dialog opens and closes. */
    @Test
    public void serviceAndHelp() {
        phone.waitMs(2100);
        assertEquals("客服热线：400-800-1234", phone.text("tv_service_phone").getText().toString());
        phone.tap("tv_service_phone");
        // The last recorded outside launch is the intent the tap just sent, so it is checked for a
        // dial action and the tel: URI.
        Intent dial = phone.outside.get(phone.outside.size() - 1).intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        phone.tap("tv_answer");
        // tv_answer opens a help dialog, and iv_back inside it closes it again.
        assertTrue(phone.dialog() != null);
        phone.tap("iv_back");
        assertNull(phone.dialog());
    }

    /** A newer version asks on the login screen; a higher minimum forces the update at home. */
    @Test
    public void versionCheck() {
        try {
            // A release version above the app's version with an unchanged minimum gives only an
            // optional prompt that can be dismissed.
            StartApi.releaseVersion("1.1.0", "1.0.0");
            phone.waitMs(2100);
            assertTrue(phone.show().contains("有新的版本，马上更新?"));
            phone.dialog(1); // 下次更新
            assertNull(phone.dialog());

            // Raising the minimum to the release version puts the app below it, so home shows a
            // forced update.
            StartApi.releaseVersion("1.1.0", "1.1.0");
            Sellers.loggedIn(phone);
            assertTrue(phone.front() instanceof MainActivity);
            assertTrue(phone.show().contains("当前版本低于最低更新版本"));
            // Back must not dismiss the forced update dialog.
            phone.back(); // not cancellable
            assertTrue(phone.dialog() != null);
            phone.dialog(1); // 立即更新
            Intent store = phone.outside.get(phone.outside.size() - 1).intent;
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.ant.seller", store.getDataString());
        } finally {
            // Restoring both versions in finally keeps the shared server state from prompting in
            // other tests, even when an assertion fails.
            StartApi.releaseVersion("1.0.0", "1.0.0");
        }
    }
}
