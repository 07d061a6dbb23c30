/*
 * Lists the signed-in seller's orders of type 20 in a pull-to-refresh list, fetching them page by
 * page through ToPayPresenter and appending each page to one shared list that ToSendAdapter
 * displays. Results come back through the ToPayView methods this class implements, with this
 * activity passed to the presenter as its view. page is the page being requested and loadedPage
 * the last page that arrived, and setData uses page to choose between the first-page path and the
 * append path. onResume clears and reloads from page 1, so the list is fetched again whenever the
 * screen returns, for example after the send screen closes.
 */
package com.ant.seller.fastsend;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastSendActivity extends AppCompatActivity implements ToSendAdapter.ClickCallback, ToPayView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.order_list)
    ListView orderList;
    private ToSendAdapter toSendAdapter;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    private List<ToPayModel.DataBean> data;
    private ActivityUtils activityUtils;
    private ToPayPresenter presenter;
    /**
     * Page number sent with the next request; showProgress and setData also read it to tell a
     * first load from a load more.
     */
    private int page = 1;
    /**
     * Last page whose rows were appended, 0 when none have arrived yet; a load more always asks
     * for loadedPage + 1.
     */
    private int loadedPage = 0;
    /**
     * Page size sent as "limit" on every request.
     */
    private int limit = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_send);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        presenter = new ToPayPresenter(this);
        titleName.setText("极速发货");
        initList();
        initRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setData only appends, so the old rows must go before page 1 is fetched again, or they
        // would show twice.
        data.clear();
        toSendAdapter.notifyDataSetChanged();
        page = 1;
        loadedPage = 0;
        initData();
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
        map.put("page", page);
        map.put("limit", limit);
        // The same 20 is sent as "type" to the detail screen in the item click handler.
        map.put("ordertype", 20);
        presenter.getborderList(map);
    }

    private void initList() {
        data = new ArrayList<>();
        toSendAdapter = new ToSendAdapter(this, this, data);
        orderList.setAdapter(toSendAdapter);
        toSendAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(onItemClickListener);
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With false, the refresh starts when the pull is released rather than as soon as the
        // header passes the refresh height.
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
                // Same reset as onResume, so a pull to refresh rebuilds the list from page 1.
                page = 1;
                loadedPage = 0;
                data.clear();
                toSendAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    public void hideProgress() {
        // Ends whichever indicator is active: the pull header after a refresh or load more, the
        // dialog after a load more.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showProgress() {
        // Page 1 loads show no dialog; pull to refresh already shows its header.
        if (page != 1) {
            StyledDialog.buildLoading("加载中...").setActivity(this).show();
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }


    @Override
    public void setData(List<ToPayModel.DataBean> data) {
        // On page 1 a null list switches to the no-data panel and hides the list; a non-null list,
        // even an empty one, shows the list.
        if (page == 1) {
            if (data != null) {
                loadedPage = page;
                this.data.addAll(data);
                toSendAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            // For later pages null means nothing more; loadedPage stays put, so with loadedPage 2
            // a null page 3 leaves the next load more asking for page 3 again.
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

    /**
     * The Bundle keys match the ones SendProductActivity reads; the address is area and area_desc
     * joined with no separator.
     */
    @Override
    public void clickToSend(int position) {
        Bundle bundle1 = new Bundle();
        bundle1.putString("tv_receive_name", data.get(position).getName());
        bundle1.putString("tv_contact_name", data.get(position).getPhone());
        bundle1.putString("tv_buyer_address", data.get(position).getArea() + data.get(position).getArea_desc());
        bundle1.putString("tv_buyer_message", data.get(position).getLiuy());
        bundle1.putString("orderid", data.get(position).getOrdernumber());
        activityUtils.startActivity(SendProductActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle2 = new Bundle();
            // The cast needs DataBean to be Serializable at runtime, or it throws here.
            bundle2.putSerializable("orderItem", (Serializable) data.get(position));
            bundle2.putInt("type", 20);
            activityUtils.startActivity(OrderDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle2);
        }
    };

    @OnClick({R.id.title_back, R.id.ll_nodata})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_nodata:
                // The no-data panel only shows after page 1 came back null, when data is already
                // empty, so retrying page 1 without clearing adds no duplicates.
                initData();
                break;
            default:
                break;
        }
    }
}
