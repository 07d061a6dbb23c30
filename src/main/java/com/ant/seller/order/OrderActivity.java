/*
 * Shows one of two order lists in a single frame, switched by two radio buttons. initFragment
 * reuses fragments the fragment manager already holds under their tags, or creates new ones, and
 * then checks the first button to drive the first display. Each check hides whatever fragments
 * have been added, then adds or shows the chosen one in a single transaction. Two flags record
 * whether each fragment still needs adding, and both the handler and hideFragment read them.
 */
package com.ant.seller.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.order.complete.CompleteFragment;
import com.ant.seller.order.order.OrderFragment;
import com.ant.seller.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends AppCompatActivity {
	@BindView(R.id.rb_order)
	RadioButton rbProduct; //订单管理
	@BindView(R.id.rb_complete)
	RadioButton rbFactory; //完成的订单
	@BindView(R.id.search_frame)
	FrameLayout searchFrame;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	/**
	 * Index 0 is the order list and index 1 the completed list; the handler and hideFragment both
	 * rely on this order.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * True until the order fragment has been added; it decides add versus show, and whether
	 * hideFragment may hide it.
	 */
	private boolean isFirstAdd1 = true;
	private boolean isFirstAdd2 = true;
	private static final String TAG_ORDER = "order";
	private static final String TAG_COMPLETE = "complete";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		ButterKnife.bind(this);
		StatusUtils.setStatusBar(this);

		initFragment();
	}

	private void initFragment() {
		fragments.clear();
		Fragment order = getSupportFragmentManager().findFragmentByTag(TAG_ORDER);
		Fragment complete = getSupportFragmentManager().findFragmentByTag(TAG_COMPLETE);
		// A fragment found by tag is already in the manager, so clearing its flag stops it from
		// being added a second time.
		isFirstAdd1 = order == null;
		isFirstAdd2 = complete == null;
		fragments.add(order != null ? order : new OrderFragment());
		fragments.add(complete != null ? complete : new CompleteFragment());

		// Checking this button fires OnCheckedChanged, which puts the order list on screen.
		rbProduct.setChecked(true);
	}

	@OnCheckedChanged({R.id.rb_order, R.id.rb_complete})
	public void OnCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

		switch (buttonView.getId()) {
			case R.id.rb_order:
				// A switch between buttons also sends an unchecked event for the other button;
				// only the checked one changes what is shown.
				if (isChecked) {
					hideFragment(fragmentTransaction);
					if (isFirstAdd1) {
						fragmentTransaction.add(R.id.search_frame, fragments.get(0), TAG_ORDER);
						isFirstAdd1 = false;
					} else {
						fragmentTransaction.show(fragments.get(0));
					}
				}
				break;
			case R.id.rb_complete:
				if (isChecked) {
					hideFragment(fragmentTransaction);
					if (isFirstAdd2) {
						fragmentTransaction.add(R.id.search_frame, fragments.get(1), TAG_COMPLETE);
						isFirstAdd2 = false;
					} else {
						fragmentTransaction.show(fragments.get(1));
					}
				}
				break;
		}

		fragmentTransaction.commit();
	}

	/**
	 * Only fragments already added are hidden, so the chosen one can be shown again within the
	 * same transaction.
	 */
	private void hideFragment(FragmentTransaction fragmentTransaction) {
		if (!isFirstAdd1) {
			fragmentTransaction.hide(fragments.get(0));
		}
		if (!isFirstAdd2) {
			fragmentTransaction.hide(fragments.get(1));
		}
	}

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
