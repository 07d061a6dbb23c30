/*
 * Last step of the area picker: lists the areas under the city chosen in CityActivity and returns
 * the user's pick. The intent gives the partial names and ids; an AreaPresenter request by cityId
 * fills the list through setAreaData. A tap appends the chosen area to each string, sets the
 * result and closes, so the result travels back through CityActivity.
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
import com.ant.seller.area.adapter.DistrictAdapter;
import com.ant.seller.area.presenter.AreaPresenter;
import com.ant.seller.area.view.AreaView;
import com.ant.seller.register.model.AreaModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

public class DistrictActivity extends AppCompatActivity implements AreaView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.city_list)
    ListView cityList;
    private ActivityUtils mActivityUtils;
    private String city;
    private String city1;
    private String cityId;
    private AreaPresenter areaPresenter;
    private List<AreaModel.DataBean> data = new ArrayList<>();
    private DistrictAdapter districtAdapter;
    private String totalId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_district);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        getDataFormIntent();
        initData();
        initList();
    }

    /**
     * Reads the four extras that CityActivity puts on the intent; cityId is the parent for the
     * request.
     */
    private void getDataFormIntent() {
        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        city1 = intent.getStringExtra("city1");
        cityId = intent.getStringExtra("cityId");
        totalId = intent.getStringExtra("totalId");
    }
    private void initData() {
        areaPresenter=new AreaPresenter(this);
        // Runs after getDataFormIntent, because cityId must already be set.
        areaPresenter.getAreaList(cityId);
    }
    /**
     * Creates districtAdapter, which setAreaData uses when the request completes.
     */
    private void initList() {
        districtAdapter=new DistrictAdapter(this);
        cityList.setAdapter(districtAdapter);
        cityList.setOnItemClickListener(onItemClickListener);
    }
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Worked example: city "A-B", city1 "AB", totalId "1;5" and area "C" with id "9" give
            // result "A-B-C", totalId "1;5;9" and totalName "ABC".
            intent.putExtra("result", city + "-" + data.get(position).getArea_name());
            intent.putExtra("totalId",totalId+";"+data.get(position).getArea_id());
            intent.putExtra("totalName",city1 + data.get(position).getArea_name());
            // Result is set before finish so CityActivity sees RESULT_OK with request code 100 and
            // passes it on.
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @OnClick(R.id.title_back)
    public void onClick() {
        // Back closes without setting a result, so CityActivity stays open.
        finish();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setAreaData(List<AreaModel.DataBean> data) {
        // Replaces the list the click handler reads, keeping positions in line with the adapter.
        this.data = data;
        districtAdapter.setData(this.data);
        districtAdapter.notifyDataSetChanged();
    }
}
