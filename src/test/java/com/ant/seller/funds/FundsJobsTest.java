/*
 * Drives the seller app's funds screens end to end under Robolectric. Each test boots a fresh
 * simulated Phone and prepares a seller on the fake server through Sellers or FundsApi. It then
 * taps through screens by view id and checks both the text on screen and the server-side seller
 * map (balance, status, bank cards, orders), so every UI step is confirmed against stored state.
 * The private helpers keep the card-entry sequence and text lookups in one place.
 */
package com.ant.seller.funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.ant.seller.MainActivity;
import com.ant.seller.Phone;
import com.ant.seller.Sellers;
import com.ant.seller.account.withdraw.WithDrawPwdActivity;
import com.ant.seller.fundmanage.FundManageActivity;
import com.ant.seller.fundmanage.bankcard.BankCardActivity;
import com.ant.seller.fundmanage.model.FundDetailModel;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.pay.PaymentActivity;
import com.ant.seller.util.PersonalInformationUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import standin.FundsApi;
import standin.StartApi;

/** The funds jobs, from the home screen's 资金管理 and the deposit gate. */
@RunWith(RobolectricTestRunner.class)
public class FundsJobsTest {

    /**
     * Replaced before every test by boot(), so no test sees another test's screens.
     */
    private Phone phone;

    @Before
    public void boot() {
        // Done before Phone.boot() so the app under test starts from a logged-out chat state.
        EMClient.getInstance().logout(false); // a chat login left by an earlier test in this JVM
        phone = Phone.boot();
    }

    /** Total, available and frozen; the set-pay-password prompt while none is set. */
    @Test
    public void fundSummaryAndPayPasswordPrompt() {
        Map<String, Object> seller = Sellers.loggedIn(phone);
        // With no deposit paid, all 1500 credited is available: total and available both read
        // 1500.00 and frozen 0.00, always with two decimals.
        FundsApi.credit(seller, 1500);
        phone.tap("rl_funds_management");
        assertEquals("1500.00", shown("tv_total_balance"));
        assertEquals("1500.00", shown("tv_useful_balance"));
        assertEquals("0.00", shown("tv_useless_balance"));
        // Sellers.loggedIn sets no pay password, so withdrawing shows the set-password prompt
        // instead of the withdraw form.
        phone.tap("rl_withdraw");
        assertTrue(phone.show().contains("请先设置支付密码"));
        // Dialog choices are counted from 1, so 2 is the second button.
        phone.dialog(2); // 去设置
        assertTrue(phone.front() instanceof WithDrawPwdActivity);
    }

    /** The statement lists every movement, newest first, ten a page. */
    @Test
    public void statementPaged() throws Exception {
        Map<String, Object> seller = Sellers.loggedIn(phone);
        // Eleven credits of 1 to 11 are one more than a page holds: page two has exactly one row
        // and page three is empty.
        for (int i = 1; i <= 11; i++) FundsApi.credit(seller, i);
        phone.tap("rl_funds_management");
        phone.tap("tv_detail");
        ListView list = (ListView) phone.view("money_detail_list");
        assertEquals(10, list.getAdapter().getCount());
        // Newest first: the last credit, 11, heads page one, and the first credit, 1, lands at
        // index 10 once page two is loaded.
        assertEquals("+11.00", ((FundDetailModel) list.getAdapter().getItem(0)).getMoney());
        // Loading more appends to the adapter instead of replacing it, so the count goes from 10
        // to 11.
        phone.more("pullToRefresh_layout");
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("+1.00", ((FundDetailModel) list.getAdapter().getItem(10)).getMoney());
        // A third pull finds nothing: only the toast appears and the list keeps its 11 rows.
        phone.more("pullToRefresh_layout");
        assertEquals("暂无更多数据", phone.toast());
        assertEquals(11, list.getAdapter().getCount());
    }

