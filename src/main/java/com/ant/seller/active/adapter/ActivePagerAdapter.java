/*
 * Tab pager for the activity pages. It adds nothing to PagerAdapter and passes the fragment
 * manager, fragment list and titles straight through.
 */
package com.ant.seller.active.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ant.seller.store.company.adapter.PagerAdapter;

import java.util.List;

/**
 * 活动页的标签页适配器，与店铺、订单的标签页是同一个 PagerAdapter
 */
public class ActivePagerAdapter extends PagerAdapter {

    public ActivePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
