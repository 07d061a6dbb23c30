/*
 * Lets the user tick several categories from a server-loaded list, with the caller's earlier picks
 * ticked in advance, and returns the new picks. onCreate reads the earlier picks from the intent,
 * then initData installs a new adapter and asks IntentSortPresenter for the list. When setData
 * delivers rows, rows whose yx id matches an earlier pick are ticked. Pulling down or up reloads
 * after a one-second delay. The right title view returns the ticked rows and their names joined by
 * 、 with RESULT_OK.
 */
package com.ant.seller.register.sort;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.register.sort.adapter.IntentSortAdapter;
import com.ant.seller.register.sort.model.SortModel;
import com.ant.seller.register.sort.presenter.IntentSortPresenter;
import com.ant.seller.register.sort.view.IntentSortView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class IntentSortActivity extends AppCompatActivity implements IntentSortView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.brand_list)
    ListView brandList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    private IntentSortPresenter presenter;
    private IntentSortAdapter sortAdapter;
    private ActivityUtils activityUtils;
    /**
     * Replaced in getDataFromIntent by the caller's sort_list extra, so it holds the earlier picks
     * rather than the loaded rows.
     */
    private ArrayList<SortModel.DataBean> list = new ArrayList<>();
    private String sort;
    private String[] mSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_sort);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        this.presenter = new IntentSortPresenter(this);
        this.activityUtils = new ActivityUtils(this);
        // Created once per activity and appended to only when the selection is confirmed.
        this.result = new StringBuilder();
        getDataFromIntent();
        initData();
        initRefresh();
    }

    private void initRefresh() {
        // Pull behaviour: the drag feels 1.7 times heavier, a refresh needs the header pulled to
        // 1.2 times its height, and the header stays visible while loading.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // Both directions run initData after 1000 ms, which replaces the adapter and refetches;
        // hideProgress later calls refreshComplete to close the header or footer.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                pullToRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * The caller must supply sort_list, because its size is read immediately. The sort string only
     * decides whether earlier picks are applied.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        sort = intent.getStringExtra("sort");
        list = (ArrayList<SortModel.DataBean>) intent.getSerializableExtra("sort_list");
        LogUtils.i(list.size() + "~~~2222");
        if (!TextUtils.isEmpty(sort)) {
            mSort = sort.split("、");
        }
    }

    private void initList() {
        // Mark the previously chosen entries as selected in the loaded list
        if (!TextUtils.isEmpty(sort)) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < data.size(); j++) {
                    if (list.get(i).getYx_id().equals(data.get(j).getYx_id())) {
                        sortAdapter.setSelected(j, true);
                    }
                }

            }
        }
        sortAdapter.notifyDataSetChanged();

        // Each tap flips that row's ticked state and redraws the list.
        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sortAdapter.getIsSelected(position)) {
                    sortAdapter.setSelected(position, false);
                } else {
                    sortAdapter.setSelected(position, true);
                }
                sortAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on create and on every pull. The new adapter has no data until setData arrives, and
     * initList then reapplies the earlier picks.
     */
    private void initData() {
        sortAdapter = new IntentSortAdapter(this);
        brandList.setAdapter(sortAdapter);
        presenter.getData();
    }

    /**
     * Rows last delivered by the presenter; their indexes match the adapter positions used for
     * ticked state.
     */
    private List<SortModel.DataBean> data = new ArrayList<>();
    private StringBuilder result;

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Walks rows in list order. If rows 0 and 2, named A and B, are ticked, result
                // becomes "A、B、" and the returned list holds those two rows.
                ArrayList<SortModel.DataBean> list = new ArrayList<SortModel.DataBean>();
                for (int k = 0; k < data.size(); k++) {
                    if (sortAdapter.getIsSelected(k)) {
                        list.add(data.get(k));
                        result.append(data.get(k).getYx_name() + "、");
                    }
                }
                String str = "";
                // Drops the trailing separator, turning "A、B、" into "A、B"; with nothing ticked,
                // str stays empty.
                if (result.length() > 0) {
                    str = result.toString().substring(0, result.length() - 1);
                }
                Intent intent = new Intent();
                intent.putExtra("sort_list", list);
                intent.putExtra("sort_result", str);
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        // Ends any pull in progress as well as the loading dialog, since a reload can come from
        // either.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(List<SortModel.DataBean> data) {
        // Keeps the rows so positions can be mapped back on confirm, then applies the earlier
        // picks and the tap handler.
        this.data = data;
        sortAdapter.setData(this.data);
        initList();
    }
}
