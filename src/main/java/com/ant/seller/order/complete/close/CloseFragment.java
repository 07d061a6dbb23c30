/*
 * Shows a paged list of the signed-in seller's orders, requested with order type 50 and ten rows
 * per page, with pull-down refresh and pull-up load more. The fragment is the ToPayView of a
 * ToPayPresenter: initData fills the shared request map and calls getborderList, and results come
 * back through setData, showProgress, hideProgress and showMessage. The page and loadedPage fields
 * are shared by every path. Resume, refresh and the no-data tap reset both fields and clear the
 * list, while load more asks for loadedPage + 1. Tapping a row opens the order detail screen with
 * that order and type 50.
 */
package com.ant.seller.order.complete.close;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.order.complete.close.adapter.CloseAdapter;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.order.order.topay.presenter.ToPayPresenter;
import com.ant.seller.order.order.topay.view.ToPayView;
import com.ant.seller.orderdetail.OrderDetailActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.hss01248.dialog.StyledDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloseFragment extends Fragment implements ToPayView {
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 关闭列表适配器
     */
    private CloseAdapter closeAdapter;
    /**
     * 默认页码
     */
    private int page = 1;
    /**
     * Number of the last page that arrived non-null, or 0 before any. It is set only in setData
     * and reset to 0 wherever page goes back to 1.
     */
    private int loadedPage = 0;
    /**
     * 每页加载条目
     */
    private int limit = 10;
    /**
     * 订单列表数据
     */
    private List<ToPayModel.DataBean> data;
    /**
     * p层
     */
    private ToPayPresenter presenter;
    /**
     * 请求参数
     */
    Map<String, Object> map = new HashMap<>();
    private ActivityUtils activityUtils;
    /**
     * Seller id read from the stored user model in onCreateView and sent as suid with every
     * request.
     */
    private String suid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_pay, container, false);
        ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(getActivity());
        // The presenter must exist before onResume runs initData, which calls it.
        presenter = new ToPayPresenter(this);
        context = getContext();
        suid = PersonalInformationUtils.getUserModelInformationUtils(context).getSuid();
        // initList creates data and closeAdapter here, before onResume, which clears the one and
        // notifies the other.
        initList();
        initRefresh();
        return view;
    }

    /**
     * 请求网络
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen drops the rows shown before and refetches from page 1.
        page = 1;
        loadedPage = 0;
        data.clear();
        closeAdapter.notifyDataSetChanged();
        initData();
    }

    /**
     * One map is reused for every request, so each put overwrites the previous value and page
     * always carries the current field.
     */
    private void initData() {
        map.put("suid", suid);
        map.put("page", page);
        map.put("limit", limit);
        map.put("ordertype", 50);
        presenter.getborderList(map);
    }

    /**
     * 初始化适配器
     */
    private void initList() {
        data = new ArrayList<>();
        closeAdapter = new CloseAdapter(getContext(), data);
        orderList.setAdapter(closeAdapter);
        closeAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 刷新数据
     */
    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);//阻力
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);//刷新率
        pullToRefreshLayout.setDurationToClose(200);//回弹速率
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // Refresh starts on release rather than while still pulling, and the header stays shown
        // until hideProgress calls refreshComplete.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests the page after the last one that arrived, so a failed load more retries it.
                page = loadedPage + 1;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is cleared and the adapter notified before the request, so the old rows
                // disappear at once.
                page = 1;
                loadedPage = 0;
                data.clear();
                closeAdapter.notifyDataSetChanged();
                initData();

            }
        });
    }

    /**
     * 结束刷新
     */
    @Override
    public void hideProgress() {
        // Ends the layout's refreshing state and dismisses any loading dialog that showProgress
        // opened.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    /**
     * 网络加载提示
     */
    @Override
    public void showProgress() {
        // Page 1 loads (resume, refresh, no-data tap) show no dialog; only a load more of page 2
        // or higher does.
        if (page != 1) {
            StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    /**
     * 获取订单列表数据
     */
    @Override
    public void setData(List<ToPayModel.DataBean> data) {
        // page still holds the number that was requested, so it selects the branch. Example: after
        // a refresh page is 1, so a non-null list sets loadedPage to 1 and shows the list. An
        // empty but non-null list also counts as data and hides the no-data panel.
        if (page == 1) {
            if (data != null) {
                loadedPage = page;
                this.data.addAll(data);
                closeAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                // Hiding the pull layout also hides its gestures, so tapping the nodata text is
                // the way to reload.
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (data != null) {
                // Appending keeps earlier pages, and loadedPage advances only on a non-null reply.
                loadedPage = page;
                this.data.addAll(data);
                closeAdapter.notifyDataSetChanged();
            } else {
                // A null later page only shows a toast; the list stays as it is.
                showMessage("没有更多数据");
            }
        }
    }

    @Override
    public void closeSuccess(int closePosition) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.nodata)
    public void onViewClicked() {
        // Same reset as a refresh, reached from the no-data panel while the pull layout is hidden.
        page = 1;
        loadedPage = 0;
        data.clear();
        initData();
    }

    /**
     * 条目点击监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // Passes the tapped order as a Serializable under orderItem, with type 50 matching the
            // ordertype of the list request.
            bundle.putSerializable("orderItem", data.get(position));
            bundle.putInt("type", 50);
            activityUtils.startActivity(OrderDetailActivity.class, R.anim.zoom_in,R.anim.zoom_out,bundle);
        }
    };
}
