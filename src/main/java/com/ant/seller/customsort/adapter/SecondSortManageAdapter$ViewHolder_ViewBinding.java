/*
 * Binds the five fields of a SecondSortManageAdapter.ViewHolder to views found by id in a row, and
 * clears them again on unbind. Construction requires each id to exist with the expected view type.
 * unbind nulls the fields and then its own target, so a second call to unbind throws
 * IllegalStateException.
 */
package com.ant.seller.customsort.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ant.seller.R;

public class SecondSortManageAdapter$ViewHolder_ViewBinding<T extends SecondSortManageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SecondSortManageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the id is missing or its view has the
    // wrong type.
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvSortNumber = Utils.findRequiredViewAsType(source, R.id.tv_sort_number, "field 'tvSortNumber'", TextView.class);
    target.llEditItem = Utils.findRequiredViewAsType(source, R.id.ll_edit_item, "field 'llEditItem'", LinearLayout.class);
    target.llDeleteItem = Utils.findRequiredViewAsType(source, R.id.ll_delete_item, "field 'llDeleteItem'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Catches a repeated unbind, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSort = null;
    target.tvSortNumber = null;
    target.llEditItem = null;
    target.llDeleteItem = null;
    target.llEdit = null;

    this.target = null;
  }
}
