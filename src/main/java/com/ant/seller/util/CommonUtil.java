package com.ant.seller.util;

import android.app.Activity;
import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class CommonUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Activity activity) {
        return new ActivityUtils(activity).getScreenWidth();
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which gives 5 px rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
