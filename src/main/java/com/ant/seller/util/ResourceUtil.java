package com.ant.seller.util;

import com.ant.seller.goodsmanagement.inventory.color.adapter.AddColorAdapter;

/**
 * 颜色资源工具
 */
public class ResourceUtil {

    /**
     * 十六进制颜色("ff7415"，可带 "#")转成 ARGB 整数，与颜色列表用同一个转换
     */
    public static int toIntColor(String colorString) {
        // Both places parse colours the same way. A change to AddColorAdapter.toIntColor changes
        // this one too.
        return AddColorAdapter.toIntColor(colorString);
    }
}
