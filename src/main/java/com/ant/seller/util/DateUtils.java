package com.ant.seller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    // 服务器和本地记录时间的格式
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按指定格式返回当前时间
     */
    public static String getCurrentTime(String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. The default
        // locale and time zone apply.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 格式的时间转换成指定格式，解析失败时原样返回
     */
    public static String getWantDate(String time, String pattern) {
        try {
            // The input must match TIME_PATTERN from its start. Anything else, such as a date
            // without the time, ends in the catch and comes back unchanged.
            Date date = new SimpleDateFormat(TIME_PATTERN).parse(time);
            return new SimpleDateFormat(pattern).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