    /** A recharge order is created on the server; the third-party payment answers unpaid. */
    @Test
    public void rechargeOrderStaysUnpaid() {
        Map<String, Object> seller = Sellers.loggedIn(phone);
        phone.tap("rl_funds_management");
        phone.tap("rl_recharge");
        // An integer amount typed as 50 is shown on the payment screen as 50.00.
        phone.type("et_money", "50");
        phone.tap("tv_confirm");
        assertTrue(phone.front() instanceof PaymentActivity);
        assertEquals("50.00", shown("tv_pay_money"));
        assertTrue(shown("tv_pay_state").startsWith("待支付"));
        // The order number on screen is the key into FundsApi.orders, tying the displayed order to
        // its server record.
        Map<String, Object> order = FundsApi.orders.get(shown("tv_order_number"));
        assertEquals(50.0, order.get("money"));
        assertEquals(false, order.get("paid"));
        // No payment is completed, so after two backs the available balance on screen and the
        // server balance are both still zero.
        phone.back();
        phone.back();
        assertEquals("0.00", shown("tv_useful_balance"));
        assertEquals(0.0, seller.get("balance"));
    }

    /** The deposit paid from the balance (Sellers.depositPaid), its status, unfreezing it. */
    @Test
    public void depositPaidThenUnfrozen() {
        // depositPaid leaves 1000 frozen as the deposit and nothing available, so the total equals
        // the frozen amount.
        Map<String, Object> seller = Sellers.depositPaid(phone);
        phone.tap("rl_funds_management");
        assertEquals("1000.00", shown("tv_total_balance"));
        assertEquals("0.00", shown("tv_useful_balance"));
        assertEquals("1000.00", shown("tv_useless_balance"));
        phone.tap("rl_promise");
        assertEquals("1000.00", shown("tv_promise_money"));
        // Unfreezing moves the 1000 from frozen to available, sets the seller status to "0" and
        // brings the rl_submit view back.
        phone.tap("tv_free");
        phone.dialog(2); // 确定
        assertEquals("解冻成功", phone.toast());
        assertTrue(phone.view("rl_submit").isShown());
        assertEquals("0", seller.get("status"));
        phone.back();
        assertEquals("1000.00", shown("tv_useful_balance"));
        assertEquals("0.00", shown("tv_useless_balance"));
        phone.back();
        // With status "0" the shop counts as closed: goods management is refused with a toast and
        // the home screen stays in front.
        phone.tap("rl_commodity_management");
        assertEquals("店铺已关闭，无法进行商品管理", phone.toast());
        assertTrue(phone.front() instanceof MainActivity);
    }

    /** VipBuyActivity is started by nothing; what the code reaches is the home screen's badge. */
    @Test
    public void homeAsksVipState() {
        Sellers.loggedIn(phone);
        // Logging in alone is enough: the server log must hold a vip_view request, and the stored
        // user model ends with is_vip 0.
        assertTrue(phone.server.log.stream().anyMatch(l -> l.startsWith("capital/vip_view")));
        assertEquals(0, PersonalInformationUtils.getUserModelInformationUtils(phone.app).getIs_vip());
    }

    /** Cards added (bank picker, area pickers, card number), listed and one deleted. */
    @Test
    public void bankCardsAddedListedDeleted() {
        // payPwdSet gives a seller whose pay password is Sellers.PAY_PWD, which the card form and
        // withdrawals require.
        Map<String, Object> seller = Sellers.payPwdSet(phone);
        phone.tap("rl_bank_card");
        addCard(0, "6222020200112233445");
        addCard(1, "6217000010001234567");
        ListView cards = (ListView) phone.view("bank_card_list");
        assertEquals(2, cards.getAdapter().getCount());
        // Picking row 0 at each of the three area levels stores the area as "1;11;111"; bank 0 is
        // 中国工商银行.
        Map<String, Object> first = cards(seller).get(0);
        assertEquals("中国工商银行", first.get("bank_name"));
        assertEquals("1;11;111", first.get("area"));
        // The context menu is opened for row 0 as a long press would; settle() runs the pending UI
        // work so the menu dialog exists before dialog(1).
        cards.showContextMenuForChild(cards.getChildAt(0)); // long press
        phone.settle();
        phone.dialog(1); // 删除
        assertEquals("删除成功", phone.toast());
        assertEquals(1, cards.getAdapter().getCount());
        // Deleting row 0 removes the first card, so the one left on the server is the second.
        assertEquals("6217000010001234567", cards(seller).get(0).get("cardnumber"));
    }

