/*
 * Hosts two tabs of activity lists in a ViewPager: index 0 holds ActiveListFragment and index 1
 * holds ActiveListFragment2, with titles from list_title in the same order. initTab adds the tabs,
 * builds the pager adapter from the fragment and title lists, then links the tab layout to the
 * pager. The back button closes the screen.
 */
package com.ant.seller.active;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ant.seller.R;
import com.ant.seller.active.adapter.ActivePagerAdapter;
import com.ant.seller.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

/*
Tags:活动
 */
public class ActiveActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.vp_fragment)
    ViewPager vpFragment;
    private ActivePagerAdapter pageAdapter;
    /**
     * Tab titles. Their order must match list_fragment, since the adapter receives both lists and
     * pairs them by index.
     */
    private List<String> list_title;
    private List<Integer> list_id;
    private List<Fragment> list_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        // Binding must come before init, which uses tablayout and vpFragment.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        init();
    }

    private void init() {
        list_title = new ArrayList<>();
        initTab();
    }

    private void initTab() {
        list_title = new ArrayList<>();
        list_title.add("全部活动");
        list_title.add("我的活动");
        list_id = new ArrayList<>();
        list_id.add(1);
        list_id.add(2);
        for (int i = 0; i < list_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(list_title.get(i)));
        }
        list_fragment = new ArrayList<Fragment>();
        list_fragment.clear();
        list_fragment.add(new ActiveListFragment());
        list_fragment.add(new ActiveListFragment2());
        pageAdapter = new ActivePagerAdapter(getSupportFragmentManager(), list_fragment, list_title);
        vpFragment.setAdapter(pageAdapter);
        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
        vpFragment.setOffscreenPageLimit(0);
        vpFragment.setCurrentItem(0);
        // Linked after the adapter is set, so the tab layout follows the pages the adapter
        // supplies.
        tablayout.setupWithViewPager(vpFragment);
    }

    @OnClick(R.id.title_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
