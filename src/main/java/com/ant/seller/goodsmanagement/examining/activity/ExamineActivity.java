/*
 * Shows one of two fragments in a frame layout, switched by two radio buttons, with a matching
 * header text for each. onCreate binds the views and then calls initFragment. initFragment reuses
 * any fragments the manager already holds under their tags, or creates new ones, and then checks
 * the first button. That check fires the checked handler, which puts the first fragment on screen.
 * Each fragment is added on its first selection and only shown or hidden after that, with two
 * flags recording which ones the manager already holds.
 */
package com.ant.seller.goodsmanagement.examining.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.examining.fragment.ExaminingFailedFragment;
import com.ant.seller.goodsmanagement.examining.fragment.ExaminingFragment;
import com.ant.seller.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamineActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.selling)
    RadioButton selling;
    @BindView(R.id.sold_out)
    RadioButton soldOut;
    @BindView(R.id.tv_edit1)
    TextView tvEdit1;
    @BindView(R.id.tv_edit2)
    TextView tvEdit2;
    @BindView(R.id.framlayout)
    FrameLayout framlayout;

    /**
     * Index 0 holds the examining fragment and index 1 the failed one; the checked handler and
     * hideFragment both rely on this order.
     */
    private List<Fragment> fragments = new ArrayList();
    /**
     * Each flag is true while its fragment (1 for index 0, 2 for index 1) has not been added to
     * the manager, so its next selection must add rather than show it.
     */
    private boolean isFirstAdd1 = true;
    private boolean isFirstAdd2 = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine);
        // Binding must come before initFragment, because setChecked there fires the checked
        // listener that the binding installs, and that listener uses the bound text views.
        ButterKnife.bind(this);

        StatusUtils.setStatusBar(this);
        initFragment();
    }

    private void initFragment() {
        fragments.clear();
        // After recreation the manager may already hold these fragments; reusing them by tag
        // avoids adding a second copy, so these tags must match the add calls below exactly.
        Fragment examiningFragment = getSupportFragmentManager().findFragmentByTag("tag_selling");
        Fragment failedFragment = getSupportFragmentManager().findFragmentByTag("tag_slodout");
        fragments.add(examiningFragment != null ? examiningFragment : new ExaminingFragment());
        fragments.add(failedFragment != null ? failedFragment : new ExaminingFailedFragment());
        isFirstAdd1 = examiningFragment == null;
        isFirstAdd2 = failedFragment == null;
        selling.setChecked(true);
    }

    /**
     * Calls with checked false change nothing, yet still commit an empty transaction.
     */
    @OnCheckedChanged({R.id.selling, R.id.sold_out})
    public void OnCheckedChanged(CompoundButton view, boolean checked) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.selling:
                if (checked){
                    // Everything already added is hidden first, so only the selected fragment
                    // stays visible.
                    hideFragment(ft);
                    tvEdit1.setVisibility(View.VISIBLE);
                    tvEdit2.setVisibility(View.GONE);
                    if (isFirstAdd1){
                        ft.add(R.id.framlayout,fragments.get(0),"tag_selling");
                        isFirstAdd1 = false;
                    }else {
                        ft.show(fragments.get(0));
                    }
                }
                break;
            case R.id.sold_out:
                if (checked){
                    hideFragment(ft);
                    tvEdit1.setVisibility(View.GONE);
                    tvEdit2.setVisibility(View.VISIBLE);
                    if (isFirstAdd2){
                        ft.add(R.id.framlayout,fragments.get(1),"tag_slodout");
                        isFirstAdd2 = false;
                    }else {
                        ft.show(fragments.get(1));
                    }
                }
                break;
        }
        ft.commit();
    }

    /**
     * Hides only fragments whose flag shows they were added, since the others are not in the
     * manager yet.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (!isFirstAdd1){
            ft.hide(fragments.get(0));
        }
        if (!isFirstAdd2){
            ft.hide(fragments.get(1));
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
