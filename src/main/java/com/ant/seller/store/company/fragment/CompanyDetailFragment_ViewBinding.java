/*
 * Connects CompanyDetailFragment's grid field to its view on construction and clears it on unbind,
 * after which the binding can't be used again.
 */
package com.ant.seller.store.company.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ant.seller.R;
import com.ant.seller.customview.CustomGridView;

public class CompanyDetailFragment_ViewBinding<T extends CompanyDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CompanyDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCompanyGrid = Utils.findRequiredViewAsType(source, R.id.iv_company_grid, "field 'ivCompanyGrid'", CustomGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCompanyGrid = null;

    this.target = null;
  }
}
