/*
 * Shows the seller's activities as a paged list. The list reloads from page one when the fragment
 * resumes, on pull-down refresh and on the retry or no-data taps, and grows one page at a time on
 * pull-up. The fragment is the ActiveView for an ActivePresenter. It puts uid, uid_type, page and
 * limit into a shared map. The presenter fetches that page and calls back showProgress,
 * hideProgress, complete, the net-less toggles and setData. The page and loadedPage fields carry
 * the paging state between a request and its reply, and modelList holds the rows the adapter
 * draws.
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
import com.ant.seller.util.PersonalInformationUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hss01248.dialog.StyledDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveListFragment2 extends Fragment implements ActiveView {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private ActiveAdapter adapter;
    /**
     * Page of the request in flight; setData and the progress methods read it to tell a first-page
     * load from a load more.
     */
    private int page=1;
    /**
     * Last page whose data arrived; zero means nothing is loaded yet.
     */
    private int loadedPage=0;
    private int limit=10;
    private ActivityUtils activityUtils;
    private ActivePresenter activePresenter;
    /**
     * initView replaces this with the list handed to the adapter; rows appear by changing this
     * list in place and then notifying the adapter.
     */
    private List<ActiveModel> modelList=new ArrayList<>();
    /**
     * Request parameters, reused and cleared before every request.
     */
    private Map<String,String> map=new HashMap<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_list,container,false);
        unbinder = ButterKnife.bind(this,view);
        activityUtils = new ActivityUtils(getActivity());
        // initView must run before initListener, which attaches to the adapter that initView
        // creates; the presenter is built here so it exists before onResume calls loadData.
        initView();
        initListener();
        initRefresh();
        activePresenter = new ActivePresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Drops the old rows and redraws before the reply arrives, and resets paging so setData
        // treats the reply as page 1.
        map.clear();
        modelList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadedPage = 0;
        map.put("uid", PersonalInformationUtils.getUid(getContext()));
        map.put("uid_type","2");
        map.put("page",page+"");
        map.put("limit",limit+"");
        activePresenter.getActiveList(map);
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, a refresh starts on release rather than as soon as the pull
        // passes the threshold; the header stays visible until complete() calls refreshComplete.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                map.clear();
                // Requests the page after the last one that arrived, so a failed load more retries it.
                page = loadedPage + 1;
                map.put("uid", PersonalInformationUtils.getUid(getContext()));
                map.put("uid_type","2");
                map.put("page",page+"");
                map.put("limit",limit+"");
                activePresenter.getActiveList(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    private void initView() {
        modelList = new ArrayList<>();
        adapter = new ActiveAdapter(modelList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The key must match the one ActivrDetailActivity reads from its extras; position
                // indexes modelList, the same list the adapter shows.
                bundle.putString("activity_id", modelList.get(position).getActivity_id());
                activityUtils.startActivity(ActivrDetailActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void showProgress() {
        // Only a load more shows the loading dialog; first-page loads show none, and hideProgress
        // uses the same test so each show pairs with a dismiss.
        if (page!=1)
        StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
    }

    @Override
    public void hideProgress() {
        if (page!=1)
        StyledDialog.dismissLoading();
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
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(List<ActiveModel> data) {
        // On page 1 a null list shows the empty state; on later pages it only toasts that there is
        // no more data. Any non-null list, even an empty one, is appended and moves loadedPage up
        // to page. Example: with pages 1 and 2 loaded, a pull-up asks for page 3; a null reply
        // leaves loadedPage at 2, so the next pull-up asks for page 3 again.
        if (page==1){
            if (data==null){
                llNodata.setVisibility(View.VISIBLE);
            }else {
                loadedPage = page;
                modelList.addAll(data);
                llNodata.setVisibility(View.GONE);
            }
        }else{
            if (data==null){
               activityUtils.showToast("暂无更多数据");
                llNodata.setVisibility(View.GONE);
            }else {
                loadedPage = page;
                modelList.addAll(data);
                llNodata.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // The presenter calls this after every reply or failure, which closes the refresh header
        // or the load-more footer.
        pullToRefreshLayout.refreshComplete();
    }

    @OnClick({R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        // Both the no-data text and the retry button restart from page 1.
        switch (view.getId()) {
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }
}
