/*
 * Connects ExamineActivity's views to its fields by id and routes the back button's clicks and
 * both radio buttons' checked changes to the activity's handlers. The constructor looks up each
 * required view under the given root, casts it to the field's type and installs the listeners.
 * unbind later clears those fields and removes the listeners, and it can run only once per
 * binding.
 */
package com.ant.seller.goodsmanagement.examining.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ant.seller.R;

public class ExamineActivity_ViewBinding<T extends ExamineActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set on the back view.
     */
    private View view2131689717;

    /**
     * Kept for the same reason for the radio buttons' checked listeners.
     */
    private View view2131689718;

    private View view2131689719;

    @UiThread
    public ExamineActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        view2131689717 = view;
        // The debouncing listener drops extra clicks that arrive before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.selling, "field 'selling' and method 'OnCheckedChanged'");
        target.selling = Utils.castView(view, R.id.selling, "field 'selling'", RadioButton.class);
        view2131689718 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.sold_out, "field 'soldOut' and method 'OnCheckedChanged'");
        target.soldOut = Utils.castView(view, R.id.sold_out, "field 'soldOut'", RadioButton.class);
        view2131689719 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.OnCheckedChanged(p0, p1);
            }
        });
        target.tvEdit1 = Utils.findRequiredViewAsType(source, R.id.tv_edit1, "field 'tvEdit1'", TextView.class);
        target.tvEdit2 = Utils.findRequiredViewAsType(source, R.id.tv_edit2, "field 'tvEdit2'", TextView.class);
        target.framlayout = Utils.findRequiredViewAsType(source, R.id.framlayout, "field 'framlayout'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end, so a second unbind call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields and then the listeners breaks the links between the activity and its
        // views in both directions.
        target.back = null;
        target.selling = null;
        target.soldOut = null;
        target.tvEdit1 = null;
        target.tvEdit2 = null;
        target.framlayout = null;

        view2131689717.setOnClickListener(null);
        view2131689717 = null;
        ((CompoundButton) view2131689718).setOnCheckedChangeListener(null);
        view2131689718 = null;
        ((CompoundButton) view2131689719).setOnCheckedChangeListener(null);
        view2131689719 = null;

        this.target = null;
    }
}
