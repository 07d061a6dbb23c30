/*
 * Shows the store's first-level categories in a drag-reorderable list and saves the order the user
 * drags them into. onCreate sets up the title bar, then creates SortOrderPresenter and requests
 * all categories for the store id from the saved user information. No adapter exists until setData
 * arrives; setData builds one over the delivered list. The right title text then joins the
 * adapter's class ids with ';' and passes them to changeSort, and complete() closes the screen.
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
import com.ant.seller.customsort.adapter.SortByOrderAdapter;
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

public class SortByOderActivity extends AppCompatActivity implements SortOrderView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;

    @BindView(R.id.sort_list)
    DragListView sortList;
    /**
     * tData is the list given to the adapter when setData arrives; sData is the adapter's list
     * read back at save time.
     */
    private List<FirstSortModel> tData = new ArrayList<>();
    private List<FirstSortModel> sData = new ArrayList<>();

    private ActivityUtils activityUtils;
    /**
     * Stays null until the first setData call, which is why the save tap checks it.
     */
    private SortByOrderAdapter adapter;
    private SortOrderPresenter sortOrderPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_by_oder);
        ButterKnife.bind(this);
        initView();
        // initView runs first, so activityUtils and the title bar are ready before the presenter
        // is asked for data.
        sortOrderPresenter = new SortOrderPresenter(this);
        sortOrderPresenter.getAllSort(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
    }

    private void initList() {
        adapter = new SortByOrderAdapter(this);
        sortList.setAdapter(adapter);
        adapter.setDatas(tData);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("分类排序");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("完成");
        titleRight.setTextColor(getResources().getColor(R.color.orange));
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Reading adapter.getData() needs setData to have created the adapter; a tap
                // before data arrives does nothing.
                if (adapter == null) {
                    break;
                }
                LogUtils.i("拖动后的集合="+ adapter.getData().toString());
                // Reads the order as the adapter holds it after dragging. For example, ids 5 and 2
                // give "5;2"; a single id gives no separator, and an empty list gives an empty
                // string.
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
                    sortOrderPresenter.changeSort(tsb.toString());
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
       // Each delivery replaces the list and builds a fresh adapter through initList.
       tData =  data;
       initList();
    }

    @Override
    public void complete() {
        // Closes this screen when completion is reported through SortOrderView.
        finish();
    }

    @Override
    public void setSecondData(List<SecondSortModel> data) {

    }
}
