/*
 * Callbacks for a message list screen: receives the list, toggles progress and a no-network state,
 * shows a message, and reports success or completion.
 */
package com.ant.seller.message.view;

import com.ant.seller.message.model.MessageModel;

import java.util.List;

public interface MessageView {
    void setData(List<MessageModel> list);
    void showProgress();
    void hideProgress();
    void showNetLess();
    void hideNetLess();
    void showMessage(String msg);
    void success();
    void complete();
}
