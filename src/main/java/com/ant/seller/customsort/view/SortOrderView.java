/*
 * Callbacks for the category reorder screens: messages, progress, the first-level list via
 * setData, the second-level list via setSecondData, and complete, on which both activities shown
 * close.
 */
package com.ant.seller.customsort.view;

import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.model.SecondSortModel;

import java.util.List;

public interface SortOrderView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void setData(List<FirstSortModel> data);

    void complete();

    void setSecondData(List<SecondSortModel> data);
}
