/*
 * Shows a pull-to-refresh list of activities, fetched page by page through ActivePresenter, which
 * calls back into this fragment's ActiveView methods. Every resume and every pull-down clears the
 * list and asks for page 1. Pulling up asks for the page after the last one that returned data.
 * setData appends each non-null page to the single list the adapter holds, and shows the no-data
 * view when page 1 comes back null. Tapping a row opens the detail screen with that row's activity
 * id.
 */
package com.ant.seller.active;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ant.seller.R;
import com.ant.seller.active.activedetail.ActivrDetailActivity;
import com.ant.seller.active.adapter.ActiveAdapter;
import com.ant.seller.active.model.ActiveModel;
import com.ant.seller.active.presenter.ActivePresenter;
import com.ant.seller.active.view.ActiveView;
import com.ant.seller.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hss01248.dialog.StyledDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部活动列表
 */

public class ActiveListFragment extends Fragment implements ActiveView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    Unbinder unbinder;
    private ActivityUtils activityUtils;
    /**
     * The one list the adapter reads. initView replaces it before creating the adapter; after that
     * it is only cleared and appended to, so the adapter keeps seeing it.
     */
    private List<ActiveModel> modelList = new ArrayList<>();
    private ActivePresenter activePresenter;
    private ActiveAdapter adapter;
    /**
     * page is the page last requested and loadedPage the last one that returned data.
     * showProgress, hideProgress and setData all compare against page.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int limit = 10;
    /**
     * Request parameters reused across calls. loadData overwrites the keys, while load-more clears
     * the map first.
     */
    private Map<String, String> map = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(getActivity());
        // initView must run before initListener, which attaches to the adapter initView creates.
        // The presenter exists before onResume first calls loadData.
        initView();
        initListener();
        initRefresh();
        activePresenter = new ActivePresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the return from the detail screen.
        loadData();
    }

    private void loadData() {
        // Empties the shown rows at once, then requests page 1 with limit 10.
        modelList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadedPage = 0;
        map.put("page", page + "");
        map.put("limit", limit + "");
        activePresenter.getActiveList(map);
    }

    //刷新
    private void initRefresh() {
        // 阻尼系数 默认: 1.7f，越大，感觉下拉时越吃力
        pullToRefreshLayout.setResistance(1.7f);
        // 触发刷新时移动的位置比例 默认：1.2f，移动达到头部高度1.2倍时触发刷新操作。
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // 回弹延时 默认 200ms，回弹到刷新高度所用时间
        pullToRefreshLayout.setDurationToClose(200);
        // 头部回弹时间 默认1000ms
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // 下拉刷新 / 释放后刷新
        pullToRefreshLayout.setPullToRefresh(false);
        // 刷新是否保持头部 默认值 true.
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            // Loadmore listener, such as load more data，加载更多
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                map.clear();
                // Asks for the page after the last one that returned data: after pages 1 and 2
                // have loaded, loadedPage is 2 and page 3 is requested. If a page comes back null,
                // loadedPage stays put and the next pull asks for the same page again.
                page = loadedPage + 1;
                map.put("page", page + "");
                map.put("limit", limit + "");
                activePresenter.getActiveList(map);
            }

            // Refresh listener, such as load data，刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    //列表
    private void initView() {
        modelList = new ArrayList<>();
        adapter = new ActiveAdapter(modelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        //详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The adapter position indexes modelList directly, because the adapter was built
                // on that list.
                bundle.putString("activity_id", modelList.get(position).getActivity_id());
                activityUtils.startActivity(ActivrDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showProgress() {
        // Only load-more requests show a dialog; page-1 loads show none.
        if (page != 1) {
            StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
        }
    }

    @Override
    public void hideProgress() {
        if (page != 1) {
            StyledDialog.dismissLoading();
        }
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String info) {
        activityUtils.showToast(info);
    }

    @Override
    public void setData(List<ActiveModel> response) {
        // Page 1 with null shows the no-data view, while a later page with null only toasts that
        // there is no more. A non-null page is appended and recorded in loadedPage. Rows are never
        // replaced here, since loadData cleared them beforehand.
        if (page == 1) {
            if (response == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                loadedPage = page;
                modelList.addAll(response);
                llNodata.setVisibility(View.GONE);
            }
        } else {
            if (response == null) {
                activityUtils.showToast("暂无更多数据");
                llNodata.setVisibility(View.GONE);
            } else {
                loadedPage = page;
                modelList.addAll(response);
                llNodata.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends the refresh or load-more animation on the pull layout.
        pullToRefreshLayout.refreshComplete();
    }

    @OnClick({R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        // Both the retry button and the no-data text reload from page 1.
        switch (view.getId()) {
            case R.id.tv_retry:
                loadData();
                break;
            case R.id.nodata:
                loadData();
                break;
        }
    }
}
