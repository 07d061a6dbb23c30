/*
 * Holds the message attribute keys used to tag and read product messages, extending EaseConstant
 * so its constants are also reachable here. Some keys share values: MESSAGE_ATTR_RECEIVE_PRODUCT
 * and MESSAGE_ATTR_SEND_PRODUCT are both "send_product", and both price keys are
 * "send_product_price". Setting one therefore also sets the other.
 */
package com.ant.seller.message.chat;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant{
    //发送商品
    public static final String MESSAGE_ATTR_IS_PRODUCT= "is_productinfo";

    public static final String MESSAGE_ATTR_PRODUCT_NAME= "is_productinfo_name";

    public static final String MESSAGE_ATTR_PRODUCT_IMGURL= "is_productinfo_imgUrl";

    public static final String MESSAGE_ATTR_PRODUCT_PRICE="is_productinfo_price";


    public static final String MESSAGE_ATTR_SEND_PRODUCT = "send_product";

    public static final String MESSAGE_ATTR_SEND_PRODUCT_PRICE = "send_product_price";

    public static final String MESSAGE_ATTR_SEND_PRODUCT_URL = "url";


    public static final String MESSAGE_ATTR_RECEIVE_PRODUCT = "send_product";

    public static final String MESSAGE_ATTR_RECEIVE_PRODUCT_NAME = "send_product_name";


    public static final String MESSAGE_ATTR_RECEIVE_PRODUCT_IMGURL = "send_product_img";

    public static final String MESSAGE_ATTR_RECEIVE_PRODUCT_PRICE = "send_product_price";


}
