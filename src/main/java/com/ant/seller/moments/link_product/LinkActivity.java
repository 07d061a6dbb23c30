/*
 * The 关联商品 screen shows the same fixed list of category names in two lists kept in step: a
 * category list (SortListAdapter) and an item list (LinkAdapter). Picking a category highlights it
 * and jumps the item list to the same index. Scrolling the item list highlights the category of
 * its top visible row. onCreate must bind the views before the init methods, and fill data before
 * both list setups, because those setups read the bound fields and data. A RESULT_OK for request
 * 100 is passed back to the caller unchanged, and the screen closes.
 */
package com.ant.seller.moments.link_product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.moments.link_product.adapter.LinkAdapter;
import com.ant.seller.moments.link_product.adapter.SortListAdapter;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.sort_search_layout)
    RelativeLayout sortSearchLayout;
    @BindView(R.id.sort_list)
    ListView sortList;
    @BindView(R.id.sort_item_list)
    ListView sortItemList;

    private ActivityUtils mActivityUtils;
    /**
     * Both adapters receive this same list, so a category's index on the left matches its row
     * index on the right, and the selection syncing relies on that.
     */
    private List<String> data = new ArrayList<>();
    private SortListAdapter sortListAdapter;
    private LinkAdapter sortItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        // This must follow setContentView and come before any init method, because those methods
        // read the bound view fields.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        initActionBar();
        initData();
        initSortList();
        initSortItemList();
    }

    private void initActionBar() {
        titleName.setText("关联商品");
    }

    private void initData() {
        // Cleared first so that a second call does not append the categories twice.
        data.clear();
        data.add("推荐分类");
        data.add("男装/内衣");
        data.add("女装/内衣");
        data.add("运动户外");
        data.add("精品箱包");
        data.add("精致珠宝");
        data.add("鞋靴配饰");
        data.add("可爱童装");
        data.add("全球购");
        data.add("奢品");
        data.add("腕表");
    }

    private void initSortList() {
        sortListAdapter = new SortListAdapter(this);
        sortList.setAdapter(sortListAdapter);
        sortListAdapter.setList(data);
        sortListAdapter.notifyDataSetChanged();
        sortList.setOnItemClickListener(sortOnItemClickListener);
    }

    private AdapterView.OnItemClickListener sortOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            sortListAdapter.changeBackground(position);
            // Moves the item list so that the row at the same index comes to the top, which
            // assumes one row per category.
            sortItemList.setSelection(position);
        }
    };

    private void initSortItemList() {
        sortItemAdapter = new LinkAdapter(this);
        sortItemList.setAdapter(sortItemAdapter);
        sortItemAdapter.setData(data);
        sortItemAdapter.notifyDataSetChanged();
        sortItemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll also fires during layout and after the setSelection jump above, so the
                // highlight keeps following the top visible row of the item list.
                sortListAdapter.changeBackground(firstVisibleItem);
            }
        });
    }

    /**
     * title_name is registered here but has no case, so a tap on it does nothing.
     */
    @OnClick({R.id.title_back, R.id.title_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back: // 返回
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes are ignored. For request 100 the child's result Intent is forwarded
        // unchanged to whoever started this screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }

        }
    }
}