    /** A withdrawal to the card chosen on the card list, with the pay password. */
    @Test
    public void withdrawalToChosenCard() {
        Map<String, Object> seller = Sellers.payPwdSet(phone);
        phone.tap("rl_bank_card");
        // Only the second bank's card is added, so row 0 of the picker is that card and bank_name
        // shows 中国建设银行.
        addCard(1, "6217000010001234567");
        phone.back();
        // 500 available before the withdrawal.
        FundsApi.credit(seller, 500);
        phone.tap("rl_withdraw");
        phone.tap("ll_select_bank_card");
        phone.item("bank_card_list", 0);
        assertEquals("中国建设银行", shown("bank_name"));
        phone.type("et_money", "200");
        phone.type("et_pay_pwd", Sellers.PAY_PWD);
        // Withdrawing 200 of 500 leaves 300 available and 200 frozen, and the app returns to the
        // funds screen.
        phone.tap("tv_confirm");
        assertTrue(phone.front() instanceof FundManageActivity);
        assertEquals("300.00", shown("tv_useful_balance"));
        assertEquals("200.00", shown("tv_useless_balance"));
    }

    /** A payment or withdrawal needs the right pay password and enough balance; a card number is added once. */
    @Test
    public void refusedWithoutPayPasswordOrBalance() {
        Map<String, Object> seller = Sellers.payPwdSet(phone);
        phone.tap("rl_bank_card");
        addCard(0, "6222020200112233445");
        // The same number a second time is refused with a toast; the form stays open, so one back
        // reaches the card list and a second back the funds screen.
        addCard(0, "6222020200112233445");
        assertEquals("该卡号已经存在", phone.toast());
        phone.back();
        assertTrue(phone.front() instanceof BankCardActivity);
        phone.back();

        // The wrong password is caught first; then 50 with the right password fails the
        // minimum-withdrawal check, and the server balance stays 150.
        FundsApi.credit(seller, 150);
        phone.tap("rl_withdraw");
        phone.tap("ll_select_bank_card");
        phone.item("bank_card_list", 0);
        phone.type("et_money", "120");
        phone.type("et_pay_pwd", "654321");
        phone.tap("tv_confirm");
        assertEquals("支付密码错误", phone.toast());
        phone.type("et_money", "50");
        phone.type("et_pay_pwd", Sellers.PAY_PWD);
        phone.tap("tv_confirm");
        assertEquals("金额小于最低提现金额", phone.toast());
        assertEquals(150.0, seller.get("balance"));
        phone.back();
        phone.back();

        phone.tap("rl_commodity_management"); // the deposit (1000.00) is due
        // Paying the 1000 deposit from a 150 balance: the wrong password is refused, then the
        // right one fails for want of funds, leaving is_believe "0" and the balance unchanged.
        phone.tap("tv_submit");
        phone.type("et_pay_pwd", "654321");
        phone.tap("tv_pay");
        assertEquals("支付密码不正确", phone.toast());
        phone.type("et_pay_pwd", Sellers.PAY_PWD);
        phone.tap("tv_pay");
        assertEquals("支付失败，请重试", phone.toast());
        assertTrue(phone.front() instanceof PaymentActivity);
        assertEquals("0", seller.get("is_believe"));
        assertEquals(150.0, seller.get("balance"));
    }

