/*
 * Static helpers that format numbers and date strings, mask phone numbers and names, compute an
 * MD5 hex digest, and swap colon-delimited tokens for keys of a JSON map read from assets. They
 * keep no state, and formatContentToEmoji rereads its map through getFromAssets on every call.
 */
package com.ant.seller.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 格式化数字为指定位数
     * @param data 初始数字
     * @return 格式化为两位数字符串
     */
    public static String formatStringToDecimals(Float data) {
        // The pattern always gives two decimals and at least one integer digit, so 7 gives "7.00"
        // and 0.5 gives "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(data);
    }

    public static String formatStringToDecimals(Double data) {
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(data);
    }

    /**
     * md5加密
     * @param info 原数据
     * @return md5加密后数据
     */
    public static String getMD5(String info) {
        String s = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes("UTF-8"));// 计算MD5函数
            byte[] encryption = md5.digest();
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++) {
                // Masking with 0xff turns each byte into 0..255 (-1 gives "ff"), and values below
                // 16 get a leading zero (0x0a gives "0a"), so the digest is always 32 lowercase
                // hex characters.
                if (Integer.toHexString(0xff & encryption[i]).length() == 1) {
                    strBuf.append("0").append(
                            Integer.toHexString(0xff & encryption[i]));
                } else {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }
            s = strBuf.toString();

        } catch (NoSuchAlgorithmException e) {

        } catch (UnsupportedEncodingException e) {

        }
        // If MD5 or UTF-8 is unavailable, the empty string is returned.
        return s;
    }

    /**
     * 格式化11位手机号为后4位
     * @param cardNo 手机号全号码
     * @return 后4位号码
     */
    public static String formatCardEnd4(String cardNo){
        String s;
        // Only input of exactly 11 characters passes, so "12345678901" gives "8901"; any other
        // length gives the fixed error text.
        if (cardNo.length() != 11) {
            s = "手机号有误";
        }else {
            s = "";
            s += cardNo.substring(cardNo.length() - 4);
        }
        return s;
    }


    /**
     * 格式化日期为年月
     * @param time 全日期
     * @return 年月
     */
    public static String formatTimeStart7(String time){
        String s;
        // Keeps the first 7 characters, the "yyyy-MM" part of a "yyyy-MM-dd" string; shorter input
        // gives the error text.
        if (time.length() < 7) {
            s = "时间有误";
        }else {
            s = "";
            s += time.substring(0, 7);
        }
        return s;
    }

    public static String encodeString(String data) {
        String result = "";
        int len = data.length();
        StringBuffer stringBuffer = new StringBuffer();
        // Masks by length: up to 3 characters keeps only the first ("abc" gives "a**"), 4 to 9
        // keeps the first and last ("abcdef" gives "a***f"), and 10 or more keeps the first three
        // and last two ("abcdefghij" gives "abc****ij").
        if (3 >= len) {
            stringBuffer.append(data.substring(0, 1));
            stringBuffer.append("**");
            result = stringBuffer.toString();
        } else if (len > 3 && len < 10) {
            stringBuffer.append(data.substring(0, 1));
            stringBuffer.append("***");
            stringBuffer.append(data.substring(len - 1, len));
            result = stringBuffer.toString();
        } else if (len >= 10) {
            stringBuffer.append(data.substring(0, 3));
            stringBuffer.append("****");
            stringBuffer.append(data.substring(len - 2, len));
            result = stringBuffer.toString();
        }
        return result;
    }

    public static String FormatDate(String str) { // 将以 yyyy-MM-dd 开头的日期
        // 变换成 yyyy.MM.dd 形式显示(只截取到天)，解析失败时原样返回
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (str != null) {
            try {
                // Parsing is lenient by default, so an out-of-range month or day rolls over
                // instead of failing.
                Date date = dateFormat.parse(str);
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy.MM.dd");
                return dateFormat1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public static String formatContentToEmoji(String content, Context mContext) {
        String jsonStr = getFromAssets("smile.json", mContext);
        Map<String, String> myMap = new Gson().fromJson(jsonStr, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Matches a colon, one or more non-colon characters and a colon, such as ":smile:". The
        // matcher scans the original string, so replacements made to content do not shift later
        // matches.
        Pattern patten = Pattern.compile(":[^:]+:");
        Matcher matcher = patten.matcher(content);
        while (matcher.find()) {
            String value = matcher.group();
            // Lookup is by value: the first key in HashMap order whose value equals the token
            // replaces every occurrence of that token, and tokens with no matching value are left
            // as they are.
            Set<String> kset = myMap.keySet();
            Iterator it = kset.iterator();
            while (it.hasNext()) {
                String ks = (String) it.next();
                if (value.equals(myMap.get(ks))) {
                    content = content.replace(value, ks);
                    System.out.println(ks);
                    break;
                }
            }
        }
        return content;
    }


    public static String getFromAssets(String fileName, Context mContext) {
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(mContext.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // Lines are joined with no separator between them. On any exception the text read
                // so far, possibly empty, is returned.
                Result = Result + line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }
}
