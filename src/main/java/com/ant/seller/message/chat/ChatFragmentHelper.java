/*
 * Reads custom string attributes on Hyphenate EMMessage objects to classify them as product-info
 * or hint messages. One shared instance serves the chat-row classes that decide from these checks
 * what layout to inflate.
 */
package com.ant.seller.message.chat;

import com.hyphenate.chat.EMMessage;

public class ChatFragmentHelper {

    private static ChatFragmentHelper instance = null;

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ChatFragmentHelper getInstance() {
        if (instance == null) {
            instance = new ChatFragmentHelper();
        }
        return instance;
    }

    /**
     * True only when the "is_productinfo" attribute is present and equals
     * Constant.MESSAGE_ATTR_IS_PRODUCT, which is the same string as the key. A missing attribute
     * returns false.
     */
    public boolean isProductInfo(EMMessage message) {
        String aBoolean = message.getStringAttribute("is_productinfo", null);
        String text = null;
        String imgUrl = null;
        String price = null;
        boolean isProductInfo = false;
        if (aBoolean != null) {
            if (aBoolean.equals(Constant.MESSAGE_ATTR_IS_PRODUCT)) {
                isProductInfo = true;
                text = message.getStringAttribute("is_productinfo_name", null);
                imgUrl = message.getStringAttribute("is_productinfo_imgUrl", null);
                price = message.getStringAttribute("is_productinfo_price", null);

            } else {
                isProductInfo = false;
            }
        } else {
            isProductInfo = false;
        }
        return isProductInfo;
    }

    /**
     * True only when the "isHint" attribute's value is exactly the string "isHint"; an absent or
     * different value returns false.
     */
    public boolean isHint(EMMessage message) {
        String s = message.getStringAttribute("isHint", null);
        boolean isHint = false;
        if (s != null) {
            if (s.equals("isHint")) {
                isHint = true;

            } else {
                isHint = false;
            }
        } else {
            isHint = false;
        }
        return isHint;
    }
}
