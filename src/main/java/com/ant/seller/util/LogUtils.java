/*
 * Writes each message at the chosen level three times, once under each of three fixed tags, so
 * filtering logcat by any one of those tags shows every message. The private constructor keeps the
 * class from being instantiated.
 */
package com.ant.seller.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "ant";

    private static final String TAG_DALANG = "devtag1";

    private static final String TAG_ZMZ = "devtag2";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
        Log.d(TAG_DALANG, msg);
        Log.d(TAG_ZMZ, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
        Log.i(TAG_DALANG, msg);
        Log.i(TAG_ZMZ, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
        Log.w(TAG_DALANG, msg);
        Log.w(TAG_ZMZ, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
        Log.e(TAG_DALANG, msg);
        Log.e(TAG_ZMZ, msg);
    }

}
