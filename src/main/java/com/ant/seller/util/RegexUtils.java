/*
 * Static input validators. The is* methods return whether a regex matches the whole string, while
 * the verify* methods return 0 for success, 1 when the length is out of range and 2 when the
 * characters are wrong. The length check runs first.
 */
package com.ant.seller.util;

import android.support.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    public static final int VERIFY_SUCCESS = 0;
    private static final int VERIFY_LENGTH_ERROR = VERIFY_SUCCESS + 1;
    private static final int VERIFY_TYPE_ERROR = VERIFY_LENGTH_ERROR + 1;

    /**
     * Matches 11 digits exactly: a 1, then one of 3, 5, 7 or 8, then nine more digits.
     */
    public static final String REGEX_MOBILE = "[1][3578]\\d{9}";
    /**
     * Matches 17 digits followed by one final digit or an X in either case, 18 characters in all.
     */
    public static final String REGEX_ID_CARD = "^\\d{17}([0-9]|X|x)$";
    public static final String REGEX_BLUE_TOOTH = "^[a-zA-Z0-9]+$";

    //手机号验证
    public static boolean isMobile(String isMobile) {
        return Pattern.matches(REGEX_MOBILE, isMobile);

    }

    //身份证号验证
    public static boolean isIDCard(String idcard) {
        return Pattern.matches(REGEX_ID_CARD, idcard);
    }

    //蓝牙号验证
    public static boolean isBlueTooth(String isBlueTooth) {
        return Pattern.matches((REGEX_BLUE_TOOTH), isBlueTooth);
    }

    /**
     * 验证用户名是否合法
     */
    public static int verifyUsername(@NonNull String username) {
        int length = countLength(username);
        int result = VERIFY_SUCCESS;

        // Username length uses the weighted count. For example, "ab中文" counts as 2 + 2 × 2 = 6,
        // which is inside 4..20, while "中文" counts as 4 and also passes.
        if (length < 4 || length > 20) {
            result = VERIFY_LENGTH_ERROR;
        } else {
            String regex = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(username);
            if (!m.matches()) {
                result = VERIFY_TYPE_ERROR;
            }
        }

        return result;
    }

    /**
     * 验证密码是否合法
     */
    public static int verifyPassword(@NonNull String password) {
        int length = password.length();
        int result = VERIFY_SUCCESS;
        if (length < 6 || length > 18) {
            result = VERIFY_LENGTH_ERROR;
        } else {
            // \w allows letters, digits and underscore, so any other symbol returns type error 2.
            String regex = "^\\w+$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(password);
            if (!m.matches()) {
                result = VERIFY_TYPE_ERROR;
            }
        }
        return result;
    }

    // 非ASCII字符按两个字符计算长度
    private static int countLength(@NonNull String string) {
        // Each character outside 0x00 to 0xff is replaced by two asterisks, so it counts twice
        // toward the length.
        String newString = string.replaceAll("[^\\x00-\\xff]", "**");
        return newString.length();
    }


}
