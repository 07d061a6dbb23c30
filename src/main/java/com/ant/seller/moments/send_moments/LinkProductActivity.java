/*
 * Lets the user pick a product by category. The activity asks LinkPresenter for the store's
 * categories, lists them, and on a tap opens SortProductListActivity for that category with
 * request code 100. A separate row opens the same screen for uncategorized products, passing ids
 * of "-1", but only when the response carries an sgc_0 group with a positive count. A RESULT_OK
 * reply from that screen is passed back unchanged to this activity's own caller. The presenter
 * reports back through the SortManageView callbacks; only the progress, message and setData
 * callbacks do anything here.
 */
package com.ant.seller.moments.send_moments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customsort.model.CustomSortModel;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.view.SortManageView;
import com.ant.seller.moments.send_moments.adapter.SortManageListAdapter;
import com.ant.seller.moments.send_moments.presenter.LinkPresenter;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkProductActivity extends AppCompatActivity implements SortManageView {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.sort_list)
    ListView sortList;
    @BindView(R.id.rl_no_class)
    RelativeLayout rlNoClass;
    @BindView(R.id.tv_no_class_count)
    TextView tvNoClassCount;
    private ActivityUtils activityUtils;
    private LinkPresenter presenter;
    private SortManageListAdapter sortManageAdapter;
    /**
     * Backing list for the adapter and the row click listener. setData clears and refills it in
     * place, so both keep pointing at the same object.
     */
    private List<FirstSortModel> data = new ArrayList<>();
    /**
     * Stays 0 until setData finds an sgc_0 group, so tapping the uncategorized row before then
     * does nothing.
     */
    private int noClassCount;
    private CustomSortModel customSortModel;

    /**
     * Reads the tapped category from data by position and passes its name, its sg_class_id and a
     * parent id of "0" to the product list screen.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(LinkProductActivity.this, SortProductListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", data.get(position).getName());
            bundle.putString("sgc_id", data.get(position).getSg_class_id());
            bundle.putString("sgc_pid", "0");
            intent.putExtras(bundle);
            // Request code 100 is the only one onActivityResult relays back to the caller.
            startActivityForResult(intent, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_product);
        ButterKnife.bind(this);
        activityUtils = new ActivityUtils(this);
        // setData uses sortManageAdapter, which initList creates only after this request has been
        // started.
        initData();
        initList();
    }

    private void initData() {
        presenter = new LinkPresenter(this);
        presenter.getAllSort(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
    }

    private void initList() {
        sortManageAdapter = new SortManageListAdapter(this, this, this);
        sortList.setAdapter(sortManageAdapter);
        sortManageAdapter.notifyDataSetChanged();
        sortList.setOnItemClickListener(onItemClickListener);

    }

    @OnClick({R.id.title_back, R.id.rl_no_class})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_no_class:
                // Guards against an empty group: with a count of 0, the tap is ignored and no
                // screen opens.
                if (noClassCount > 0) {
                    Intent intent = new Intent();
                    intent.setClass(LinkProductActivity.this, SortProductListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "未分类");
                    bundle.putString("sgc_id", "-1");
                    bundle.putString("sgc_pid", "-1");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The loading dialog is built for this activity; hideProgress closes it through the static
        // dismissLoading call.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(CustomSortModel data) {
        // A null response is ignored, so the previous list and row state stay on screen.
        if (data != null) {
            customSortModel = data;
            this.data.clear();
            LogUtils.i(data.toString());
            // getData() is dereferenced without a check. A null sgc list leaves the category list
            // empty, because it was already cleared.
            if (data.getData().getSgc() != null) {
                this.data.addAll(data.getData().getSgc());
            }
            sortManageAdapter.setData(this.data);
            sortManageAdapter.notifyDataSetChanged();
            // The uncategorized row depends only on sgc_0. For example, with a count of 3, the row
            // is shown with "3" and a tap opens the uncategorized products.
            if (customSortModel.getData().getSgc_0() == null) {
                rlNoClass.setVisibility(View.GONE);
            } else {
                rlNoClass.setVisibility(View.VISIBLE);
                noClassCount = customSortModel.getData().getSgc_0().getCount();
                tvNoClassCount.setText(noClassCount + "");
            }
        }
    }

    @Override
    public void addItem(Map<String, String> map) {

    }

    @Override
    public void deleteItem(Map<String, String> map) {

    }

    @Override
    public void changeItem(Map<String, String> map) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void showNetLessView() {

    }

    @Override
    public void hideNetLessView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 100 is forwarded. A cancelled child leaves this screen
        // open for another choice.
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
