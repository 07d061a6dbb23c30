package com.ant.seller.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusUtils {

    /**
     * 白色状态栏、深色文字(与白色标题栏一致)。6.0 以下不能用深色文字，保留主题的状态栏颜色
     */
    public static void setStatusBar(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 on. Below that, the theme's
        // colour stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setColor(activity, Color.WHITE);
            // Replaces every system UI flag, so layout flags set earlier, such as those from
            // StatusBarUtil, are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 状态栏设为指定颜色资源，状态栏文字为白色
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setColor(activity, ContextCompat.getColor(activity, colorRes));
            // 0 clears the light status bar flag, along with any other flag, so the icons turn
            // white again.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag must be off and bar backgrounds on, or the colour is ignored.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
