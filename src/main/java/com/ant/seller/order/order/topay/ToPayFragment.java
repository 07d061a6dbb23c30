/*
 * Shows the seller's orders awaiting payment as a paged list with pull-down refresh and pull-up
 * load-more, and lets each row be closed or repriced. The fragment requests pages through
 * ToPayPresenter, which calls back into the ToPayView methods here: showProgress and hideProgress
 * around each request, setData with the rows, showMessage for errors, and closeSuccess after a
 * close. Paging state lives in two fields: page is the page being requested, and loadedPage is the
 * last one that returned rows. setData checks page to decide whether a result replaces the empty
 * view or is appended, and onResume always restarts from page 1.
 */
package com.ant.seller.order.order.topay;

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
import com.ant.seller.order.changeprice.ChangePriceActivity;
import com.ant.seller.order.order.topay.adapter.ToPayAdapter;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.order.order.topay.presenter.ToPayPresenter;
import com.ant.seller.order.order.topay.view.ToPayView;
import com.ant.seller.orderdetail.OrderDetailActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：订单界面的待支付片段
 */
public class ToPayFragment extends Fragment implements ToPayView, ToPayAdapter.ClickCallback {
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.nodata)
    TextView nodata;
    /**
     * Backing list shared with ToPayAdapter; it is changed in place and the adapter notified,
     * never replaced, so the adapter keeps seeing the same list.
     */
    private List<ToPayModel.DataBean> data;
    private int limit = 10;
    private int page = 1;
    /**
     * Advanced only when a page returns non-null rows, so a load-more that fails or comes back
     * empty is retried with the same page number next time.
     */
    private int loadedPage = 0;
    private String suid;
    private ToPayAdapter toPayAdapter;
    private Context context;
    private ActivityUtils activityUtils;
    /**
     * Reused for every request; each call overwrites the same four keys.
     */
    Map<String, Object> map = new HashMap<>();
    private ToPayPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_pay, container, false);
        ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(getActivity());
        presenter = new ToPayPresenter(this);
        context =getContext();
        suid = PersonalInformationUtils.getUserModelInformationUtils(context).getSuid();
        initList();
        initRefresh();
        return view;
    }

    /**
     * 方法：在该界面重载activity刷新订单列表数据
     */

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so data and the adapter already exist; clearing first means the
        // page-1 result replaces the rows already shown instead of being appended to them.
        data.clear();
        toPayAdapter.notifyDataSetChanged();
        page=1;
        loadedPage=0;
        initData();
    }


    /**
     * 方法：请求数据
     */
    private void initData() {
        map.put("suid",suid);
        map.put("page",page);
        map.put("limit",limit);
        map.put("ordertype",10);
        presenter.getborderList(map);
    }

    /**
     * 方法：初始化列表
     */

    private void initList() {
        data = new ArrayList<>();
        toPayAdapter = new ToPayAdapter(getContext(),this,data);
        orderList.setAdapter(toPayAdapter);
        toPayAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(onItemClickListener);

    }

    /**
     * 列表点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The cast requires the row model to be Serializable, since the detail screen receives
            // the whole row in the bundle.
            bundle.putSerializable("orderItem", (Serializable) data.get(position));
            bundle.putInt("type",10);
            activityUtils.startActivity(OrderDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
        }
    };
    /**
     * 方法：初始化刷新控件
     */

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // 1.2-header-height threshold is passed; the header stays visible until refreshComplete
        // runs in hideProgress.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after page 1 has loaded, loadedPage is 1, so this requests page 2; if
                // page 2 comes back null, loadedPage stays 1 and the next pull asks for page 2
                // again.
                page = loadedPage + 1;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadedPage = 0;
                // Rows are cleared before the request so the page-1 result replaces them instead
                // of being appended.
                data.clear();
                toPayAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @Override
    public void hideProgress() {
        // The presenter calls this on both success and failure, so the pull header and any loading
        // dialog close either way.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showProgress() {
        // Page-1 loads are shown by the pull header, so the dialog appears only for load-more.
        if (page != 1) {
            StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(List<ToPayModel.DataBean> data) {
        // On page 1 a null result means there are no orders at all, so the list is swapped for the
        // empty view; on later pages it only means the end was reached.
        if (page == 1) {
            if (data != null) {
                loadedPage = page;
                this.data.addAll(data);
                toPayAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (data != null) {
                loadedPage = page;
                this.data.addAll(data);
                toPayAdapter.notifyDataSetChanged();
            }else {
                showMessage("没有更多数据");
            }
        }
    }


    @Override
    public void closeSuccess(int closePosition) {
        // Removes the row at the index the close was started from, so the row disappears without
        // reloading the page.
        data.remove(closePosition);
        toPayAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick(R.id.nodata)
    public void onViewClicked() {
        // Tapping the empty-state text re-sends the request with the current paging values.
        initData();
    }

    /**
     * 关闭交易
     * @param position
     */
    @Override
    public void closeDeal(int position) {
        confirmClose(position);
    }

    private void confirmClose(final int position){
        // The second button confirms: it sends the close request with the row's order number and
        // passes position along so the row can be removed on success; the first button calls
        // onCancle.
        StyledDialog.buildIosAlert("温馨提示", "确定要关闭交易吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }
            @Override
            public void onSecond() {
                presenter.closeOrder(PersonalInformationUtils.getUserModelInformationUtils(getContext()).getSuid(),
                        data.get(position).getOrdernumber(), position);
            }
        }).setBtnText("取消", "确定").setActivity(getActivity()).show();
    }

    /**
     * 改价
     * @param position
     */
    @Override
    public void changePrice(int position) {
        Bundle bundle = new Bundle();
        // The whole row is passed to the change-price screen; when this fragment is shown again,
        // onResume reloads the list.
        bundle.putSerializable("data",data.get(position));
        activityUtils.startActivity(ChangePriceActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }
}
