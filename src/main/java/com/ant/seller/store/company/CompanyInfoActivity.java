/*
 * Presents company information as two swipeable pages, an introduction fragment and a detail
 * fragment, under a tab bar. initTab builds an index-aligned list of tab titles and a list of
 * fragments, passes both to a PagerAdapter on the ViewPager, then links the tab bar to the pager
 * and opens on the first page; the back icon finishes the activity.
 */
package com.ant.seller.store.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ant.seller.R;
import com.ant.seller.store.company.adapter.PagerAdapter;
import com.ant.seller.store.company.fragment.CompanyDetailFragment;
import com.ant.seller.store.company.fragment.IntroductionFragment;
import com.ant.seller.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<String> tab_title = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private PagerAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);

        initTab();
    }

    private void initTab() {
        // Clearing both lists first keeps them at exactly two entries each if initTab runs again;
        // position i of the titles must label position i of the fragments.
        tab_title.clear();
        tab_title.add("简介");
        tab_title.add("详情");
        for (int i = 0; i < tab_title.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tab_title.get(i)));
        }
        fragments.clear();
        fragments.add(new IntroductionFragment());
        fragments.add(new CompanyDetailFragment());
        pageAdapter = new PagerAdapter(getSupportFragmentManager(), fragments, tab_title);
        viewpager.setAdapter(pageAdapter);
        viewpager.setOffscreenPageLimit(0);
        viewpager.setCurrentItem(0);
        // Called after the adapter is set, so the tab bar can follow page swipes and tab taps can
        // drive the pager.
        tablayout.setupWithViewPager(viewpager);
    }


    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
