/*
 * Lists categories. onCreate binds views, sets the title, fills a string list with five
 * placeholder entries and hands it to an ExpressAdapter on the ListView; the back icon finishes
 * the activity.
 */
package com.ant.seller.store.allsrot;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.store.adapter.ExpressAdapter;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;

import java.util.ArrayList;
import java.util.List;

public class AllSortActivity extends AppCompatActivity {
    private ActivityUtils mActivityUtils;
    @BindView(R.id.sort_list)
    ListView sortList;
    @BindView(R.id.title_back)
    ImageView titleBack;
    /**
     * Filled by initData before initList passes it to the adapter, so the list already holds its
     * entries when first shown.
     */
    private List<String> data = new ArrayList<>();
    @BindView(R.id.title_name)
    TextView titleName;
    private ExpressAdapter areaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sort);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        initData();
        initList();
    }

    private void initData() {
        titleName.setText("全部分类");
        // Produces five labels, the common-category text followed by the loop index, so the
        // suffixes run 0 to 4.
        for (int i = 0; i < 5; i++) {
            data.add("常见分类" + i);
        }
    }

    private void initList() {
        areaAdapter = new ExpressAdapter(this);
        sortList.setAdapter(areaAdapter);
        areaAdapter.setData(data);
        areaAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
