/*
 * Binds the six views of one after-sale list row into the holder's fields and clears them again.
 * The constructor looks up each view by id in the row and casts it. unbind nulls the same fields
 * and drops the holder, so calling it a second time throws.
 */
package com.ant.seller.aftersale.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ant.seller.R;

public class AfterSaleAdapter$ViewHolder_ViewBinding<T extends AfterSaleAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public AfterSaleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.drakbackId = Utils.findRequiredViewAsType(source, R.id.drakback_id, "field 'drakbackId'", TextView.class);
    target.tvDrawbackStatus = Utils.findRequiredViewAsType(source, R.id.tv_drawback_status, "field 'tvDrawbackStatus'", TextView.class);
    target.ivNewProduct = Utils.findRequiredViewAsType(source, R.id.iv_new_product, "field 'ivNewProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvDrawbackMoney = Utils.findRequiredViewAsType(source, R.id.tv_drawback_money, "field 'tvDrawbackMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.drakbackId = null;
    target.tvDrawbackStatus = null;
    target.ivNewProduct = null;
    target.tvProductName = null;
    target.tvOrderMoney = null;
    target.tvDrawbackMoney = null;

    // Clearing the reference marks the binding as finished and lets the holder be collected.
    this.target = null;
  }
}
