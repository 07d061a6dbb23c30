package com.ant.seller;

import java.util.Map;

import com.hyphenate.chat.EMClient;

import standin.FundsApi;

/** Sellers for the tests: registered on the server stand-in, then logged in through the app. */
public final class Sellers {

    /**
     * Shared by every test in the JVM, so numbers stay distinct only within one run.
     */
    private static int next = 0;

    private Sellers() {
    }

    /** A mobile number no other test has used in this run. */
    public static String newMobile() {
        // For example, next = 1 gives "13900000001". Past 99999999 the number grows beyond 11
        // digits.
        return String.format("139%08d", ++next);
    }

    /** Boots the app, registers a seller on the server and logs in through the login screen. */
    public static Map<String, Object> loggedIn(Phone phone) {
        EMClient.getInstance().logout(false); // a chat login left by an earlier test in this JVM
        String mobile = newMobile();
        Map<String, Object> seller = phone.server.addSeller(mobile, "pass123");
        // The login fields are typed into only after this wait. The hand-written login in
        // AccountJobsTest waits the same 2100 ms.
        phone.waitMs(2100);
        phone.type("et_mobile_login", mobile);
        phone.type("et_pwd_login", "pass123");
        phone.tap("tv_login");
        return seller;
    }

    /** The pay password that payPwdSet and depositPaid set through the app. */
    public static final String PAY_PWD = "123456";

    /**
     * A logged-in seller who set the pay password PAY_PWD on the app's own screen (资金管理 →
     * 保证金 → the set-pay-password prompt → WithDrawPwdActivity). Ends on 资金管理.
     */
    public static Map<String, Object> payPwdSet(Phone phone) {
        Map<String, Object> seller = loggedIn(phone);
        phone.tap("rl_funds_management");
        phone.tap("rl_promise");
        phone.dialog(2); // 去设置
        phone.type("et_password", PAY_PWD);
        phone.type("et_password2", PAY_PWD);
        phone.tap("tv_submit");
        return seller;
    }

    /**
     * A logged-in seller whose deposit is paid through the app: a test's own call to the funds
     * stand-in credits the deposit's amount (the balance starts at 0), the pay password is set
     * (payPwdSet), and the deposit is paid from the home screen's gate (商品管理 →
     * PromiseMoneyActivity → PaymentActivity with the pay password). Ends on the home screen with
     * the gate open.
     */
    public static Map<String, Object> depositPaid(Phone phone) {
        // Must come first, because PaymentActivity below asks for PAY_PWD.
        Map<String, Object> seller = payPwdSet(phone);
        // Credits exactly the deposit, so the balance just covers it. String.valueOf accepts the
        // value whether it is stored as a number or a string.
        FundsApi.credit(seller, Double.parseDouble(String.valueOf(seller.get("believe_money"))));
        phone.back(); // 资金管理 → home
        phone.tap("rl_commodity_management"); // deposit not paid: PromiseMoneyActivity
        phone.tap("tv_submit");
        phone.type("et_pay_pwd", PAY_PWD);
        phone.tap("tv_pay");
        phone.back(); // 保证金 → home
        // Reads the server's own seller record, where is_believe "1" marks the deposit paid. The
        // screen dump shows where the flow stopped.
        if (!"1".equals(seller.get("is_believe")) || !(phone.front() instanceof MainActivity)) {
            throw new IllegalStateException("deposit not paid through the app:\n" + phone.show());
        }
        return seller;
    }
}
