/*
 * A callback interface with one method, sendSuccess, that receives an EMMessage.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMMessage;

//SendMessage的返回结果
public interface SendMessageSuccess {
    void sendSuccess(EMMessage emMessage);
}
