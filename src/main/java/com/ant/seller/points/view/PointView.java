package com.ant.seller.points.view;

import com.ant.seller.points.model.PointsModel;

/**
 * Callbacks PointsPresenter uses to report progress, errors, and the loaded points data.
 */
public interface PointView {
    void showMessage(String msg);
    void showProgress();
    void hideProgress();
    void setData(PointsModel.DataBean data);
}
