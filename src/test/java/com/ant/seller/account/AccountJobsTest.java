package com.ant.seller.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.seller.MainActivity;
import com.ant.seller.Phone;
import com.ant.seller.R;
import com.ant.seller.Sellers;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

import standin.SellerServer;
import standin.StartApi;

/** Account centre, settings, store editing and addresses. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void changedLoginPasswordIsTheOneTheNextLoginNeeds() {
        Phone phone = Phone.boot();
        String mobile = Sellers.newMobile();
        // The seller is created straight on the server, so this test fills in the login form
        // itself instead of calling Sellers.loggedIn.
        Map<String, Object> seller = phone.server.addSeller(mobile, "pass123");
        phone.waitMs(2100);
        phone.type("et_mobile_login", mobile);
        phone.type("et_pwd_login", "pass123");
        // Ticking save-password is what lets the final tv_login tap work after logout without
        // typing either field.
        phone.tap("cb_save_pwd");
        phone.tap("tv_login");
        phone.tap("rl_account");
        phone.tap("ll_change_pwd");
        // The wrong old password must be refused first; the two new-password fields keep their
        // text, so only the old one is retyped before the second submit.
        phone.type("et_old_password", "wrong99");
        phone.type("et_new_password", "newpass9");
        phone.type("et_new_password_2", "newpass9");
        phone.tap("tv_submit");
        assertEquals("旧密码不正确", phone.toast());
        phone.type("et_old_password", "pass123");
        phone.tap("tv_submit");
        // The server keeps only the digest, so the new password is compared through
        // SellerServer.md5.
        assertEquals(SellerServer.md5("newpass9"), seller.get("password"));
        assertTrue(phone.front() instanceof AccountActivity);

        // log out: the login screen offers the saved password, and it is the one that logs in
        phone.back();
        phone.tap("rl_setting");
        phone.tap("tv_logout");
        phone.dialog(2); // 退出
        assertTrue(phone.front() instanceof LoginActivity);
        // Nothing is typed: the fields hold what was saved, and reaching MainActivity proves the
        // saved password now opens the account. phone.show() is the failure message, so a failure
        // prints the screen.
        phone.tap("tv_login");
        assertTrue(phone.show(), phone.front() instanceof MainActivity);
    }

    @Test
    public void phoneBindingVerifiesTheOldNumberThenBindsTheNewOne() {
        Phone phone = Phone.boot();
        Map<String, Object> seller = Sellers.loggedIn(phone);
        String old = (String) seller.get("username");
        phone.tap("rl_account");
        phone.tap("ll_bind_mobile");
        assertEquals(old, phone.text("tv_user_mobile").getText().toString());
        phone.tap("tv_change_phone");
        phone.tap("tv_get_code");
        // One more than the code sent to the old number is always a wrong code, which must be
        // refused with the toast below.
        phone.type("et_verify_code", String.valueOf(StartApi.smsCode(old) + 1));
        phone.tap("tv_submit");
        assertEquals("验证码输入有误请确认您的验证码", phone.toast());
        phone.type("et_verify_code", String.valueOf(StartApi.smsCode(old)));
        phone.tap("tv_submit");
        // Once the old number is verified, the same flow moves on to entering the new number.
        assertEquals("换绑手机号", phone.text("title_name").getText().toString());

        String fresh = Sellers.newMobile();
        phone.type("et_mobile", fresh);
        phone.tap("tv_get_code");
        phone.type("et_verify_code", String.valueOf(StartApi.smsCode(fresh)));
        // The code was sent to fresh, so submitting it under another number must fail and leave
        // username unchanged.
        phone.type("et_mobile", Sellers.newMobile()); // a number the code was not sent to
        phone.tap("tv_submit");
        assertEquals("验证码输入有误请确认您的验证码", phone.toast());
        assertEquals(old, seller.get("username"));
        phone.type("et_mobile", fresh);
        phone.tap("tv_submit");
        assertEquals(fresh, seller.get("username"));
        assertEquals(fresh, phone.text("tv_user_mobile").getText().toString());
    }

    @Test
    public void payPasswordIsSetThenChangedWithAnSmsCode() {
        Phone phone = Phone.boot();
        Map<String, Object> seller = Sellers.loggedIn(phone);
        phone.tap("rl_account");
        phone.tap("ll_pay_pwd");
        assertEquals("设置支付密码", phone.text("title_name").getText().toString());
        phone.type("et_password", "123456");
        phone.type("et_password2", "123456");
        phone.tap("tv_submit");
        // pay_pwd "1" marks that a pay password exists, which is why the next visit opens in
        // change mode.
        assertEquals("1", seller.get("pay_pwd"));
        assertEquals(SellerServer.md5("123456"), seller.get("pay_password"));

        phone.tap("ll_pay_pwd");
        assertEquals("修改支付密码", phone.text("title_name").getText().toString());
        // Change mode needs an SMS code for the account's current number.
        phone.tap("tv_get_code");
        phone.type("et_verify_code", String.valueOf(StartApi.smsCode((String) seller.get("username"))));
        phone.type("et_password", "123456");
        phone.type("et_password2", "123456");
        phone.tap("tv_submit");
        // Resubmitting the current pay password is rejected before anything is stored.
        assertEquals("旧密码不能与新密码相同", phone.toast());
        phone.type("et_password", "654321");
        phone.type("et_password2", "654321");
        phone.tap("tv_submit");
        assertEquals(SellerServer.md5("654321"), seller.get("pay_password"));
        assertTrue(phone.front() instanceof AccountActivity);
    }

    @Test
    public void settingsChangeTheStoreLogoAndLogOut() throws Exception {
        Phone phone = Phone.boot();
        Map<String, Object> seller = Sellers.loggedIn(phone);
        phone.tap("rl_setting");
        phone.tap("ll_photo");
        phone.dialog(2); // 相册
        // Phone.photo(60, 40) makes a 60 by 40 picture file for the picker to return.
        phone.pick(Phone.photo(60, 40));
        assertEquals("上传成功", phone.toast());
        String logo = (String) seller.get("logo");
        // The stored logo path starts with "uploads/"; dropping that prefix gives the file under
        // the server's upload folder, and a non-zero length shows the bytes arrived.
        assertTrue(logo, new File(phone.server.uploads, logo.substring("uploads/".length())).length() > 0);

        phone.tap("tv_logout");
        phone.dialog(2); // 退出
        assertTrue(phone.front() instanceof LoginActivity);
        // The server log must hold the logout call carrying this seller's suid.
        assertTrue(phone.server.log.contains("loginsell/logout {suid=" + seller.get("suid") + "}"));
    }

    @Test
    public void storeEditSavesEveryField() throws Exception {
        Phone phone = Phone.boot();
        Map<String, Object> seller = Sellers.loggedIn(phone);
        phone.tap("rl_setting");
        phone.tap("ll_store_edit");
        phone.type("et_company_name", "蚂蚁服饰");
        phone.type("et_company_info", "专做女装");
        phone.tap("ll_select_area");
        // The first row of each level gives 浙江省, 杭州市, 西湖区; city_list is tapped twice because the
        // same list then offers districts.
        phone.item("area_list", 0);
        phone.item("city_list", 0);
        phone.item("city_list", 0);
        assertEquals("浙江省-杭州市-西湖区", phone.text("tv_area").getText().toString());
        phone.type("et_company_address", "文三路1号");
        phone.type("et_register_money", "100万");
        phone.tap("ll_select_opercation");
        // Options 1, 2 and 3 of the three dialogs are saved as ids 1, 2 and 3 and read back as the
        // labels checked at the end.
        phone.dialog(1);
        phone.tap("ll_select_type");
        phone.dialog(2);
        phone.tap("ll_select_job");
        phone.dialog(3);
        phone.tap("img_shop");
        phone.dialog(2);
        phone.pick(Phone.photo(60, 40));
        // Tapping the first grid cell brings up the same picture-source dialog as the shop image.
        phone.item("grid_photo", 0);
        phone.dialog(2);
        phone.pick(Phone.photo(60, 40));
        phone.tap("title_right"); // the photos are encoded on a thread of their own, then sent
        // Upload finishes off the main thread, so this polls up to 50 times at 100 ms, about 5 s,
        // for the settings screen to return.
        for (int i = 0; i < 50 && !(phone.front() instanceof SettingActivity); i++) phone.waitMs(100);

        assertTrue(phone.show(), phone.front() instanceof SettingActivity);
        assertEquals("蚂蚁服饰", seller.get("companyname"));
        assertEquals("专做女装", seller.get("comp_desc"));
        // The screen shows the area joined by "-", while the server stores names and ids joined by
        // ";".
        assertEquals("浙江省;杭州市;西湖区", seller.get("area"));
        assertEquals("1;11;111", seller.get("area_id"));
        assertEquals("文三路1号 100万 1 2 3", seller.get("address") + " " + seller.get("capital") + " "
                + seller.get("bus_id") + " " + seller.get("comp_id") + " " + seller.get("industry_id"));
        assertTrue(((String) seller.get("img")).startsWith("uploads/"));
        // No ";" in the path means exactly one company picture was sent.
        assertTrue(((String) seller.get("companyimg")).matches("uploads/[^;]+"));
        assertEquals("蚂蚁服饰", phone.text("tv_seller_name").getText().toString());
        assertEquals("浙江省-杭州市-西湖区", phone.text("tv_area_result").getText().toString());

        // opened again, the screen shows what was saved
        phone.tap("ll_store_edit");
        assertEquals("生产厂家", phone.text("tv_operation_mode").getText().toString());
        assertEquals("有限责任公司", phone.text("tv_company_type").getText().toString());
        assertEquals("箱包", phone.text("tv_main_job").getText().toString());
        assertEquals(2, ((GridView) phone.view("grid_photo")).getAdapter().getCount());
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() {
        Phone phone = Phone.boot();
        Sellers.loggedIn(phone);
        phone.tap("rl_address_administration");
        // With no addresses the empty-state view is shown.
        assertTrue(phone.view("ll_nodata").isShown());
        phone.tap("ll_new_address");
        phone.type("et_name", "张三");
        phone.type("et_mobile", "13800001111");
        phone.tap("ll_select_area");
        // Row 1, then the first city and district, gives 广东省广州市天河区.
        phone.item("area_list", 1);
        phone.item("city_list", 0);
        phone.item("city_list", 0);
        phone.type("et_address", "体育西路8号");
        phone.tap("cb_set_default");
        phone.tap("tv_save");
        // The row shows the area with no separators, then a space and the street.
        assertEquals("广东省广州市天河区 体育西路8号", row(phone));

        // Tapping the row reopens the form filled with the saved area and default flag.
        phone.item("address_list", 0);
        assertEquals("广东省广州市天河区", phone.text("tv_area_result").getText().toString());
        assertTrue(((CheckBox) phone.view("cb_set_default")).isChecked());
        phone.type("et_address", "体育东路9号");
        phone.tap("tv_save");
        assertEquals("广东省广州市天河区 体育东路9号", row(phone));

        // Edit mode shows each row's delete button, which is clicked directly on the first child
        // view.
        phone.tap("title_right"); // 编辑
        ((ViewGroup) phone.view("address_list")).getChildAt(0).findViewById(R.id.tv_delete).performClick();
        phone.dialog(2); // 确定
        assertTrue(phone.view("ll_nodata").isShown());
    }

    /**
     * Asserts the list holds exactly one address and returns its tv_address text; getChildAt(0)
     * needs the list to be laid out.
     */
    private static String row(Phone phone) {
        ListView list = (ListView) phone.view("address_list");
        assertEquals(1, list.getAdapter().getCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_address)).getText().toString();
    }
}
