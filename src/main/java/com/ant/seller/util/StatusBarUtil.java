package com.ant.seller.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 顶部是图片的界面用的半透明状态栏
 */
public class StatusBarUtil {

    // 状态栏半透明黑色的透明度
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /**
     * 内容延伸到状态栏下面，状态栏为半透明黑色；needOffsetView 不为空时下移一个状态栏高度
     */
    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        // setStatusBarColor needs API 21. Below it nothing changes, and needOffsetView is not
        // moved either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be off and the bar-background flag on, or setStatusBarColor
        // has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Alpha 112 of 255 is about 44 percent black.
        window.setStatusBarColor(Color.argb(DEFAULT_STATUS_BAR_ALPHA, 0, 0, 0));
        // Content is laid out under the status bar. This call replaces every other system UI flag
        // of the decor view.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null) {
            // The layout params must be margin params, or the cast throws. Each call adds another
            // status bar height, so calling twice moves the view twice.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += new ActivityUtils(activity).getStatusBarHeight();
            needOffsetView.setLayoutParams(params);
        }
    }
}
