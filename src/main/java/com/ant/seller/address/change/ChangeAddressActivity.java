/*
 * Edits one existing shipping address handed over by the list screen and submits the change
 * through AddressPresenter. onCreate fills the form from the AddressModel in the intent; picking a
 * region starts ProvinceActivity for a result that sets area_id and area. Saving validates the
 * inputs, then builds a fresh parameter map that mixes form values with the model's ids and passes
 * it to changeAddress. When the presenter reports success the screen closes, and AddressActivity
 * reloads its list in its own onResume.
 */
package com.ant.seller.address.change;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.address.model.AddressModel;
import com.ant.seller.address.presenter.AddressPresenter;
import com.ant.seller.address.view.AddressView;
import com.ant.seller.area.ProvinceActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.RegexUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class ChangeAddressActivity extends AppCompatActivity implements AddressView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_area_result)
    TextView tvAreaResult;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_mail_id)
    EditText etMailId;
    @BindView(R.id.cb_set_default)
    CheckBox cbSetDefault;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private ActivityUtils activityUtils;
    private AddressPresenter addressPresenter;
    /**
     * Region id returned by ProvinceActivity; it stays null until a pick comes back.
     */
    private String area_id;
    /**
     * Region name from the same pick; while it is empty, saving falls back to the model's area id
     * and name.
     */
    private String area;
    /**
     * Address being edited; saving always takes its address_id and, without a new region pick, its
     * area fields.
     */
    private AddressModel addressModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_address);
        ButterKnife.bind(this);
        initView();
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        // Reads the AddressModel stored under the data key, the key AddressActivity uses when it
        // bundles the tapped row.
        addressModel = (AddressModel) getIntent().getExtras().get("data");
        if(addressModel != null){
            setData(addressModel);
        }
    }

    private void setData(AddressModel addressModel) {
        etName.setText(addressModel.getName());
        etMobile.setText(addressModel.getPhone());
        etAddress.setText(addressModel.getArea_desc());
        tvAreaResult.setText(addressModel.getArea());
        // Only the exact string 1 checks the box; any other value, including null, leaves it
        // unchecked.
        cbSetDefault.setChecked("1".equals(addressModel.getIs_default()));
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("修改收货地址");
        addressPresenter = new AddressPresenter(this);
    }

    @OnClick({R.id.title_back, R.id.ll_select_area, R.id.tv_save})
    public void onClick(View view) {
        // A new map on every click, so no values from an earlier save attempt carry over.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_area:
                Intent intent = new Intent();
                intent.setClass(this, ProvinceActivity.class);
                // Request code 100 must match the case in onActivityResult, or the picked region
                // is never read.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_save:
                String name = etName.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                String addr = etAddress.getText().toString().trim();
                String tvArea = tvAreaResult.getText().toString();
                // Checks run in this order and stop at the first failure, so only one toast shows;
                // the phone format check runs only after all four fields are non-empty, and the
                // region text is checked as displayed, not trimmed.
                if (TextUtils.isEmpty(name)) {
                    activityUtils.showToast("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    activityUtils.showToast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvArea)) {
                    activityUtils.showToast("请选择省市区");
                    return;
                }
                if (TextUtils.isEmpty(addr)) {
                    activityUtils.showToast("地址不能为空");
                    return;
                }
                if (!RegexUtils.isMobile(mobile)) {
                    activityUtils.showToast("请输入正确的手机号");
                    return;
                }
                map.put("suid", PersonalInformationUtils.getUid(this));
                map.put("buid","0");
                map.put("name", name);
                map.put("phone", mobile);
                // The region text starts out as the model's area, so without a new pick the
                // model's id and name are sent unchanged.
                if(TextUtils.isEmpty(area)){
                    map.put("area_id", addressModel.getArea_id());
                    map.put("area", addressModel.getArea());
                }else {
                    map.put("area_id", area_id);
                    map.put("area", area);
                }
                map.put("area_desc", addr);
                // address_id always comes from the model, never from the form.
                map.put("address_id",addressModel.getAddress_id());
                // The checkbox starts from the model, so an untouched default address stays default.
                if (cbSetDefault.isChecked()) {
                    map.put("is_default", "1");
                } else {
                    map.put("is_default", "0");
                }
                LogUtils.i(map.toString());
                // The map is sent even if nothing in the form changed.
                addressPresenter.changeAddress(map);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves area_id, area and the shown region text as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String result = data.getStringExtra("result");
                    // area_id and area are taken even when result is empty, while the shown text
                    // changes only for a non-empty result.
                    area_id = data.getStringExtra("totalId");
                    area = data.getStringExtra("totalName");
                    if (!TextUtils.isEmpty(result)) {
                        tvAreaResult.setText(result);
                    }
                    break;
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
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
    public void success() {
        finish();
    }
}
