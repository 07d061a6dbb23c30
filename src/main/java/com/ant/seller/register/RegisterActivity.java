/*
 * Runs a seller sign-up screen. It collects contact, login, company, industry belt, intention
 * category and province/city/district fields, checks them in a fixed order, and hands a field map
 * to the presenter for registration. Address and industry options arrive through the RegisterView
 * callbacks setData and setInduData. They fill parallel name and id lists that the option pickers
 * read, so an index picked in a dialog maps straight to an id. SMS verification is checked
 * locally: sendSms stores the code, the mobile number and a timestamp in preferences, and the
 * register click compares the input against them.
 */
package com.ant.seller.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fundmanage.realname.RealNameActivity;
import com.ant.seller.register.model.AreaModel;
import com.ant.seller.register.model.IndustrialModel;
import com.ant.seller.register.presenter.RegisterPresneter;
import com.ant.seller.register.sort.IntentSortActivity;
import com.ant.seller.register.sort.model.SortModel;
import com.ant.seller.register.view.RegisterView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterActivity extends AppCompatActivity implements RegisterView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    private Map<String, Object> loginMap = new HashMap<>();
    @BindView(R.id.et_user_name)
    EditText etUserNam;
    @BindView(R.id.et_user_mobile)
    EditText etUserMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.ll_select_industry)
    LinearLayout llSelectIndustry;
    @BindView(R.id.ll_select_sort)
    LinearLayout llSelectSort;
    @BindView(R.id.ll_select_province)
    LinearLayout llSelectProvince;
    @BindView(R.id.ll_select_city)
    LinearLayout llSelectCity;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;

    private Handler mHandler;
    private OptionsPickerView cityPicker;
    private OptionsPickerView areaPicker;
    /**
     * Names shown in the district picker. area_item_id holds the matching id at the same index,
     * and the province and city list pairs below follow the same rule.
     */
    private ArrayList<String> area_item;
    private ArrayList<String> area_item_id;
    /**
     * Set true once the presenter reports a sent code. It only chooses which expiry toast the
     * register check shows.
     */
    private boolean isGetCode;
    /**
     * The trimmed number the last code was requested for. sendSms saves it as registMobile, so
     * editing the mobile field afterwards makes the register check fail.
     */
    private String codeMobile;
    private RegisterPresneter presneter;
    private OptionsPickerView provincePicker;
    private OptionsPickerView induPicker;
    private ArrayList<String> province_item;
    private ArrayList<String> province_item_id;
    private ArrayList<String> city_item;
    private ArrayList<String> city_item_id;
    private ActivityUtils activityUtils;
    /**
     * Seconds shown on the code button while the resend countdown runs. mRunnable resets it to 60
     * when the countdown ends.
     */
    private int countdown = 60;
    /**
     * Intention categories chosen in IntentSortActivity. The list is passed to that screen and
     * replaced by its result, and its yx_id values become the intention_id field on register.
     */
    ArrayList<SortModel.DataBean> list = new ArrayList<>();
    /**
     * These three hold the selected province, city and district ids; the text views hold the
     * names. An empty string means that level has not been chosen yet.
     */
    private String currentProvince = "";
    private String currentCity = "";
    private String currentArea = "";
    private String currentProvinceId = "";
    private String currentCityId = "";
    private String currentAreaId = "";
    /**
     * Level sent with the first address request; setData treats 1 as the province level.
     */
    private int currentPick = 1;
    private ArrayList<String> industryItem = new ArrayList<>();
    private ArrayList<String> industryItem_id = new ArrayList<>();
    /**
     * Id matching the industry name shown in tvIndustry; it stays empty until a pick is made.
     */
    private String industry_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        presneter = new RegisterPresneter(this);
        // initView must run before initData because it creates the province, city and district
        // lists that setData appends to.
        initView();
        initData();

    }

    private void initData() {
        //初始化 地区信息
        presneter.getAddressData("0", currentPick);
        //初始化产业带
        presneter.getIndustrial();
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        titleName.setText("立即注册");
        activityUtils = new ActivityUtils(this);
        mHandler = new Handler();

        province_item = new ArrayList<>();
        province_item_id = new ArrayList<>();
        city_item = new ArrayList<>();
        city_item_id = new ArrayList<>();
        area_item = new ArrayList<>();
        area_item_id = new ArrayList<>();
    }

    @OnClick({R.id.title_back, R.id.ll_select_industry, R.id.ll_select_sort, R.id.ll_select_province,
            R.id.ll_select_city, R.id.ll_select_area, R.id.tv_get_code, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.ll_select_industry:
                //弹出选择产业带
                induPicker = new OptionsPickerView(this);
                induPicker.setTitle("请选择产业带");
                induPicker.setPicker(industryItem);
                //不循环滚动
                induPicker.setCyclic(false);
                if (industryItem.size() > 0) induPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {

                        tvIndustry.setText(industryItem.get(options1));
                        industry_id = industryItem_id.get(options1);
                    }
                });
                induPicker.show();
                break;
            case R.id.ll_select_sort:

                // Passes the current selection list and the shown text so the sort screen can show
                // what is already chosen. The result returns to onActivityResult with request code
                // 100.
                Intent intent = new Intent();
                intent.setClass(this, IntentSortActivity.class);
                if (!TextUtils.isEmpty(tvSort.getText().toString())){
                    intent.putExtra("sort", tvSort.getText().toString().trim());
                    intent.putExtra("sort_list", list);
                }else {
                    intent.putExtra("sort_list", list);
                    intent.putExtra("sort", "");
                }
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_get_code:
                if (TextUtils.isEmpty(etUserMobile.getText())) {
                    activityUtils.showToast("手机号不能为空");
                } else {
                    // Exactly 11 characters are required after trimming; for example, "
                    // 13800000000 " trims to 11 and passes.
                    if (etUserMobile.getText().toString().trim().length() != 11) {
                        activityUtils.showToast("手机号不正确");
                    } else {//请求获取验证码
                        codeMobile = etUserMobile.getText().toString().trim();
                        // On success the presenter calls back sendSms(int), which starts the
                        // countdown and stores the code.
                        presneter.sendSms(codeMobile);
                    }
                }
                break;

            case R.id.ll_select_province:
                provincePicker = new OptionsPickerView(this);
                provincePicker.setTitle("请选择省份");
                provincePicker.setPicker(province_item);
                //不循环滚动
                provincePicker.setCyclic(false);
                if (province_item.size() > 0) provincePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {

                        tvProvince.setText(province_item.get(options1));
                        // Picking the same province id again keeps the city and district data. A
                        // different province clears both lists and resets their labels to the
                        // placeholders, since those entries belong to the old province.
                        if (province_item_id.get(options1).equals(currentProvince)) {
                            currentProvince = province_item_id.get(options1);
                        } else {
                            city_item.clear();
                            city_item_id.clear();
                            area_item.clear();
                            area_item_id.clear();
                            tvCity.setText("选择市");
                            tvArea.setText("选择区");
                            currentProvince = province_item_id.get(options1);
                        }
                        //初始化 地区信息
                        presneter.getAddressData(currentProvince, 2);
                    }
                });
                provincePicker.show();
                break;
            case R.id.ll_select_city:
                // The toast does not stop the picker from opening, and city_item is empty until a
                // province has been picked.
                if (currentProvince.equals("")) {
                    activityUtils.showToast("请先选择省");
                }
                cityPicker = new OptionsPickerView(this);
                cityPicker.setTitle("请选择市");
                cityPicker.setPicker(city_item);
                //不循环滚动
                cityPicker.setCyclic(false);
                if (city_item.size() > 0) cityPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {

                        tvCity.setText(city_item.get(options1));
                        // Only a different city clears the districts and requests level 3 for it;
                        // picking the same city again sends no request.
                        if (city_item_id.get(options1).equals(currentCity)) {
                            currentCity = city_item_id.get(options1);
                        } else {
                            area_item.clear();
                            area_item_id.clear();
                            tvArea.setText("选择区");
                            currentCity = city_item_id.get(options1);
                            presneter.getAddressData(currentCity, 3);
                        }

                    }
                });
                cityPicker.show();
                break;
            case R.id.ll_select_area:
                if (currentCity.equals("")) {
                    activityUtils.showToast("请先选择市");
                }
                areaPicker = new OptionsPickerView(this);
                areaPicker.setTitle("请选择区");
                areaPicker.setPicker(area_item);
                //不循环滚动
                areaPicker.setCyclic(false);
                if (area_item.size() > 0) areaPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {

                        tvArea.setText(area_item.get(options1));
                        // Both branches store the picked district id in currentArea.
                        if (area_item_id.get(options1).equals(currentCity)) {
                            currentArea = area_item_id.get(options1);
                        } else {
                            currentArea = area_item_id.get(options1);
                        }

                    }
                });
                areaPicker.show();
                break;
            case R.id.tv_register:
                Map<String,Object> map=new HashMap<>();
                // data is the current time in ms and oldData the time saved by sendSms, with "0"
                // when no code was ever sent. For example, with no code sent, data - 0 is far
                // above 300000, so with isGetCode false the "please get a code" toast appears.
                Long data = System.currentTimeMillis();
                Long oldData = Long.valueOf(PreferencesUtils.getString(RegisterActivity.this, "sysTime", "0"));
                int oldCode = PreferencesUtils.getInt(this, "registCode", 0);
                // Checks run in this order, and the first failure shows its toast and ends the
                // click. presneter.regist is reached only when every check passes.
                if (TextUtils.isEmpty(etUserNam.getText())) {
                    activityUtils.showToast("请输入联系人的名字");
                } else {
                    if (TextUtils.isEmpty(etUserMobile.getText())) {
                        activityUtils.showToast("请输入手机号");
                    } else {
                        // The register check only requires at least 11 untrimmed characters here;
                        // the comparison with registMobile below pins the exact number.
                        if (etUserMobile.getText().toString().length() < 11) {
                            activityUtils.showToast("请输入正确的手机号");
                        } else {
                            if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
                                activityUtils.showToast("请输入验证码");
                            }else {
                                // 300000 ms is five minutes since the code was sent.
                                if ((data - oldData) > 300000) {
                                    if (!isGetCode) {
                                        activityUtils.showToast("请获取验证码");
                                    } else {
                                        activityUtils.showToast("验证码失效请在3min之内输入");
                                    }
                                } else {
                                    // The entered code must parse as an int to be compared with
                                    // the stored registCode. The trimmed mobile must also equal
                                    // registMobile, the number the code was sent to.
                                    if (oldCode!=Integer.parseInt(etVerifyCode.getText().toString().trim())
                                            || !etUserMobile.getText().toString().trim().equals(PreferencesUtils.getString(this, "registMobile", ""))){
                                        activityUtils.showToast("验证码输入有误请确认您的验证码");
                                    }else {
                                        if (TextUtils.isEmpty(etPassword.getText())) {
                                            activityUtils.showToast("请输入密码");
                                        } else {
                                            if (TextUtils.isEmpty(etPassword2.getText())) {
                                                activityUtils.showToast("请确认密码");
                                            }else {
                                                if (!etPassword.getText().toString().equals(etPassword2.getText().toString())){
                                                    activityUtils.showToast("您输入的两次密码不一致");
                                                }else {
                                                    if (TextUtils.isEmpty(etCompanyName.getText())){
                                                        activityUtils.showToast("请输入公司名称");
                                                    }else {
                                                        if (TextUtils.isEmpty(tvIndustry.getText())){
                                                            activityUtils.showToast("请选择产业带");
                                                        }else {
                                                            if (TextUtils.isEmpty(tvSort.getText())){
                                                                activityUtils.showToast("请选择意向分类");
                                                            }else {
                                                                // A label still showing its placeholder means that
                                                                // address level was never chosen. Picking a new
                                                                // province or city resets the lower labels to these
                                                                // placeholders.
                                                                if (tvProvince.getText().toString().equals("选择省")||tvCity.getText().toString().equals("选择市")||
                                                                        tvArea.getText().toString().equals("选择区")){
                                                                    activityUtils.showToast("请选择您的正确地址");
                                                                }else {
                                                                    if (TextUtils.isEmpty(etAddress.getText())){
                                                                        activityUtils.showToast("请输入您的联系地址");
                                                                    }else {//注册
                                                                        String intention_ids="";
                                                                        StringBuilder sb=new StringBuilder();
                                                                        map.put("contactname",etUserNam.getText().toString().trim());
                                                                        map.put("username",etUserMobile.getText().toString().trim());
                                                                        // The password is sent as the MD5 of the
                                                                        // confirmation entry, which equals the first entry
                                                                        // at this point.
                                                                        map.put("password", StringUtils.getMD5(etPassword2.getText().toString().trim()));
                                                                        map.put("companyname",etCompanyName.getText().toString().trim());
                                                                        map.put("industrial_belt",industry_id);
                                                                        // yx_id values are joined with ";" and the trailing
                                                                        // separator is dropped. For example, ids 3 and 7
                                                                        // build "3;7;" and then become "3;7". An empty list
                                                                        // sends "".
                                                                        for (int i = 0; i <list.size() ; i++) {
                                                                            sb.append(list.get(i).getYx_id()+";");
                                                                        }
                                                                        if (sb.length()>0){
                                                                            intention_ids=sb.toString().substring(0,sb.length()-1);
                                                                        }
                                                                        map.put("intention_id",intention_ids);

                                                                        // The selected ids are joined province first; for
                                                                        // example, ids p, c and a give "p;c;a".
                                                                        String area_id=currentProvince + ";" + currentCity + ";" + currentArea;
                                                                        map.put("area_id",area_id);
                                                                        // Address, telephone and email are sent untrimmed;
                                                                        // telephone and email are not checked and may be
                                                                        // empty.
                                                                        map.put("address",etAddress.getText().toString());
                                                                        map.put("telephone",etPhone.getText().toString());
                                                                        map.put("email",etEmail.getText().toString());
                                                                        presneter.regist(map);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case 100:

                    // The selection returned by the sort screen replaces list. It is passed back
                    // to that screen on the next click and read on register.
                    list =  (ArrayList<SortModel.DataBean>)data.getSerializableExtra("sort_list");
                    String result=data.getStringExtra("sort_result");



                    // The label is updated only when a result string comes back, so the previous
                    // text stays otherwise.
                    if (result != null) {
                        tvSort.setText(result);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so mRunnable does not touch the button after the screen
        // is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the count and shows it, then reschedules itself one second later.
            // From 60 it takes 61 ticks to reach -1, where the count resets to 60 and the button
            // becomes clickable again with plain resend text.
            countdown--;
            tvGetCode.setText("重新获取(" + countdown + ")");
            if (countdown == -1) {
                countdown = 60;
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void showSendProgress() {
        StyledDialog.buildLoading("发送中...")
                .setActivity(this).show();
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
    public void sendSms(int code) {
        // The presenter calls this after the SMS request succeeds, passing the code that register
        // compares against.
        isGetCode = true;
        // The button stays unclickable until mRunnable finishes the countdown, which blocks repeat
        // requests.
        tvGetCode.setClickable(false);
        // The first tick runs one second later and then keeps rescheduling itself.
        mHandler.postDelayed(mRunnable, 1000);
        LogUtils.i("验证码已发送");
        // Stores the code, the number it was sent to, and the send time that the register click
        // reads back for its five-minute window.
        PreferencesUtils.putInt(this, "registCode", code);
        PreferencesUtils.putString(this, "registMobile", codeMobile);
        PreferencesUtils.putString(this, "sysTime", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...")
                .setActivity(this).show();
    }

    @Override
    public void setData(List<AreaModel.DataBean> list, int currentItem) {
        // currentItem picks which list pair to append to. Nothing is cleared here: the pickers
        // clear the city and district lists before requesting new ones, and the province lists
        // only grow.
        switch (currentItem) {
            case 1:
                //初始化省份
                for (int i = 0; i < list.size(); i++) {
                    province_item.add(list.get(i).getArea_name());
                    province_item_id.add(list.get(i).getArea_id());
                }
                break;
            case 2:
                //初始化市
                for (int i = 0; i < list.size(); i++) {
                    city_item.add(list.get(i).getArea_name());
                    city_item_id.add(list.get(i).getArea_id());
                }
                break;
            case 3:
                //初始化区

                for (int i = 0; i < list.size(); i++) {
                    area_item.add(list.get(i).getArea_name());
                    area_item_id.add(list.get(i).getArea_id());
                }

                break;
        }
    }

    @Override
    public void setRegistData(String suid) {
        // Saves the user id returned by registration under "uid".
        PreferencesUtils.putString(this,"uid",suid);
    }

    @Override
    public void gotoNext() {
        // Opens the real-name step with a zoom transition and finishes this screen, so Back does
        // not return to the form.
        activityUtils.startActivity(RealNameActivity.class, R.anim.zoom_in,R.anim.zoom_out);
        finish();
    }

    @Override
    public void setInduData(List<IndustrialModel.DataBean> list) {
        // Appends industry names and ids at matching indexes, so the picker index in the industry
        // listener maps to the right id.
        for (int i = 0; i < list.size(); i++) {
            industryItem.add(list.get(i).getIndustrial_name());
            industryItem_id.add(list.get(i).getIndustrial_id());
        }
    }
}
