/*
 * Fills the company detail page with a grid whose three columns share the screen width;
 * onCreateView inflates the layout, binds the grid and then sizes and populates it.
 */
package com.ant.seller.store.company.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.customview.CustomGridView;
import com.ant.seller.store.company.adapter.CompanyGridAdapter;
import com.ant.seller.util.ActivityUtils;

public class CompanyDetailFragment extends Fragment {

    @BindView(R.id.iv_company_grid)
    CustomGridView ivCompanyGrid;

    private ActivityUtils mActivityUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_detail, container, false);
        ButterKnife.bind(this, view);
        mActivityUtils = new ActivityUtils(getActivity());
        initGrid();
        return view;
    }

    private void initGrid() {
        int width = mActivityUtils.getScreenWidth();
        // Column width is the screen width minus the dimen_50 size, split three ways; e.g. a
        // screen 1080 px wide with dimen_50 resolving to 150 px gives (1080 - 150) / 3 = 310 px,
        // with the float dimension truncated by the int cast.
        ivCompanyGrid.setColumnWidth((width - (int) getResources().getDimension(R.dimen.dimen_50)) / 3);
        CompanyGridAdapter gridAdapter = new CompanyGridAdapter(getContext());
        ivCompanyGrid.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }
}
