/*
 * Screen with two tabs, selling and sold-out goods, each a fragment shown inside one FrameLayout.
 * onCreate binds views and reads the starting tab from the intent's "type" extra. initFragment
 * then reuses fragments the FragmentManager already holds under their tags, or creates new ones.
 * Checking a radio button triggers OnCheckedChanged, which hides every added fragment, adds the
 * chosen one on first use or shows it afterwards, and swaps which edit label is visible. The
 * isFirstAdd flags record whether each fragment has been added, so hide and show are applied only
 * to added fragments.
 */
package com.ant.seller.goodsmanagement.sell_product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.ant.seller.goodsmanagement.sell_product.fragment.SellProductFragment;
import com.ant.seller.goodsmanagement.sell_product.fragment.SlodOutFragment;
import com.ant.seller.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class SellProductActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.selling)
    RadioButton selling;
    @BindView(R.id.sold_out)
    RadioButton soldOut;
    @BindView(R.id.framlayout)
    FrameLayout framlayout;
    @BindView(R.id.tv_edit1)
    TextView tvEdit1;
    @BindView(R.id.tv_edit2)
    TextView tvEdit2;
    /**
     * Index 0 holds the selling fragment and index 1 the sold-out one; OnCheckedChanged and
     * hideFragment rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private boolean isFirstAdd1 = true;
    private boolean isFirstAdd2 = true;
    private int TYPE_SELLING = 1;
    private int TYPE_SLODOUT = 2;
    private int type = TYPE_SELLING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_product);
        // Binding must come before initFragment, because checking a radio button there fires the
        // bound listener, which adds the first fragment.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        getDataIntent();
        initFragment();
    }

    private void getDataIntent() {
        Intent intent = getIntent();
        // Any value other than TYPE_SELLING, such as 2, opens on the sold-out tab; a missing extra
        // defaults to selling.
        type = intent.getIntExtra("type", TYPE_SELLING);
    }

    private void initFragment() {
        fragments.clear();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment sellingFragment = fragmentManager.findFragmentByTag("tag_selling");
        Fragment slodOutFragment = fragmentManager.findFragmentByTag("tag_slodout");
        // After the activity is recreated, the FragmentManager may already hold the tagged
        // fragments. Reusing them and setting the flag to false makes the handler show them
        // instead of adding a second copy under the same tag.
        isFirstAdd1 = sellingFragment == null;
        isFirstAdd2 = slodOutFragment == null;
        fragments.add(sellingFragment != null ? sellingFragment : new SellProductFragment());
        fragments.add(slodOutFragment != null ? slodOutFragment : new SlodOutFragment());
        if (type == TYPE_SELLING) {
            selling.setChecked(true);
        } else {
            soldOut.setChecked(true);
        }
    }

    /**
     * When called with isCheck false, no operation is queued and an empty transaction is
     * committed.
     */
    @OnCheckedChanged({R.id.selling, R.id.sold_out})
    public void OnCheckedChanged(CompoundButton button, boolean isCheck) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (button.getId()) {
            case R.id.selling:
                if (isCheck) {
                    hideFragment(fragmentTransaction);
                    tvEdit1.setVisibility(View.VISIBLE);
                    tvEdit2.setVisibility(View.GONE);
                    if (isFirstAdd1) {
                        // The tag given here is what initFragment looks up after recreation.
                        fragmentTransaction.add(R.id.framlayout, fragments.get(0), "tag_selling");
                        isFirstAdd1 = false;
                    } else {
                        fragmentTransaction.show(fragments.get(0));
                    }
                }
                break;
            case R.id.sold_out:
                if (isCheck) {
                    hideFragment(fragmentTransaction);
                    tvEdit1.setVisibility(View.GONE);
                    tvEdit2.setVisibility(View.VISIBLE);
                    if (isFirstAdd2) {
                        fragmentTransaction.add(R.id.framlayout, fragments.get(1), "tag_slodout");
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
     * Fragments never added are skipped, since their flag is still true.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (!isFirstAdd1)
            fragmentTransaction.hide(fragments.get(0));
        if (!isFirstAdd2)
            fragmentTransaction.hide(fragments.get(1));
    }

    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
        }
    }
}
