/*
 * Callbacks for a message-count screen: toggles a progress indicator, shows a message, and
 * receives the loaded count data.
 */
package com.ant.seller.message.view;

import com.ant.seller.message.model.MessageCountModel;

public interface MessageCountView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void setData(MessageCountModel.DataBean dataBeen);
}
