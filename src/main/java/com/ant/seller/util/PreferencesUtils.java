package com.ant.seller.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * SharedPreferences 存取工具，所有值存在同一个偏好文件中。
 */
public class PreferencesUtils {

    /**
     * Changing this name leaves the values saved under the old name unread.
     */
    public static final String PREFERENCE_NAME = "ant_seller";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes synchronously and returns false when the write failed. Every put here
        // does the same.
        return getPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * 不存在时返回 null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * 不存在时返回 false
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * 删除本应用 shared_prefs 目录下的所有偏好文件(/data/data/包名/shared_prefs)
     */
    public static void cleanSharedPreference(Context context) {
        // Works on the files on disk only. SharedPreferences objects already loaded in this
        // process keep their values in memory.
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = dir.listFiles();
        // listFiles gives null when the directory does not exist yet, e.g. before anything was
        // saved.
        if (files != null) {
            for (File file : files) {
                // A file that cannot be deleted is left in place without notice.
                file.delete();
            }
        }
    }

    /**
     * 清空本工具的偏好(内存中的缓存一并清空)
     */
    public static void clearData(Context context) {
        // Only the ant_seller file is cleared, through its editor, so memory and disk agree
        // afterwards.
        getPreferences(context).edit().clear().commit();
    }
}
