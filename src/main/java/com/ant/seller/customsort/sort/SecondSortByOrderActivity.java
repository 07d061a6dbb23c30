/*
 * Shows a drag-reorderable list of second-level categories under the parent id passed in the
 * intent, and saves the new order. onCreate reads the extras, sets up the title bar, asks
 * SortOrderPresenter for the children of that parent in the current store, then binds an adapter.
 * The presenter's answers come back through the SortOrderView callbacks. Tapping the right title
 * text joins the adapter's current order of class ids and sends it to changeSort, and complete()
 * closes the screen.
 */
package com.ant.seller.customsort.sort;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customsort.adapter.SecondSortByOrderAdapter;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.model.SecondSortModel;
import com.ant.seller.customsort.presenter.SortOrderPresenter;
import com.ant.seller.customsort.view.SortOrderView;
import com.ant.seller.customview.DragListView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class SecondSortByOrderActivity extends AppCompatActivity implements SortOrderView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;

    @BindView(R.id.sort_list)
    DragListView sortList;
    /**
     * tData is the list handed to the adapter; it starts empty and setSecondData replaces it.
     * sData holds the adapter's list as read back when saving.
     */
    private List<SecondSortModel> tData = new ArrayList<>();
    private List<SecondSortModel> sData = new ArrayList<>();

    private ActivityUtils activityUtils;
    private SecondSortByOrderAdapter adapter;
    private SortOrderPresenter sortOrderPresenter;

    private String title;
    private String pid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_sort_by_order);
        ButterKnife.bind(this);
        // getBundle must run before initView, which puts title in the title bar and sends pid to
        // the presenter.
        getBundle();
        initView();
        // Binds an adapter to the still-empty list at once, so the save tap always finds an
        // adapter, even before any data arrives.
        initList();
    }

    private void getBundle(){
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing key leaves the field null.
        pid = getIntent().getExtras().getString("pid");
        title = getIntent().getExtras().getString("title");
    }

    private void initList() {
        adapter = new SecondSortByOrderAdapter(this);
        sortList.setAdapter(adapter);
        adapter.setDatas(tData);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText(title);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("完成");
        titleRight.setTextColor(getResources().getColor(R.color.orange));

        sortOrderPresenter = new SortOrderPresenter(this);
        sortOrderPresenter.getOrderSort(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id(),pid);
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                LogUtils.i("拖动后的集合="+ adapter.getData().toString());
                // The ids are joined in the adapter's current order, with ';' between them and
                // none after the last. For example, ids 3, 7 and 9 give "3;7;9", and an empty list
                // sends an empty string.
                sData = adapter.getData();
                StringBuffer tsb = new StringBuffer();
                if ( sData != null){
                    for (int i = 0;i < sData.size();i++){
                        if (i == sData.size()-1){
                            tsb.append(sData.get(i).getSg_class_id());
                        }else {
                            tsb.append(sData.get(i).getSg_class_id()  + ";");
                        }
                    }
                    String s = tsb.toString();
                    sortOrderPresenter.changeSort(s);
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
        StyledDialog.buildLoading("加载中...");
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(List<FirstSortModel> data) {

    }

    @Override
    public void complete() {
        // Closes this screen when completion is reported through SortOrderView.
        finish();
    }

    @Override
    public void setSecondData(List<SecondSortModel> data) {
        // Each delivery swaps in the new list and builds a fresh adapter through initList rather
        // than updating the old one.
        tData = data;
        initList();
    }
}
