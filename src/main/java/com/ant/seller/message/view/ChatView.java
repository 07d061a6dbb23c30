/*
 * Callbacks for a chat screen: delivers the loaded chat rule data or shows a message.
 */
package com.ant.seller.message.view;

import com.ant.seller.message.model.ChatRuleModel;

public interface ChatView {

    void getRuleSuccess(ChatRuleModel.DataBean dataBeen);

    void showMessage(String msg);
}
