/*
 * Screen callbacks for a moments list: progress and messages, two data setters taking different
 * model types, and a delete hook keyed by list position.
 */
package com.ant.seller.moments.view.interfaceview;

import com.ant.seller.moments.model.FreindCircleModel;
import com.ant.seller.moments.model.FriendCircleModel;

import java.util.ArrayList;
import java.util.List;

public interface FriendCircleView {
    void showProgress();
    void hideProgress();
    void showMsg(String msg);
    void setData(ArrayList<FreindCircleModel> freindCircleModel);
    void setNewData(List<FriendCircleModel.DataBean> freindCircleModel);
    void delete(int position);
}
