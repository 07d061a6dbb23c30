/*
 * Binds the SortManageListAdapter row holder's views. The constructor looks up each view by id in
 * the row and assigns it to the matching holder field. unbind clears those fields and the stored
 * target.
 */
package com.ant.seller.moments.send_moments.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ant.seller.R;
import com.ant.seller.customview.CustomListView;

public class SortManageListAdapter$ViewHolder_ViewBinding<T extends SortManageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SortManageListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the row or the
    // view is not of the given type.
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvSortNumber = Utils.findRequiredViewAsType(source, R.id.tv_sort_number, "field 'tvSortNumber'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.llEditItem = Utils.findRequiredViewAsType(source, R.id.ll_edit_item, "field 'llEditItem'", LinearLayout.class);
    target.llDeleteItem = Utils.findRequiredViewAsType(source, R.id.ll_delete_item, "field 'llDeleteItem'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.secondSortList = Utils.findRequiredViewAsType(source, R.id.second_sort_list, "field 'secondSortList'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind(){
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSort = null;
    target.tvSortNumber = null;
    target.ivAdd = null;
    target.llEditItem = null;
    target.llDeleteItem = null;
    target.llEdit = null;
    target.secondSortList = null;

    this.target = null;
  }
}
