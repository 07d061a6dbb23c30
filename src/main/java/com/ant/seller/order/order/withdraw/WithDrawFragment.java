package com.ant.seller.order.order.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import com.ant.seller.aftersale.detail.AfterSaleDetailActivity;
import com.ant.seller.order.order.withdraw.adapter.WithDrawAdapter;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.ant.seller.order.order.withdraw.presneter.WithDrawPresenter;
import com.ant.seller.order.order.withdraw.view.WithDrawView;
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
 * Lists refund requests (status 2) and lets the seller agree, refuse or confirm receipt of
 * returned goods.
 */
public class WithDrawFragment extends Fragment implements WithDrawView, WithDrawAdapter.ClickCallback {
    @BindView(R.id.order_list)
    ListView orderList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.nodata)
    TextView nodata;
    private WithDrawAdapter withDrawAdapter;
    private List<WitnDrawModel.DataBean> data;
    private ActivityUtils activityUtils;
    private int page = 1;
    private int loadedPage = 0;
    private Context context;
    private WithDrawPresenter presenter;
    private int limit = 10;
    /**
     * Shared request map reused across calls; each call overwrites the same four keys.
     */
    Map<String, Object> map = new HashMap<>();
    private String suid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_pay, container, false);
        ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(getActivity());
        presenter = new WithDrawPresenter(this);
        initList();
        initRefresh();
        // context is set after initList and initRefresh, so neither may use it; suid is read once
        // here, not on each request.
        context = getContext();
        suid = PersonalInformationUtils.getUserModelInformationUtils(context).getSuid();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // List is cleared and page reset on each resume so a finished refund action is reflected.
        data.clear();
        withDrawAdapter.notifyDataSetChanged();
        page = 1;
        loadedPage = 0;
        initData();
    }

    private void initData() {
        map.put("suid", suid);
        map.put("page", page);
        map.put("limit", limit);
        map.put("status",2);
        presenter.getborderList(map);
    }

    private void initList() {
        data = new ArrayList<>();
        withDrawAdapter = new WithDrawAdapter(getContext(), this,data);
        orderList.setAdapter(withDrawAdapter);
        withDrawAdapter.notifyDataSetChanged();
        orderList.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("with", (Serializable) data.get(position));
            activityUtils.startActivity(AfterSaleDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out,bundle);
        }
    };

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            //上拉刷新
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page = loadedPage + 1;
                initData();
            }

            //下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadedPage = 0;
                data.clear();
                withDrawAdapter.notifyDataSetChanged();
                initData();
            }

        });

    }

    @Override
    public void hideProgress() {
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showProgress() {
        if (page != 1) {
            StyledDialog.buildLoading("加载中...").show();
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(List<WitnDrawModel.DataBean> data) {
        if (page == 1) {
            if (data != null) {
                loadedPage = page;
                this.data.addAll(data);
                withDrawAdapter.notifyDataSetChanged();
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
                withDrawAdapter.notifyDataSetChanged();
            } else {
                showMessage("没有更多数据");
            }
        }
    }

    /**
     * After a refund action the list is cleared and reloaded using the current page, not page 1,
     * so setData's page-1 branch runs only if page is already 1.
     */
    @Override
    public void agree() {
        data.clear();
        initData();
    }

    @Override
    public void disAgree() {
        data.clear();
        initData();
    }

    @Override
    public void recivedGood() {
        data.clear();
        initData();
    }

    @Override
    public void disAgree(Integer position) {
        confirmDisAgree(position);
    }

    private void confirmDisAgree(final Integer position) {
        // On API 23+, showing the dialog requires overlay permission; without it the user is sent
        // to the settings screen and nothing else happens, so the tap has to be repeated.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            //先判断是否有权限
            if (!Settings.canDrawOverlays(getActivity())) {
                // 若没有权限，提示获取.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "确认要拒绝退款?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        // Only status code "2" can be refused; other codes close the dialog
                        // without a request.
                        switch (data.get(position).getStatuscode()) {
                            case "2":
                                Map<String, Object> map = new HashMap<>();
                                map.put("suid", suid);
                                map.put("ordernumber", data.get(position).getOrdernumber());
                                presenter.disagreeRefund(map);
                                break;
                        }

                    }
                }).setBtnText("取消", "确定").setActivity(getActivity()).show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "确认要拒绝退款?", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    switch (data.get(position).getStatuscode()) {
                        case "2":
                            Map<String, Object> map = new HashMap<>();
                            map.put("suid", suid);
                            map.put("ordernumber", data.get(position).getOrdernumber());
                            presenter.disagreeRefund(map);
                            break;
                        default:
                            break;

                    }

                }
            }).setBtnText("取消", "确定").setActivity(getActivity()).show();
        }
    }

    @Override
    public void agree(Integer position) {
        confirmAgree(position);
    }

    /**
     * Status "2" sends agreeRefund and "3" sends sureRefund; other codes do nothing after
     * confirmation.
     */
    private void confirmAgree(final Integer position) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            //先判断是否有权限
            if (!Settings.canDrawOverlays(getActivity())) {
                // 若没有权限，提示获取.
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "确定要确认退款?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        switch (data.get(position).getStatuscode()) {
                            case "2":
                                Map<String, Object> map = new HashMap<>();
                                map.put("suid", suid);
                                map.put("ordernumber", data.get(position).getOrdernumber());
                                presenter.agreeRefund(map);
                                break;
                            case "3":
                                Map<String, Object> map2 = new HashMap<>();
                                map2.put("suid", suid);
                                map2.put("ordernumber", data.get(position).getOrdernumber());
                                presenter.sureRefund(map2);
                                break;

                        }

                    }
                }).setBtnText("取消", "确定").setActivity(getActivity()).show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "确定要确认退款?", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    switch (data.get(position).getStatuscode()) {
                        case "2":
                            Map<String, Object> map = new HashMap<>();
                            map.put("suid", suid);
                            map.put("ordernumber", data.get(position).getOrdernumber());
                            presenter.agreeRefund(map);
                            break;
                        case "3":
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("suid", suid);
                            map2.put("ordernumber", data.get(position).getOrdernumber());
                            presenter.sureRefund(map2);
                            break;

                        default:
                            break;
                    }

                }
            }).setBtnText("取消", "确定").setActivity(getActivity()).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @OnClick(R.id.nodata)
    public void onViewClicked() {
        initData();
    }
}
