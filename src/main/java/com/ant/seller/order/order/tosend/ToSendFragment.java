/*
 * Lists orders fetched page by page with ordertype 20, and lets the seller open an order's detail
 * screen or a send screen for it. onCreateView binds the views, creates the presenter with this
 * fragment as its view, and builds the adapter and pull handlers; onResume then resets to page 1
 * and loads. Every load goes through initData, and results come back through the ToPayView
 * callbacks, where setData appends rows and advances loadedPage. The data list is shared with the
 * adapter, so it is cleared and changed in place and never replaced.
 */
package com.ant.seller.order.order.tosend;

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
import com.ant.seller.fastsend.send.SendProductActivity;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.order.order.topay.presenter.ToPayPresenter;
import com.ant.seller.order.order.topay.view.ToPayView;
import com.ant.seller.order.order.tosend.adapter.ToSendAdapter;
import com.ant.seller.orderdetail.OrderDetailActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.hss01248.dialog.StyledDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToSendFragment extends Fragment implements ToSendAdapter.ClickCallback, ToPayView {
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.nodata)
    TextView nodata;
    private ToSendAdapter toSendAdapter;
    private List<ToPayModel.DataBean> data;
    private ActivityUtils activityUtils;
    /**
     * Page being requested; setData and showProgress read it to tell a first-page load from a
     * load-more.
     */
    private int page = 1;
    /**
     * Last page that returned rows; it stays put when a page comes back null, so the next pull-up
     * asks for that same page again.
     */
    private int loadedPage = 0;
    /**
     * Rows asked for per request.
     */
    private int limit = 10;
    private Context context;
    private ToPayPresenter presenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_pay, container, false);
        ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(getActivity());
        presenter = new ToPayPresenter(this);
        context = getContext();
        initList();
        initRefresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so coming back from
        // the detail or send screen reloads from page 1 instead of keeping old rows.
        data.clear();
        toSendAdapter.notifyDataSetChanged();
        page = 1;
        loadedPage = 0;
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // The seller id comes from the stored user information, read fresh on each request.
        map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(context).getSuid());
        map.put("page", page);
        map.put("limit", limit);
        // The same value 20 is passed as type to the detail screen on item click.
        map.put("ordertype", 20);
        presenter.getborderList(map);
    }

    private void initList() {
        data = new ArrayList<>();
        // The adapter holds this same list instance, so every later update must change data in
        // place and then notify the adapter.
        toSendAdapter = new ToSendAdapter(getContext(), this, data);
        orderList.setAdapter(toSendAdapter);
        toSendAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The tapped row goes to the detail screen under orderItem, looked up by position in
            // data.
            bundle.putSerializable("orderItem", (Serializable) data.get(position));
            bundle.putInt("type", 20);
            activityUtils.startActivity(OrderDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out,bundle);
        }
    };

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        // Refresh starts on release after pulling past 1.2 header heights, and the header stays
        // shown until refreshComplete is called in hideProgress.
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            //上拉刷新
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: with pages 1 and 2 loaded, loadedPage is 2 and this requests page 3; if
                // page 3 comes back null, the next pull-up requests page 3 again.
                page = loadedPage + 1;
                initData();
            }

            //下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadedPage = 0;
                // Clearing before the request is needed because setData only appends, so page 1
                // rows would otherwise appear twice.
                data.clear();
                toSendAdapter.notifyDataSetChanged();
                initData();
            }

        });

    }

    @Override
    public void hideProgress() {
        // Both are ended on every call, covering whichever indicator was started, the pull header
        // or the loading dialog.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showProgress() {
        // Page 1 loads rely on the pull header or the first screen, so the blocking loading dialog
        // only shows for later pages.
        if (page != 1) {
            StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    /**
     * Rows are appended in every case; callers must clear the list first when page is 1. A null
     * page 1 hides the list and shows the empty view, while a null later page only shows a toast.
     */
    @Override
    public void setData(List<ToPayModel.DataBean> data) {
        if (page == 1) {
            if (data != null) {
                // loadedPage advances only when rows arrive, which is what lets a failed load-more
                // be retried.
                loadedPage = page;
                this.data.addAll(data);
                toSendAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                // With the pull layout hidden, tapping nodata is the way to reload; a later
                // non-null page 1 shows the list again.
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            }

        } else {
            if (data != null) {
                loadedPage = page;
                this.data.addAll(data);
                toSendAdapter.notifyDataSetChanged();
            } else {
                showMessage("没有更多数据");
            }
        }
    }

    @Override
    public void closeSuccess(int closePosition) {

    }


    @Override
    public void clickToSend(int position) {
        Bundle bundle = new Bundle();
        // Each value is read from the tapped row and passed to the send screen under its own key,
        // along with the order number.
        bundle.putString("tv_receive_name", data.get(position).getName());
        bundle.putString("tv_contact_name", data.get(position).getPhone());
        // The address is area followed directly by area_desc with no separator between them.
        bundle.putString("tv_buyer_address", data.get(position).getArea() + data.get(position).getArea_desc());
        bundle.putString("tv_buyer_message", data.get(position).getLiuy());
        bundle.putString("orderid", data.get(position).getOrdernumber());
        activityUtils.startActivity(SendProductActivity.class, R.anim.zoom_in, R.anim.zoom_out,bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @OnClick(R.id.nodata)
    public void onViewClicked() {
        // Reloads the current page, which is 1 whenever the empty view is showing, because only a
        // null first page shows it.
        initData();
    }
}
