/*
 * First step of the area picker: lists top-level areas and starts CityActivity for the one tapped.
 * On create, an AreaPresenter request with parent id "0" fills the list through setAreaData. When
 * the chain below returns RESULT_OK, the intent that DistrictActivity built is handed to this
 * screen's caller and this screen closes; the caller receives the result, totalId and totalName
 * extras.
 */
package com.ant.seller.area;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.area.adapter.ProvinceAdapter;
import com.ant.seller.area.presenter.AreaPresenter;
import com.ant.seller.area.view.AreaView;
import com.ant.seller.register.model.AreaModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends AppCompatActivity implements AreaView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.area_list)
    ListView areaList;
    private ActivityUtils mActivityUtils;
    /**
     * Starts empty and is replaced by setAreaData; click positions index this list.
     */
    private List<AreaModel.DataBean> data=new ArrayList<>();
    private AreaPresenter areaPresenter;
    private ProvinceAdapter areaAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils=new ActivityUtils(this);
        initData();
        initList();
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
    private void initData() {
        areaPresenter=new AreaPresenter(this);
        // Requests the areas whose parent id is "0", the level this screen starts from.
        areaPresenter.getAreaList("0");

    }
    private void initList() {
        areaAdapter=new ProvinceAdapter(this);
        areaList.setAdapter(areaAdapter);
        areaList.setOnItemClickListener(onItemClickListener);
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Name and id are passed under the keys CityActivity reads in getDataFormIntent.
            intent.putExtra("province",data.get(position).getArea_name());
            intent.putExtra("provinceId",data.get(position).getArea_id());
            intent.setClass(ProvinceActivity.this, CityActivity.class);
            // Request code 100 is matched below to forward the final pick.
            startActivityForResult(intent,100);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancel further down gives no RESULT_OK, so the province list stays open for another
        // choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Forwards the district result unchanged so the caller gets the full combined
                    // names and ids.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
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
    public void setAreaData(List<AreaModel.DataBean> data) {
        // The list is replaced, so the adapter and the click handler share the same list.
        this.data=data;
        areaAdapter.setData(this.data);
        areaAdapter.notifyDataSetChanged();
    }
}
