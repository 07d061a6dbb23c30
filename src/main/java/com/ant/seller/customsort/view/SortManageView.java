/*
 * Callbacks a sort-management screen implements: messages, a progress indicator, a no-network
 * view, a CustomSortModel to display, completion, and add, change and delete results passed as
 * string maps.
 */
package com.ant.seller.customsort.view;

import com.ant.seller.customsort.model.CustomSortModel;

import java.util.Map;

public interface SortManageView {
    void showMessage(String msg);

    void showProgress();

    void hideProgress();

    void showNetLessView();

    void hideNetLessView();

    void setData(CustomSortModel data);

    void complete();

    void addItem(Map<String,String> data);

    void changeItem(Map<String,String> data);

    void deleteItem(Map<String,String> data);
}
