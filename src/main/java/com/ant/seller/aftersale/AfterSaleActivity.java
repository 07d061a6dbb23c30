/*
 * Shows a paged list of after-sale records for the logged-in seller with pull-to-refresh and
 * load-more, and opens a detail screen for a tapped record. Every load goes through initData,
 * which fills a shared parameter map from page and limit and asks AfterSalePresenter for the list;
 * the answer comes back through setData. The page field holds the page being requested and
 * loadedPage the last page that returned data, which keeps a failed or empty load more from
 * skipping ahead. onResume resets both and reloads from page one, so the list is rebuilt each time
 * the screen comes back into view.
 */
package com.ant.seller.aftersale;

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
import com.ant.seller.aftersale.adapter.AfterSaleAdapter;
import com.ant.seller.aftersale.detail.AfterSaleDetailActivity;
import com.ant.seller.aftersale.presenter.AfterSalePresenter;
import com.ant.seller.aftersale.view.AfterSaleView;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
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

public class AfterSaleActivity extends AppCompatActivity implements AfterSaleView{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.product_list)
    ListView productList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.nodata)
    TextView nodata;
    private AfterSaleAdapter afterSaleAdapter;
    /**
     * Backing list handed to the adapter; each clear or addAll below is followed by
     * notifyDataSetChanged so the ListView stays in step.
     */
    private List<WitnDrawModel.DataBean> list = new ArrayList<>();
    private ActivityUtils mActivityUtils;
    /**
     * Reused request parameters; each load overwrites the same three keys instead of building a
     * new map.
     */
    Map<String,Object> map = new HashMap<>();
    /**
     * Stays null when the user is not logged in, and is sent as is.
     */
    private String suid;
    private AfterSalePresenter presenter;
    private int page = 1;
    /**
     * 0 means no page has returned data yet, so the first load more asks for page 1.
     */
    private int loadedPage = 0;
    private int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        presenter = new AfterSalePresenter(this);
        if (PreferencesUtils.getBoolean(this,"isLogin")){
            suid = PersonalInformationUtils.getUserModelInformationUtils(this).getSuid();
        }
        titleName.setText("退款/售后");
        initList();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here avoids appending page 1 again on top of records loaded before the screen
        // was left.
        list.clear();
        afterSaleAdapter.notifyDataSetChanged();
        page = 1;
        loadedPage = 0;
        initData();
    }

    private void initData() {
        map.put("suid",suid);
        map.put("page",page);
        map.put("limit",limit);
        LogUtils.i(map.toString());
        presenter.getborderList(map);
    }

    private void initList() {
        afterSaleAdapter = new AfterSaleAdapter(this,list);
        productList.setAdapter(afterSaleAdapter);
        afterSaleAdapter.notifyDataSetChanged();
        productList.setOnItemClickListener(mOnItemClickListener);
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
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
                page = 1;
                loadedPage = 0;
                list.clear();
                afterSaleAdapter.notifyDataSetChanged();
                initData();
            }
        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        // Also ends the pull-to-refresh or load-more animation, so the frame is released whichever
        // way the load finishes.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(List<WitnDrawModel.DataBean> data) {
        // Only a non-null result advances loadedPage; for example, with pages 1 and 2 loaded, a
        // null answer for page 3 leaves loadedPage at 2, so the next load more asks for page 3
        // again.
        if (data != null){
            loadedPage = page;
        }
        if (page == 1){
            if (data != null){
                list.addAll(data);
                afterSaleAdapter.notifyDataSetChanged();
                llNodata.setVisibility(View.GONE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);
            }else{
                llNodata.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.GONE);
            }

        }else{
            if (data != null){
                list.addAll(data);
                afterSaleAdapter.notifyDataSetChanged();
            }else{
                // Later pages never hide the list; an empty page just reports that there is no
                // more data.
                showMessage("没有更多数据");
            }
        }

    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    /**
     * 售后详情
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The element is cast to Serializable, so its type must implement that interface or
            // the tap throws ClassCastException.
            bundle.putSerializable("with",((Serializable) list.get(position)));
            mActivityUtils.startActivity(AfterSaleDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out,bundle);
        }
    };

    @OnClick(R.id.nodata)
    public void onViewClicked() {
        // Retries with the page value left by the last request, which was 1 when setData showed
        // this view.
        initData();
    }
}
