/*
 * Binds the seven view fields of a SortManageAdapter.ViewHolder to views found by id in a row
 * layout, and clears them again. The constructor fills every field at once; unbind nulls them and
 * drops the held target, so a second unbind fails.
 */
package com.ant.seller.customsort.adapter;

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

public class SortManageAdapter$ViewHolder_ViewBinding<T extends SortManageAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SortManageAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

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
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of passing
        // silently.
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
