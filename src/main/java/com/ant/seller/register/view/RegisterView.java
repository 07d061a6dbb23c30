/*
 * Display contract for a registration screen: progress indicators, messages, an SMS result code, a
 * registration id, area lists tagged by an int type, industry lists, and moving on.
 */
package com.ant.seller.register.view;

import com.ant.seller.register.model.AreaModel;
import com.ant.seller.register.model.IndustrialModel;

import java.util.List;

public interface RegisterView {

    void showProgress();

    void showSendProgress();

    void hideProgress();

    void showMessage(String message);
    void sendSms(int code);

    void setRegistData(String id);

    void setData(List<AreaModel.DataBean> dataBeen, int type);

    void setInduData(List<IndustrialModel.DataBean> dataBeen);

    void gotoNext();
}
