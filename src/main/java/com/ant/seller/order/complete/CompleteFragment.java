/*
 * Builds the completed-orders screen: two tabs, 已完成 and 已关闭, each backed by its own child fragment
 * in a ViewPager. Titles and fragments sit in two lists at matching indexes, and the PagerAdapter
 * receives both.
 */
package com.ant.seller.order.complete;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.ant.seller.R;
import com.ant.seller.order.complete.close.CloseFragment;
import com.ant.seller.order.complete.done.DoneFragment;
import com.ant.seller.store.company.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理里“完成的订单”：已完成、已关闭两个标签页
 */
public class CompleteFragment extends Fragment {
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private PagerAdapter pageAdapter;
    private List<String> tab_title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Views must be bound before initTab, which uses tablayout and viewpager.
        ButterKnife.bind(this, view);
        initTab();
        return view;
    }

    private void initTab() {
        // Both lists are cleared first because the fragment keeps them when its view is recreated;
        // otherwise a second onCreateView would add the tabs and pages twice.
        tab_title.clear();
        tab_title.add("已完成");
        tab_title.add("已关闭");
        for (int i = 0; i < tab_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }
        fragments.clear();
        fragments.add(new DoneFragment());
        fragments.add(new CloseFragment());
        // getChildFragmentManager ties the pages to this fragment rather than to the activity.
        pageAdapter = new PagerAdapter(getChildFragmentManager(), fragments, tab_title);
        viewpager.setAdapter(pageAdapter);
        viewpager.setCurrentItem(0);
        // Links tab selection and page swipes, so choosing a tab turns the pager and swiping moves
        // the tab indicator.
        tablayout.setupWithViewPager(viewpager);
    }
}
