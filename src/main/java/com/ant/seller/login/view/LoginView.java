/*
 * Screen callbacks for login: show a message, show or hide progress, receive service data, and
 * move on with factory data.
 */
package com.ant.seller.login.view;

import com.ant.seller.account.model.ServiceModel;
import com.ant.seller.login.model.FactoryModel;

public interface LoginView {


    public void showMessage(String msg);

    public void showProgress();

    public void hideProgress();

    public void setData(ServiceModel.DataBean data);

    public void gotoNext(FactoryModel.DataBean data);
}
