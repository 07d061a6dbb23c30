/*
 * Callbacks a presenter uses to show progress, messages and a loaded category model.
 */
package com.ant.seller.moments.send_moments.view;

import com.ant.seller.customsort.model.CustomSortModel;

public interface LinkView {
    void showProgress();
    void hideProgress();
    void showMessage(String msg);
    void setData(CustomSortModel customSortModel);
}
