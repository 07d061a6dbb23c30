package com.ant.seller.account.view;

import com.ant.seller.account.model.ServiceModel;

/**
 * Screen callbacks that receive one ServiceModel.DataBean after loading, plus messages and
 * progress.
 */
public interface GetServiceView {
    void showMessage(String info);

    void showProgress();

    void hideProgress();

    void setData(ServiceModel.DataBean data);
}
