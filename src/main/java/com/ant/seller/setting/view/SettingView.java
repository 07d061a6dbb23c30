/*
 * Screen contract the settings presenter drives for progress, messages, navigation and the new
 * logo.
 */
package com.ant.seller.setting.view;

import com.ant.seller.setting.model.LogoModel;

public interface SettingView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void gotoNext();

    void showLoadProgress();

    void setImgData(LogoModel.DataBean dataBean);
}
