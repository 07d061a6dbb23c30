/*
 * Shows the wallet transaction detail list with pull-down refresh and pull-up paging. It fetches
 * pages through FundDetailPresenter and receives results through the FundDetailView methods it
 * implements. The shared state is the list of loaded rows, the page requested, the last page that
 * returned rows, and one parameter map reused across requests. Every resume, refresh or retry
 * calls loadData, which resets paging to page one and rebuilds the map. Load-more changes only the
 * page entry, and setData appends rows and advances loadedPage.
 */
package com.ant.seller.fundmanage.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fundmanage.detail.adapter.MoneyDetailAdapter;
import com.ant.seller.fundmanage.model.FundDetailModel;
import com.ant.seller.fundmanage.presenter.FundDetailPresenter;
import com.ant.seller.fundmanage.view.FundDetailView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：钱包明细
 */
public class FundDetailActivity extends AppCompatActivity implements FundDetailView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.money_detail_list)
    ListView moneyDetailList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Collects rows across pages; after each result the whole list is handed to the adapter.
     */
    private List<FundDetailModel> list = new ArrayList<>();
    /**
     * page is the page last requested. loadedPage is the last page that returned rows, so
     * load-more can ask again for a page that came back empty.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int limit = 10;
    /**
     * Request parameters are kept between calls so that load-more changes only the page entry.
     */
    private Map<String, String> map = new HashMap<>();
    private ActivityUtils activityUtils;
    private MoneyDetailAdapter moneyDetailAdapter;
    private FundDetailPresenter fundDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_detail);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);

        titleName.setText("明细");

        fundDetailPresenter = new FundDetailPresenter(FundDetailActivity.this);

        initList();
        initRefresh();
    }

    private void initList() {
        moneyDetailAdapter = new MoneyDetailAdapter(this);
        moneyDetailList.setAdapter(moneyDetailAdapter);
        moneyDetailAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because it reloads on every resume, returning to this screen drops pages loaded earlier
        // and starts again from page one.
        loadData();
    }

    /**
     * Paging is reset before the request so that setData treats the reply as the first page.
     */
    private void loadData(){
        page = 1;
        loadedPage = 0;
        list.clear();
        moneyDetailAdapter.notifyDataSetChanged();
        String mobile = PersonalInformationUtils.getUserModelInformationUtils(FundDetailActivity.this).getUsername();
        String uid = PersonalInformationUtils.getUid(FundDetailActivity.this);
        String mobileEnd4 = StringUtils.formatCardEnd4(mobile);
        String time = StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + "");
        // 请求校验串：由uid、手机号及当前时间计算
        String unique = StringUtils.getMD5(StringUtils.getMD5("ant" + uid + mobileEnd4) + StringUtils.getMD5(mobile + time));
        map.put("uid", PersonalInformationUtils.getUid(FundDetailActivity.this));
        map.put("uid_type", "2");
        map.put("page", page + "");
        map.put("limit", limit + "");
        // unique is fixed when loadData runs. Load-more reuses this map, so later pages send the
        // same value, time part included.
        map.put("unique", unique);
        fundDetailPresenter.getFundDetail(map);
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // A refresh starts only on release, after pulling past 1.2 times the header height, and
        // the header stays shown while the refresh runs.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);

        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after page 1 returns rows, loadedPage is 1 and this asks for page 2. If
                // page 2 comes back empty, loadedPage stays 1, so the next pull asks for page 2
                // again.
                page = loadedPage + 1;
                map.put("page", page + "");
                fundDetailPresenter.getFundDetail(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh discards every loaded page.
                loadData();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Tapping the no-data text and the retry link both restart from page one.
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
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

    /**
     * Ends the running pull-down or pull-up state of the layout.
     */
    @Override
    public void complete() {
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void setData(List<FundDetailModel> data) {
        // An empty first page shows the no-data view, while an empty later page only shows a
        // toast. In both cases loadedPage stays unchanged.
        if (page == 1) {
            if (data.size() == 0) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                loadedPage = page;
                list.addAll(data);
            }
        } else {
            if (data.size() == 0) {
                activityUtils.showToast("暂无更多数据");
            } else {
                loadedPage = page;
                list.addAll(data);
            }
        }
        // The adapter is given the whole accumulated list each time, not just the new page.
        moneyDetailAdapter.setData(list);
        moneyDetailAdapter.notifyDataSetChanged();
    }
}
