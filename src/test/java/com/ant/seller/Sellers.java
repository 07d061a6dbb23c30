package com.ant.seller;

import java.util.Map;

/** Sellers for the tests: registered on the server stand-in, then logged in through the app. */
public final class Sellers {

    private static int next = 0;

    private Sellers() {
    }

    /** A mobile number no other test has used in this run. */
    public static String newMobile() {
        return String.format("139%08d", ++next);
    }

    /** Boots the app, registers a seller on the server and logs in through the login screen. */
    public static Map<String, Object> loggedIn(Phone phone) {
        String mobile = newMobile();
        Map<String, Object> seller = phone.server.addSeller(mobile, "pass123");
        phone.waitMs(2100);
        phone.type("et_mobile_login", mobile);
        phone.type("et_pwd_login", "pass123");
        phone.tap("tv_login");
        return seller;
    }
}
