/*
 * Pairs a list entry's data object with an ImageView; both fields are public.
 */
package com.ant.seller.customview;

import android.widget.ImageView;

public class DragItemInfo {

    /**
     * 数据
     */
    public Object obj;

    /**
     * 详细信息的ImageView
     */
    public ImageView dragImgView;

}
