/*
 * Callbacks for a category screen that shows first-level categories and a product list, along with
 * messages, progress, a no-network view with loadAgain, and a completion signal.
 */
package com.ant.seller.customsort.view;

import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.model.SortProductModel;

import java.util.List;

public interface SortView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void showNetLessView();

    void hideNetLessView();

    void loadAgain();

    void setData(List<FirstSortModel> data);

    void setProductData(List<SortProductModel> data);


    void complete();
}
