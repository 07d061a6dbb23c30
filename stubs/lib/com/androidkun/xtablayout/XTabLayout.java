/*
 * select is the one path for both tab taps and page turns: it restyles every tab, then moves the
 * pager only when it shows another page, so the page-change listener it sets off returns at once
 * without looping.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the androidkun XTabLayout library, which the registry doesn't serve: a row of
 * equal-width text tabs (usable from layout XML; it reads no custom attributes). The selected
 * tab is shown in red, bold, with a line under it. setupWithViewPager rebuilds the tabs from the
 * pager adapter's page titles (a tab added before keeps its text when the adapter gives no
 * title); tapping a tab shows its page and turning the page selects its tab.
 */
public class XTabLayout extends LinearLayout {

    /**
     * These colours, the 15sp text and the 30dp-wide line are fixed here, while the library sets
     * its tab colours, text size and indicator from layout attributes.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#FF4040");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private int selected = -1;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selected == -1) select(0);
        else tab.refresh(false);
    }

    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            List<CharSequence> old = new ArrayList<>();
            for (Tab t : tabs) old.add(t.text);
            tabs.clear();
            removeAllViews();
            selected = -1;
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                if (title == null && i < old.size()) title = old.get(i);
                addTab(newTab().setText(title));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        if (!tabs.isEmpty()) select(pager.getCurrentItem());
    }

    void select(int position) {
        if (position < 0 || position >= tabs.size()) return;
        selected = position;
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).refresh(i == position);
        if (viewPager != null && viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position);
    }

    public static class Tab {
        private final XTabLayout parent;
        final TextView view;
        CharSequence text;
        int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(15);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public void select() {
            parent.select(position);
        }

        void refresh(boolean isSelected) {
            view.setSelected(isSelected);
            view.setTextColor(isSelected ? SELECTED_COLOR : NORMAL_COLOR);
            view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            Drawable line = null;
            if (isSelected) {
                float d = view.getResources().getDisplayMetrics().density;
                line = new ColorDrawable(SELECTED_COLOR);
                line.setBounds(0, 0, (int) (30 * d), (int) (2 * d));
            }
            view.setCompoundDrawables(null, null, null, line);
        }
    }
}
