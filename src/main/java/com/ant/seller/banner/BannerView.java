/*
 * Receiver for BannerPresenter: a completion signal, messages and the banner list.
 */
package com.ant.seller.banner;

import java.util.List;

public interface BannerView {
    void complete();
    void showMessage(String msg);
    void setData(List<BannerModel> data);
}
