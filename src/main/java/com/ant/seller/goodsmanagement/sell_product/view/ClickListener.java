/*
 * Callback a list row uses to report which position was tapped and which child view received the
 * tap.
 */
package com.ant.seller.goodsmanagement.sell_product.view;

import android.view.View;

/**
 * 列表条目点击回调,view 为被点击的控件。
 */
public interface ClickListener {
    void click(int position, View view);
}