    /** The verification submitted where registration leads (RealNameActivity), then viewed under 实名认证. */
    @Test
    public void realNameSubmittedAtRegistrationThenViewed() throws Exception {
        // A mobile not yet registered, so registration creates a new seller.
        String mobile = Sellers.newMobile();
        // Waits out the app's start delay so the login screen with its register link is in front.
        phone.waitMs(2100);
        phone.tap("tv_to_register");
        phone.type("et_user_name", "李四");
        phone.type("et_user_mobile", mobile);
        phone.tap("tv_get_code");
        // The SMS code is read from StartApi for this mobile after tv_get_code requested it.
        phone.type("et_verify_code", String.valueOf(StartApi.smsCode(mobile)));
        phone.type("et_password", "pass123");
        phone.type("et_password2", "pass123");
        phone.type("et_company_name", "蚂蚁服饰");
        phone.tap("ll_select_industry");
        phone.dialog(1);
        phone.tap("ll_select_sort");
        phone.item("brand_list", 0);
        phone.tap("title_right");
        for (String place : new String[]{"ll_select_province", "ll_select_city", "ll_select_area"}) {
            phone.tap(place);
            phone.dialog(1);
        }
        phone.type("et_address", "文三路1号");
        // Registration leads straight to the real-name form, where the company name is typed again
        // in full.
        phone.tap("tv_register");
        phone.type("et_company_name", "蚂蚁服饰有限公司");
        phone.type("et_regist_number", "91330100MA2B000000");
        phone.type("et_legal_name", "李四");
        phone.type("et_id_number", "330102199001011234");
        // Each of the three photo slots is filled from the gallery, the second dialog choice, with
        // a generated 60 by 40 image.
        for (String photo : new String[]{"positive", "iv_card_1", "iv_card_2"}) {
            phone.tap(photo);
            phone.dialog(2); // 相册
            phone.pick(Phone.photo(60, 40));
        }
        phone.tap("tv_confirm");
        assertEquals("认证提交成功,请等待审核", phone.toast());
        // After submission the app returns to login; the server keeps the real-name data under the
        // seller found by mobile.
        assertTrue(phone.front() instanceof LoginActivity);
        @SuppressWarnings("unchecked")
        Map<String, Object> realname = (Map<String, Object>) phone.server.sellerByMobile(mobile).get("realname");
        assertEquals("330102199001011234", realname.get("idcard"));
        String licence = (String) realname.get("license_pic");
        // license_pic is a path starting with "uploads/"; stripping that prefix locates the stored
        // file in the server's upload directory, which must be non-empty.
        assertTrue(new File(phone.server.uploads, licence.substring("uploads/".length())).length() > 0);

        // Logging in with the new account shows the submitted verification under funds management.
        phone.type("et_mobile_login", mobile);
        phone.type("et_pwd_login", "pass123");
        phone.tap("tv_login");
        phone.tap("rl_funds_management");
        phone.tap("rl_real_name");
        assertEquals("李四", shown("tv_name"));
        // tv_card_id shows the registration number entered on the form, not the ID number.
        assertEquals("91330100MA2B000000", shown("tv_card_id"));
    }

    /** On the bank-card list: adds a card of bank n of the picker in 浙江省-杭州市-西湖区. */
    private void addCard(int bank, String number) {
        // Expects the bank-card list in front; title_right opens the add form.
        phone.tap("title_right");
        phone.tap("ll_account_bank");
        // Dialog choices start at 1, hence bank + 1 for a 0-based bank index.
        phone.dialog(bank + 1);
        phone.tap("ll_select_area");
        // Row 0 of each level: province, then city, then district in the same city_list.
        phone.item("area_list", 0);
        phone.item("city_list", 0);
        phone.item("city_list", 0);
        phone.type("et_bank_name", "张三");
        // The number is typed twice and the two must match; the pay password confirms the save.
        phone.type("et_bank_number", number);
        phone.type("et_bank_number_1", number);
        phone.type("et_pay_pwd", Sellers.PAY_PWD);
        phone.tap("tv_confirm");
    }

    /**
     * Current text of a TextView on the front screen, looked up by id name.
     */
    private String shown(String id) {
        return phone.text(id).getText().toString();
    }

    /**
     * The seller's bankcards list on the server; the cast is unchecked because the seller map
     * holds plain Objects.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cards(Map<String, Object> seller) {
        return (List<Map<String, Object>>) seller.get("bankcards");
    }

}
