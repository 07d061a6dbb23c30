/*
 * Shows a pull-to-refresh list of products and returns the tapped product's name to the calling
 * activity as the "type" extra with RESULT_OK. onCreate binds views, then builds the adapter over
 * listModels, configures the refresh layout, attaches the click listener and loads the first page.
 * The listener and initData both use the adapter, so initView must run before them. Pull-down
 * refresh resets page to 1 and clears the list, and load-more increments page. Both reload through
 * initData, which builds six new ProductListModel objects locally rather than fetching anything.
 */
package com.ant.seller.moments.productlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ant.seller.R;
import com.ant.seller.moments.productlist.adapter.ProductListAdapter;
import com.ant.seller.moments.productlist.model.ProductListModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.recyclerview_product)
    RecyclerView recyclerviewProduct;
    private ProductListAdapter adapter;
    private List<ProductListModel> listModels;
    private ActivityUtils activityUtils;
    /**
     * Page counter: 1 means the next load replaces the adapter's rows, and any higher value means
     * it appends.
     */
    private int page = 1;
    private int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        initActionBar();
        initView();
        initRefresh();
        initListener();
        initData();

    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The position indexes listModels, which initData fills with the same items in the
                // same order it hands to the adapter, so the row and the entry line up.
                intent.putExtra("type", listModels.get(position).getName());
                ProductListActivity.this.setResult(RESULT_OK, intent);
                ProductListActivity.this.finish();
            }
        });
    }

    private void initData() {
        List<ProductListModel> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ProductListModel productListModel = new ProductListModel();
            list.add(productListModel);
        }
        // Closes whichever indicator is showing, the refresh header or the load-more footer,
        // because initData serves both handlers.
        pullToRefreshLayout.refreshComplete();
        // Items go into listModels and, separately, into the adapter. For example, after one
        // load-more, page is 2, addData appends to the adapter's rows and listModels holds 12
        // items.
        listModels.addAll(list);
        if (page == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }

    }

    private void initView() {
        listModels = new ArrayList<>();
        adapter = new ProductListAdapter(listModels);
        recyclerviewProduct.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewProduct.setAdapter(adapter);
    }

    private void initActionBar() {
        titleName.setText("商品列表");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductListActivity.this.finish();
            }
        });
    }

    private void initRefresh() {
        // Pulls move the header at 1/1.7 of finger travel. Refresh fires only when the pull passes
        // 1.2 times the header height. Because setPullToRefresh is false, it fires on release
        // rather than as soon as the threshold is crossed.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // PtrDefaultHandler2 supplies both callbacks, so the same layout handles pull-down refresh
        // and pull-up load-more.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                // Clears listModels before the reload so that page 1 does not stack new items on
                // top of old ones.
                listModels.clear();
                adapter.notifyDataSetChanged();
                initData();

            }
        });
    }
}
