/*
 * Shows a pull-to-refresh list of courier companies and returns the one the user taps to the
 * activity that started it. onCreate binds views, creates the presenter, wires the list and the
 * refresh header, and then asks the presenter for data. The presenter reports back through the
 * ExpressView callbacks, which toggle the loading dialog, append results or show toasts. The
 * activity keeps one list instance, which is only cleared and appended to, and it notifies the
 * adapter after each change.
 */
package com.ant.seller.fastsend.send.express;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fastsend.adapter.ExpressNewAdapter;
import com.ant.seller.fastsend.send.express.model.ExpressModel;
import com.ant.seller.fastsend.send.express.model.presenter.ExpressPresenter;
import com.ant.seller.fastsend.send.express.model.view.ExpressView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function: 物流公司列表页
 */

public class ExpressActivity extends AppCompatActivity implements ExpressView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.express_list)
    ListView expressList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    private ExpressPresenter presenter;
    /**
     * Backing list handed to the adapter in initList. It is never replaced, only cleared on
     * refresh and appended to by setData.
     */
    private List<ExpressModel.DataBean> list;
    private ExpressNewAdapter adapter;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        // Binding must come before anything touches titleName, expressList or pullToRefreshLayout,
        // because they are null until then.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presenter = new ExpressPresenter(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("物流公司");
        // initList and initRefresh run before initData, so the adapter and refresh handler exist
        // before any response can arrive.
        initList();
        initRefresh();
        initData();
    }

    private void initData() {
        presenter.getExpressList();
    }

    private void initList() {
        list = new ArrayList<>();
        adapter = new ExpressNewAdapter(this);
        expressList.setAdapter(adapter);
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        expressList.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The position indexes the same list given to the adapter, so the tapped entry's code
            // and name go back under the extras expressCode and expressName, and then the screen
            // closes.
            intent.putExtra("expressCode", list.get(position).getE_code());
            intent.putExtra("expressName", list.get(position).getE_name());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing first matters because setData appends; without it a refresh would show
                // every company twice.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
            }

        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    @Override
    public void hideProgress() {
        // Also ends the pull-to-refresh animation, since this same callback follows both the first
        // load and a pull refresh.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void setData(List<ExpressModel.DataBean> data) {
        // A null list counts as no data and is shown as a toast. An empty non-null list just
        // leaves the list blank.
        if (data != null) {
            list.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            activityUtils.showToast("暂无数据");
        }
    }

    @Override
    public void showMessage(String message) {
        activityUtils.showToast(message);
    }
}
