/*
 * Builds the order screen as three tabs over a ViewPager, each page a separate list fragment: to
 * pay, to send and sent. onCreateView inflates the layout, binds the views and then calls initTab.
 * initTab fills two lists, titles and pages, which must stay in the same order because the adapter
 * pairs them by index before the tab bar is linked to the pager.
 */
package com.ant.seller.order.order;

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
import com.ant.seller.order.complete.send.SendCompleteFragment;
import com.ant.seller.order.order.topay.ToPayFragment;
import com.ant.seller.order.order.tosend.ToSendFragment;
import com.ant.seller.store.company.adapter.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主类的订单片段
 */

public class OrderFragment extends Fragment {
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private PagerAdapter pageAdapter;
    private List<String> tab_title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();//fragment集合

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        initTab();
        return view;
    }

    /**
     * 方法：初始化tab选项
     */

    private void initTab() {
        // Both lists are fields that outlive the view, so clearing them first stops a second
        // onCreateView from doubling the titles and pages.
        tab_title.clear();
        //设置title
        tab_title.add("待付款");
        tab_title.add("待发货");
        tab_title.add("已发货");
        for (int i = 0; i < tab_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }
        //向集合中添加页面
        fragments.clear();
        // Order here must match tab_title: index 0 is the to-pay list, 1 is to-send and 2 is sent.
        fragments.add(new ToPayFragment());
        fragments.add(new ToSendFragment());
        fragments.add(new SendCompleteFragment());
        //创建适配器对象
        pageAdapter = new PagerAdapter(getChildFragmentManager(), fragments, tab_title);
        //给ViewPager设置适配器
        viewpager.setAdapter(pageAdapter);
        //设置ViewPager最大缓存的页面个数
        viewpager.setOffscreenPageLimit(0);
        //默认情况下显示第一个页面
        viewpager.setCurrentItem(0);
        //给TabLayout关联ViewPager
        tablayout.setupWithViewPager(viewpager);
    }
}
