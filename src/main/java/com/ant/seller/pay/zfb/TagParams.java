package com.ant.seller.pay.zfb;

/**
 * Shared string keys: three broadcast action names for a pay result (success, fail, wait), three
 * tag strings, and the key for stored personal information.
 */
public class TagParams {
    /**
     * 支付账号有效
     */
    public static final String ACTION_PAY_RESULT_BROADCAST_SUCCESS = "ACTION_PAY_RESULT_BROADCAST_SUCCESS";
    /**
     * 支付账号失败
     */
    public static final String ACTION_PAY_RESULT_BROADCAST_FAIL = "ACTION_PAY_RESULT_BROADCAST_FAIL";
    /**
     *     等待
     */
    public static final String ACTION_PAY_RESULT_BROADCAST_WAIT = "ACTION_PAY_RESULT_BROADCAST_WAIT";

    /**
     * The value of each of these tag constants is the same as its own name.
     */
    public static final String TAG_SHOW_DOCTOR ="TAG_SHOW_DOCTOR";
    public static final String TAG_DIARY_SHOW ="TAG_DIARY_SHOW";
    public static final String TAG_DIARY_DELETE ="TAG_DIARY_DELETE";

    /**
     * 个人信息key
     */
    public static final String TAG_USER_INFORMATION ="userInformation";
}
