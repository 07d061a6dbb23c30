/*
 * Edits a store's mixed-batch rule: whether it takes part, plus a minimum amount and a minimum
 * quantity. The fields are first filled from stored preferences, then overwritten by server data
 * requested through MixSettingPresenter.getMixData, which also records the starting values. On
 * save the activity validates input and builds the request map. If nothing differs from the
 * starting values it finishes at once; otherwise it sends the map through saveSetting. gotoNext,
 * called back by the presenter, writes the values to preferences and closes the screen.
 */
package com.ant.seller.goodsmanagement.mix_setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.mix_setting.model.MixSettingModel;
import com.ant.seller.goodsmanagement.mix_setting.presenter.MixSettingPresenter;
import com.ant.seller.goodsmanagement.mix_setting.view.MixSettingView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class MixedSettingActivity extends AppCompatActivity implements MixSettingView {
    @BindView(R.id.rl_set_mix)
    RelativeLayout rlSetMix;//混批设置按钮父布局
    @BindView(R.id.set_mixed)
    ImageView setMixed;//混批开关
    @BindView(R.id.jian)
    TextView jian;
    @BindView(R.id.sure)
    TextView sure;//保存按钮
    @BindView(R.id.limitation_amount)
    EditText limitationAmount;//最低金额
    @BindView(R.id.limitation_number)
    EditText limitationNumber;//最低数量
    @BindView(R.id.symbol)
    TextView symbol;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_name)
    TextView titleName;//标题
    @BindView(R.id.title_right)
    TextView titleRight;//标题右侧按钮
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;//标题右侧图片
    @BindView(R.id.yuan)
    TextView yuan;
    @BindView(R.id.line)
    View line;


    /**
     * isMixed and status always change together: status is "1" when mixed and "0" otherwise.
     */
    private boolean isMixed;//是否参与混批
    private MixSettingPresenter presenter;
    private ActivityUtils activityUtils;
    private String status = "0";//混批类型
    /**
     * One map is reused across saves. Each save overwrites all four keys, so no stale value
     * remains.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * The begin* fields hold what setMixData received. While beginRequest_money is empty, the
     * no-change shortcut on save is skipped and a request is always sent.
     */
    private String beginRequest_money;
    private String beginRequest_number;
    private String beginStatus="0";
    private boolean beginIsMixed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixed_setting);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presenter = new MixSettingPresenter(this);
        activityUtils = new ActivityUtils(this);//toast工具类
        initActionBar();
        initView();
        initListener();
        initData();
    }

    private void initData() {
        presenter.getMixData(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
    }

    private void initView() {

        // Cached values show until the server reply replaces them. Quantity defaults to empty and
        // amount defaults to "0".
        limitationNumber.setText(PreferencesUtils.getString(this,"request_number",""));
        limitationAmount.setText(PreferencesUtils.getString(this,"request_money","0"));

    }

    private void initListener() {
        limitationAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The currency symbol is shown only while the amount field has text.
                if (s.length() == 0) {
                    symbol.setVisibility(View.GONE);
                } else {
                    symbol.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initActionBar() {
        titleName.setText("混批设置");
    }

    @OnClick({R.id.title_back, R.id.sure, R.id.rl_set_mix})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.sure:
                // When mixed, the entered amount and quantity are sent as typed. Both must be
                // non-empty.
                if(isMixed){
                    if (TextUtils.isEmpty(limitationAmount.getText())) {
                        activityUtils.showToast("金额不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(limitationNumber.getText())) {
                        activityUtils.showToast("数量不能为空");
                        return;
                    }
                    map.put("status", status);
                    map.put("request_money", limitationAmount.getText().toString());
                    map.put("request_number", limitationNumber.getText().toString());
                    map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
                    // Example: the server returned status "1", money "100" and number "5", and the
                    // user saves without edits. All four values match, so a success toast shows
                    // and the screen closes with no request. gotoNext is not called, so
                    // preferences are left as they were.
                    if (!TextUtils.isEmpty(beginRequest_money)){
                         if(isMixed==beginIsMixed&&status.equals(beginStatus)&&beginRequest_money.equals(limitationAmount.getText().toString())&&beginRequest_number.equals(limitationNumber.getText().toString())){
                             showMessage("保存成功");
                             finish();
                         }else {
                             presenter.saveSetting(map, status);
                         }
                    }else {
                        presenter.saveSetting(map, status);
                    }
                }else {
                    // When not mixed, both fields must still be filled, yet the map carries "0"
                    // for amount and quantity.
                    if (TextUtils.isEmpty(limitationAmount.getText())) {
                        activityUtils.showToast("金额不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(limitationNumber.getText())) {
                        activityUtils.showToast("数量不能为空");
                        return;
                    }
                    map.put("status", status);
                    map.put("request_money", "0");
                    map.put("request_number", "0");
                    map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
                     // The comparison uses the field text, not the zeros placed in the map.
                     // Toggling mixing off changes isMixed and status, so a request is sent.
                     if (!TextUtils.isEmpty(beginRequest_money)){
                         if(isMixed==beginIsMixed&&status.equals(beginStatus)&&beginRequest_money.equals(limitationAmount.getText().toString())&&beginRequest_number.equals(limitationNumber.getText().toString())){
                             showMessage("保存成功");
                             finish();
                         }else {
                             presenter.saveSetting(map, status);
                         }
                    }else {
                        presenter.saveSetting(map, status);
                    }
                }
                break;
            case R.id.rl_set_mix:
                // Tapping the row flips the icon, the flag and the status in one step. Nothing is
                // sent until save.
                if (isMixed) {
                    setMixed.setImageResource(R.mipmap.img_link_product);
                    isMixed = false;
                    status = "0";
                } else {
                    setMixed.setImageResource(R.mipmap.link_product);
                    isMixed = true;
                    status = "1";
                }
                break;
        }

    }


    @Override
    public void showSendProgress() {
        // The loading dialog is tied to this activity and is removed by hideProgress through
        // StyledDialog.dismissLoading.
        StyledDialog.buildLoading("保存中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void gotoNext() {
        // The field text is stored even when not mixed, although that request sent zeros.
        PreferencesUtils.putString(this,"request_money",limitationAmount.getText().toString());
        PreferencesUtils.putString(this,"request_number",limitationNumber.getText().toString());
        PreferencesUtils.putBoolean(this,"ismixed",isMixed);
        finish();

    }

    @Override
    public void setMixData(MixSettingModel.DataBean data) {
        // A null result leaves the fields and the begin* values untouched, so every later save
        // sends a request.
        if (data != null) {
            limitationAmount.setText(data.getRequest_money());
            limitationNumber.setText(data.getRequest_number());
            // Any status other than "0" counts as mixed and is normalised to "1".
            if (data.getStatus().equals("0")) {//不参与混批
                status = "0";
                isMixed = false;
                setMixed.setImageResource(R.mipmap.img_link_product);
            } else {
                status = "1";
                isMixed = true;
                setMixed.setImageResource(R.mipmap.link_product);
            }
            // The snapshot is taken after normalising, so later comparisons against status use "0"
            // or "1".
            beginIsMixed=isMixed;
            beginStatus=status;
            beginRequest_money=data.getRequest_money();
            beginRequest_number=data.getRequest_number();
        }
    }
}
