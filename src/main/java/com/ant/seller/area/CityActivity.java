/*
 * Second step of an area picker: lists the areas under the province received from the caller.
 * After the intent is read, an AreaPresenter request fills the list through setAreaData. Tapping
 * an area starts DistrictActivity with combined name and id strings. When that screen returns
 * RESULT_OK, its intent is passed back to this screen's caller and this screen closes.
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

public class CityActivity extends AppCompatActivity implements AreaView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.city_list)
    ListView cityList;
    private AreaPresenter areaPresenter;
    private ActivityUtils mActivityUtils;
    /**
     * Holds the same list the adapter shows, so a click position indexes the row that was tapped.
     */
    private List<AreaModel.DataBean> data=new ArrayList<>();
    private String province;
    /**
     * Parent id for the area request and the first part of the combined id passed on.
     */
    private String provinceId;
    private ProvinceAdapter areaAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils=new ActivityUtils(this);
        // Must run before initData, because the request uses provinceId.
        getDataFormIntent();
        initData();
        // initList creates areaAdapter, which setAreaData dereferences when the list arrives.
        initList();
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
    private void getDataFormIntent() {
        Intent intent = getIntent();
        province = intent.getStringExtra("province");
        provinceId=intent.getStringExtra("provinceId");
    }
    private void initData() {
        areaPresenter=new AreaPresenter(this);
        areaPresenter.getAreaList(provinceId);

    }
    private void initList() {
        areaAdapter=new ProvinceAdapter(this);
        cityList.setAdapter(areaAdapter);
        cityList.setOnItemClickListener(onItemClickListener);
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Two name forms are sent: with a dash for display and without one; province "A" and
            // area "B" give "A-B" and "AB".
            intent.putExtra("city",province+"-"+data.get(position).getArea_name());
            intent.putExtra("city1",province+data.get(position).getArea_name());
            intent.putExtra("cityId",data.get(position).getArea_id());
            // Ids are joined with ";"; provinceId "1" and area id "5" give "1;5", which
            // DistrictActivity extends.
            intent.putExtra("totalId",provinceId+";"+data.get(position).getArea_id());
            intent.setClass(CityActivity.this, DistrictActivity.class);
            // Request code 100 is the one onActivityResult looks for.
            startActivityForResult(intent,100);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled district pick is not RESULT_OK, so this screen stays open and the user can
        // choose another area.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The district's intent is forwarded unchanged, so the caller receives the
                    // final result, not the city data.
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
        // The list is replaced, not appended, so the adapter and click handler keep sharing one
        // list.
        this.data=data;
        areaAdapter.setData(this.data);
        areaAdapter.notifyDataSetChanged();
    }
}
