/*
 * Screen callbacks for the mix-setting presenter: progress, messages, moving on after a save, and
 * showing loaded settings.
 */
package com.ant.seller.goodsmanagement.mix_setting.view;

import com.ant.seller.goodsmanagement.mix_setting.model.MixSettingModel;

public interface MixSettingView {
    void showSendProgress();
    void showMessage(String message);
    void hideProgress();
    void gotoNext();
    void setMixData(MixSettingModel.DataBean dataBean);
}
