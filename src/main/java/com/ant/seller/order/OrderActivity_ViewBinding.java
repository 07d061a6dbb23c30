/*
 * Connects OrderActivity's annotated fields and handlers to views in its layout. The constructor
 * looks up each required view by id, casts it into the activity field, and installs listeners that
 * forward check changes and clicks to the activity. The raw views are kept so that unbind can
 * later detach those listeners and clear every field.
 */
package com.ant.seller.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ant.seller.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
	/**
	 * Becomes null after unbind, which is how a second unbind call is detected and rejected with
	 * an exception.
	 */
	protected T target;

	private View rbProductView;
	private View rbFactoryView;
	private View ivBackView;

	@UiThread
	public OrderActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description names both the field and the method, so a missing view reports what
		// needed it.
		view = Utils.findRequiredView(source, R.id.rb_order, "field 'rbProduct' and method 'OnCheckedChanged'");
		target.rbProduct = Utils.castView(view, R.id.rb_order, "field 'rbProduct'", RadioButton.class);
		rbProductView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.OnCheckedChanged(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.rb_complete, "field 'rbFactory' and method 'OnCheckedChanged'");
		target.rbFactory = Utils.castView(view, R.id.rb_complete, "field 'rbFactory'", RadioButton.class);
		rbFactoryView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.OnCheckedChanged(p0, p1);
			}
		});
		target.searchFrame = Utils.findRequiredViewAsType(source, R.id.search_frame, "field 'searchFrame'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackView = view;
		// The library's debouncing listener calls doClick, which ends the activity through
		// onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rbProduct = null;
		target.rbFactory = null;
		target.searchFrame = null;
		target.ivBack = null;

		((CompoundButton) rbProductView).setOnCheckedChangeListener(null);
		rbProductView = null;
		((CompoundButton) rbFactoryView).setOnCheckedChangeListener(null);
		rbFactoryView = null;
		ivBackView.setOnClickListener(null);
		ivBackView = null;

		this.target = null;
	}
}
