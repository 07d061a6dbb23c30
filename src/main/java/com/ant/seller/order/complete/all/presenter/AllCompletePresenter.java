/*
 * Keeps the view passed to its constructor and defines no other behaviour.
 */
package com.ant.seller.order.complete.all.presenter;

import com.ant.seller.order.complete.all.view.AllCompleteView;

public class AllCompletePresenter {

    private AllCompleteView view;

    public AllCompletePresenter(AllCompleteView view) {
        this.view = view;
    }
}
