/*
 * Empty view contract; AllCompletePresenter stores an instance of it.
 */
package com.ant.seller.order.complete.all.view;

public interface AllCompleteView {
}
