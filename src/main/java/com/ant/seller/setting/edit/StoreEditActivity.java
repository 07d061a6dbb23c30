/*
 * Loads a seller's store profile into an edit form, lets the user change text fields, area,
 * operation mode, company type, industry, logo and a grid of company photos, then sends the edited
 * profile. initView asks the presenter for the store data and three option lists, which come back
 * through setData (which fills the form via initInfo) and setModeData, setTypeData and
 * setIndustryData. Each user pick goes into a matching *_new field, while the server values stay
 * in the plain fields as fallbacks and for change detection. On submit, images are turned into
 * strings on a worker thread and the request is posted back to the main thread. companyImgs is
 * shared with the adapter, with size_initial marking where server paths end and local file paths
 * begin.
 */
package com.ant.seller.setting.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.area.ProvinceActivity;
import com.ant.seller.customview.CustomGridView;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.net.NetClient;
import com.ant.seller.setting.adapter.StoreEditAdapter;
import com.ant.seller.setting.model.CompanyTypeModel;
import com.ant.seller.setting.model.EditStoreModel;
import com.ant.seller.setting.model.IndustryModel;
import com.ant.seller.setting.model.OperateModeModel;
import com.ant.seller.setting.model.StoreEditModel;
import com.ant.seller.setting.presenter.StoreEditPresenter;
import com.ant.seller.setting.view.StoreEditView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.ImgUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑店铺信息
 */

public class StoreEditActivity extends TakePhotoActivity implements StoreEditView,StoreEditAdapter.MyClickCallback {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_company_info)
    EditText etCompanyInfo;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    private ActivityUtils activityUtils;
    //经营模式
    @BindView(R.id.tv_operation_mode)
    TextView tvOperationMode;
    //企业类型
    @BindView(R.id.tv_company_type)
    TextView tvCompanyType;
    //主营行业
    @BindView(R.id.tv_main_job)
    TextView tvMainJob;
    @BindView(R.id.ll_select_opercation)
    LinearLayout llSelectOpercation;
    @BindView(R.id.ll_select_type)
    LinearLayout llSelectType;
    @BindView(R.id.ll_select_job)
    LinearLayout llSelectJob;
    @BindView(R.id.img_shop)
    ImageView imgShop;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_register_money)
    EditText etRegisterMoney;
    @BindView(R.id.grid_photo)
    CustomGridView grid_photo;

    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    /**
     * Each picker is rebuilt on every tap from the current contents of its name list.
     */
    private OptionsPickerView modePicker;
    private OptionsPickerView typePicker;
    private OptionsPickerView jobPicker;
    /**
     * Each name list runs parallel to its id list below: a picker returns an index, and that same
     * index reads both the shown name and the id to send.
     */
    private ArrayList<String> mode_item = new ArrayList<>();
    private ArrayList<String> type_item = new ArrayList<>();
    private ArrayList<String> job_item = new ArrayList<>();
    private ArrayList<String> mode_item_id = new ArrayList<>();
    private ArrayList<String> type_item_id = new ArrayList<>();
    private ArrayList<String> job_item_id = new ArrayList<>();

    /**
     * Server values copied in setData; they fill the form and are sent again whenever the user
     * made no new choice for that field.
     */
    private String img;
    private String name;
    private String area;
    private String address;
    private String comp_desc;
    private String capital;
    private String companyimg;
    private String bus_name;
    private String comp_name;
    private String industry_name;
    private String area_id;
    private String bus_id;
    private String comp_id;
    private String industry_id;

    /**
     * User choices made in this session; null or empty means the field was not changed. img_new
     * and companyimg_new hold compressed local file paths from the photo picker.
     */
    private String img_new;
    private String area_new;
    private String area_id_new;
    private String bus_id_new;
    private String comp_id_new;
    private String industry_id_new;
    private String companyimg_new;

    /**
     * Set true on a logo tap and false on a grid tap, so takeSuccess knows whether picked images
     * replace the logo or join the photo grid.
     */
    private boolean isLogo;
    private boolean isFirstUpLoad;
    /**
     * Set once any photo deletion is confirmed, so a deletion on its own counts as a change on
     * submit.
     */
    private boolean isDel;
    /**
     * Number of leading entries in companyImgs that are server-relative paths; entries after it
     * are local files. Example: server gives "a.jpg;b.jpg", so size_initial is 2, and a newly
     * picked photo lands at index 2.
     */
    private int size_initial;


    private StoreEditAdapter adapter;//图片的Adapter
    private ArrayList<TImage> images;//图片集合
    private FactoryModel.DataBean seller;
    private StoreEditPresenter editPresenter;

    /**
     * Collects each encoded photo with a leading ";" separator; the first separator is stripped
     * before sending.
     */
    private StringBuffer stringBuffer;
    private int logoLimit = 1;//logo只能添加一个
    /**
     * Remaining photo allowance. It starts at 6, drops by the server photo count and by each pick,
     * and rises on each delete. Example: 4 server photos leave 2; picking 1 leaves 1; deleting 1
     * gives 2 again.
     */
    private int limit = 6;//最多6张
    /**
     * Request parameters; the map lives for the whole activity and keys are overwritten on each
     * submit.
     */
    Map<String, String> map = new HashMap<>();
    /**
     * Passed by reference to the adapter, so additions and removals here show in the grid after
     * notifyDataSetChanged.
     */
    private List<String> companyImgs=new ArrayList<>();
    /**
     * Built during activity construction on the main thread, so runnables posted to it from the
     * worker thread run on the UI thread.
     */
    private Handler handler= new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_edit);
        // Views must be bound before initView and initListener touch them.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    /**
     * 监听
     */
    private void initListener() {
        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes the picker result to the photo grid rather than the logo.
                isLogo = false;
                LogUtils.i(companyImgs.size()+"");
                //最后一个添加按钮
                if (position == companyImgs.size()) {
                    // Caps the number of photos the user may pick at the remaining allowance.
                    DialogUtils.uploadPhoto(StoreEditActivity.this, limit);
                }
            }
        });
    }


    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("编辑");
        titleRight.setText("完成");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextColor(getResources().getColor(R.color.black32));
        isFirstUpLoad = true;
        images = new ArrayList<>();
        // The adapter gets the shared photo list and this activity as its delete callback, which
        // arrives in clickToDel.
        adapter = new StoreEditAdapter(this,activityUtils,companyImgs,this);
        grid_photo.setAdapter(adapter);
        editPresenter = new StoreEditPresenter(this);
        // The saved seller supplies store_id and suid for every request on this screen.
        seller = PersonalInformationUtils.getUserModelInformationUtils(StoreEditActivity.this);
        // Four requests are sent; their results come back through setData, setModeData,
        // setTypeData and setIndustryData.
        editPresenter.getStoreEdit(seller.getStore_id(), seller.getSuid());
        editPresenter.getModeList();//经营模式
        editPresenter.getTypeList();//企业类型
        editPresenter.getIndustryList();//主营行业
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.ll_select_area, R.id.img_shop, R.id.ll_select_opercation,
            R.id.ll_select_type, R.id.ll_select_job, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Fields are trimmed and checked in a fixed order; the first empty one shows a
                // toast and stops the submit.
                String name_new = etCompanyName.getText().toString().trim();
                String comp_desc_new = etCompanyInfo.getText().toString().trim();
                String address_new = etCompanyAddress.getText().toString().trim();
                String capital_new = etRegisterMoney.getText().toString().trim();
                // The three selections are checked by their shown text, which comes either from
                // the server names in initInfo or from a picker.
                String mode = tvOperationMode.getText().toString();
                String type = tvCompanyType.getText().toString();
                String industry = tvMainJob.getText().toString();

                if (TextUtils.isEmpty(name_new)) {
                    activityUtils.showToast("公司名称不能为空");
                    break;
                }
                if (TextUtils.isEmpty(comp_desc_new)) {
                    activityUtils.showToast("公司简介不能为空");
                    break;
                }
                if (TextUtils.isEmpty(address_new)) {
                    activityUtils.showToast("详细地址不能为空");
                    break;
                }
                if (TextUtils.isEmpty(capital_new)) {
                    activityUtils.showToast("注册资金不能为空");
                    break;
                }
                if (TextUtils.isEmpty(mode)) {
                    activityUtils.showToast("请选择经营模式");
                    break;
                }
                if (TextUtils.isEmpty(type)) {
                    activityUtils.showToast("请选择企业类型");
                    break;
                }
                if (TextUtils.isEmpty(industry)) {
                    activityUtils.showToast("请选择主营行业");
                    break;
                }
                // At least one photo must remain in the list.
                if (companyImgs.isEmpty()) {
                    activityUtils.showToast("请选择企业风采");
                    break;
                }
                // Submit is refused only when nothing differs. That means no new logo, photo,
                // area, mode, type or industry pick, no deletion, and name, description, address
                // and capital equal to their loaded values. Description and capital use
                // TextUtils.equals because setData leaves them null when the server omits them.
                if (TextUtils.isEmpty(img_new) && name.equals(name_new) && TextUtils.equals(comp_desc, comp_desc_new)
                        && TextUtils.isEmpty(area_new) && address.equals(address_new) && TextUtils.equals(capital, capital_new)
                        && TextUtils.isEmpty(bus_id_new) && TextUtils.isEmpty(comp_id_new) && TextUtils.isEmpty(industry_id_new)
                        && TextUtils.isEmpty(companyimg_new)&&!isDel) {
                    activityUtils.showToast("信息没有修改");
                    break;
                }
                // For area, mode, type and industry, the new pick is sent when present, otherwise
                // the loaded value.
                map.put("store_id", seller.getStore_id());
                map.put("suid", seller.getSuid());
                map.put("companyname", name_new);
                map.put("comp_desc", comp_desc_new);
                LogUtils.i(comp_desc_new);
                // area and area_id always come from the same source, so the name and id sent stay
                // a matching pair.
                if (TextUtils.isEmpty(area_new)) {
                    map.put("area", area);
                    map.put("area_id", area_id);
                } else {
                    map.put("area", area_new);
                    map.put("area_id", area_id_new);
                }
                map.put("address", address_new);
                map.put("capital", capital_new);
                if (TextUtils.isEmpty(bus_id_new)) {
                    map.put("bus_id", bus_id);
                } else {
                    map.put("bus_id", bus_id_new);
                }
                if (TextUtils.isEmpty(comp_id_new)) {
                    map.put("comp_id", comp_id);
                } else {
                    map.put("comp_id", comp_id_new);
                }
                if (TextUtils.isEmpty(industry_id_new)) {
                    map.put("industry_id", industry_id);
                } else {
                    map.put("industry_id", industry_id_new);
                }

                // Image conversion runs off the main thread. This worker fills map and
                // stringBuffer, and the final editStore call is posted back through handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // With no new logo, the stored logo path is prefixed with BASE_IMG_URL and
                        // passed to getURLImage. A new logo file is decoded and encoded with
                        // Bitmap2StrByBase64. If getURLImage throws, the trace is printed and the
                        // img key is left as it was.
                        if (TextUtils.isEmpty(img_new)) {
                            try {
                               String img_temp = ImgUtils.getInstance().getURLImage(NetClient.BASE_IMG_URL + img);
                               map.put("img", img_temp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Bitmap bitmap1 = BitmapFactory.decodeFile(img_new);
                            String img_temp = ImgUtils.getInstance().Bitmap2StrByBase64(bitmap1);
                            map.put("img", img_temp);
                        }
                        stringBuffer = new StringBuffer();
                        // No photo was picked this session, so every entry is a server path and
                        // each one goes through getURLImage.
                        if (TextUtils.isEmpty(companyimg_new)) {
                            for (int i = 0; i < companyImgs.size(); i++) {
                                try {
                                    stringBuffer.append(";" + ImgUtils.getInstance().getURLImage(NetClient.BASE_IMG_URL + companyImgs.get(i)));
                                    // The request is posted only after the last entry is appended.
                                    // A failure on any entry posts a toast and returns, so
                                    // editStore is not called for that submit.
                                    if(i==companyImgs.size() - 1){
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Length above 1 means at least one separator plus
                                                // content. substring(1) drops the leading separator,
                                                // turning ";X;Y" into "X;Y".
                                                if(stringBuffer.length()>1){
                                                    String s = stringBuffer.toString().substring(1, stringBuffer.toString().length());
                                                    map.put("companyimg", s);
                                                    LogUtils.i("companyimg=" + s);
                                                    editPresenter.editStore(map);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    postMessage("图片上传失败，请重试");
                                    return;
                                }
                            }
                        } else {
                            // Mixed list: entries below size_initial are server paths fetched
                            // through getURLImage, and later ones are local files encoded in
                            // Base64. Example: with size_initial 2 and three entries, indices 0
                            // and 1 are fetched and index 2 is decoded from disk.
                            for (int i = 0; i < companyImgs.size(); i++) {
                                if (i < size_initial) {
                                    try {
                                        stringBuffer.append(";" + ImgUtils.getInstance().getURLImage(NetClient.BASE_IMG_URL + companyImgs.get(i)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        postMessage("图片上传失败，请重试");
                                        return;
                                    }
                                } else {
                                    Bitmap bitmap1 = BitmapFactory.decodeFile(companyImgs.get(i));
                                    stringBuffer.append(";" + ImgUtils.getInstance().Bitmap2StrByBase64(bitmap1));
                                }
                                // As in the branch above, the send is posted once, after the last
                                // entry, and only if every server fetch succeeded.
                                if(i==companyImgs.size()-1) {
                                    handler.post(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         if(stringBuffer.length()>1){
                                                             String s = stringBuffer.toString().substring(1, stringBuffer.toString().length());
                                                             map.put("companyimg", s);
                                                             editPresenter.editStore(map);}
                                                     }
                                                 }
                                    );
                                }
                            }
                        }
                    }
                }).start();


                break;
            case R.id.ll_select_area:
                Intent intent = new Intent();
                intent.setClass(this, ProvinceActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen area.
                startActivityForResult(intent, 100);
                break;
            case R.id.img_shop:
                // Routes the picker result to the logo, and the limit of 1 allows a single image.
                isLogo = true;
                DialogUtils.uploadPhoto(this, logoLimit);
                break;
            case R.id.ll_select_opercation:
                modePicker = new OptionsPickerView<>(this);
                modePicker.setTitle("请选择经营模式");
                modePicker.setPicker(mode_item);
                modePicker.setCyclic(false);
                // The listener is attached only when the list has items, so with an empty list
                // (for example before setModeData has run) a selection changes nothing.
                if (mode_item.size() > 0) modePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        tvOperationMode.setText(mode_item.get(options1));
                        // Writes the id at the chosen index, which becomes bus_id on submit and
                        // also marks the field as changed.
                        bus_id_new = mode_item_id.get(options1);
                    }
                });
                modePicker.show();
                break;
            case R.id.ll_select_type:
                typePicker = new OptionsPickerView<>(this);
                typePicker.setTitle("请选择企业类型");
                typePicker.setPicker(type_item);
                typePicker.setCyclic(false);
                if (type_item.size() > 0) typePicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        tvCompanyType.setText(type_item.get(options1));
                        // The chosen id becomes comp_id on submit.
                        comp_id_new = type_item_id.get(options1);
                    }
                });
                typePicker.show();
                break;
            case R.id.ll_select_job:
                jobPicker = new OptionsPickerView<>(this);
                jobPicker.setTitle("请选择主营行业");
                jobPicker.setPicker(job_item);
                jobPicker.setCyclic(false);
                if (job_item.size() > 0) jobPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        tvMainJob.setText(job_item.get(options1));
                        // The chosen id becomes industry_id on submit.
                        industry_id_new = job_item_id.get(options1);
                    }
                });
                jobPicker.show();
                break;
            case R.id.tv_retry:
                // Retry requests only the store data again, not the three option lists.
                editPresenter.getStoreEdit(seller.getStore_id(), seller.getSuid());
                break;
        }
    }


    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Logo picks replace img_new and the shown logo using the first image. Grid picks set
     * companyimg_new as a marker that local photos exist and append every picked path after the
     * existing entries, which keeps all local paths at or beyond size_initial.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        if (isLogo) {
            img_new = result.getImages().get(0).getCompressPath();
            Glide.with(this).load(new File(result.getImages().get(0).getCompressPath())).into(imgShop);
        } else {
            companyimg_new = result.getImages().get(0).getCompressPath();
            images.addAll(result.getImages());
            for (TImage image : result.getImages()) {
                companyImgs.add(image.getCompressPath());
            }
            LogUtils.i(companyImgs.toString());
            adapter.notifyDataSetChanged();
            // The remaining allowance falls by the number of photos just picked.
            limit -= result.getImages().size();
        }
    }

    @Override
    public void showProgress() {
        // The upload dialog cannot be cancelled by back press or outside touch, unlike the load
        // dialog below.
        StyledDialog.buildLoading("上传中...").setActivity(this).setCancelable(false, false).show();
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
    public void showLoadProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    /**
     * Copies the loaded store into fields, assigning optional values only when non-null so missing
     * ones stay as they were, then fills the form. A null data argument leaves everything
     * untouched.
     */
    @Override
    public void setData(StoreEditModel.DataBean data) {
        if (data != null) {
            img = data.getImg();
            name = data.getName();
            area = data.getArea();
            area_id = data.getArea_id();
            address = data.getAddress();
            if (data.getComp_desc() != null)
                comp_desc = data.getComp_desc();
            if (data.getCapital() != null) {
                capital = data.getCapital();
            }
            if (data.getCompanyimg() != null) {
                companyimg = data.getCompanyimg();
            }
            if (data.getBus_name() != null) {
                bus_name = data.getBus_name();
            }
            if (data.getComp_name() != null) {
                comp_name = data.getComp_name();
            }
            if (data.getIndustry_name() != null) {
                industry_name = data.getIndustry_name();
            }
            if (data.getBus_id() != null) {
                bus_id = data.getBus_id();
            }
            if (data.getComp_id() != null) {
                comp_id = data.getComp_id();
            }
            if (data.getIndustry_id() != null) {
                industry_id = data.getIndustry_id();
            }
            initInfo();
        }
    }

    /**
     * Copies the returned logo, company name and area into the cached seller and saves it before
     * closing, so the saved user info reflects the edit.
     */
    @Override
    public void success(EditStoreModel.DataBean data) {//修改信息
        seller.setImg(data.getImg());
        seller.setCompanyname(data.getCompanyname());
        seller.setArea(data.getArea());
        seller.setArea_id(data.getArea_id());
        PersonalInformationUtils.setUserModelInformationUtils(StoreEditActivity.this, seller);
        finish();
    }

    @Override
    public void setModeData(List<OperateModeModel.DataBean> modeList) {
        if (modeList != null) {
            for (int i = 0; i < modeList.size(); i++) {
                mode_item.add(modeList.get(i).getBus_name());
                mode_item_id.add(modeList.get(i).getBus_id());
            }
        }
    }

    @Override
    public void setTypeData(List<CompanyTypeModel.DataBean> typeList) {
        if (typeList != null) {
            for (int i = 0; i < typeList.size(); i++) {
                type_item.add(typeList.get(i).getComp_name());
                type_item_id.add(typeList.get(i).getComp_id());
            }
        }
    }

    @Override
    public void setIndustryData(List<IndustryModel.DataBean> industryList) {
        if (industryList != null) {
            for (int i = 0; i < industryList.size(); i++) {
                job_item.add(industryList.get(i).getIndustry_name());
                job_item_id.add(industryList.get(i).getIndustry_id());
            }
        }
    }


    /**
     * Fills the form from the loaded fields. The logo path is prefixed with BASE_IMG_URL, and area
     * separators are shown as dashes, so "A;B;C" appears as "A-B-C". Photo paths are split on ";"
     * into companyImgs. Example: "x.jpg;y.jpg" gives two entries, size_initial 2, and limit 6
     * minus 2 gives 4. The adapter is given size_initial too.
     */
    private void initInfo() {
        PersonalInformationUtils.setUserModelInformationUtils(StoreEditActivity.this, seller);
        //头像，昵称，区域，详细地址，公司介绍，主营行业，经营模式，企业类型，注册资金，企业风采
        Picasso.with(this).load(NetClient.BASE_IMG_URL + img).into(imgShop);
        etCompanyName.setText(name);
        tvArea.setText(area.replace(";", "-"));
        etCompanyInfo.setText(comp_desc);
        etCompanyAddress.setText(address);
        if (!TextUtils.isEmpty(capital)) {
            etRegisterMoney.setText(capital);
        }
        if (!TextUtils.isEmpty(bus_name)) {
            tvOperationMode.setText(bus_name);
        }
        if (!TextUtils.isEmpty(comp_name)) {
            tvCompanyType.setText(comp_name);
        }
        if (!TextUtils.isEmpty(industry_name)) {
            tvMainJob.setText(industry_name);
        }
        if (!TextUtils.isEmpty(companyimg)) {
            //初始数量
            String[] s = companyimg.split(";");
            for (int i = 0; i < s.length; i++) {
                companyImgs.add(s[i]);
            }
            size_initial = companyImgs.size();
            limit -= size_initial;
            adapter.setSize_initial(size_initial);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only RESULT_OK results are handled. For the area picker, totalId and totalName are kept for
     * submit, and result is shown only when non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    String result = data.getStringExtra("result");
                   area_id_new = data.getStringExtra("totalId");
                    area_new = data.getStringExtra("totalName");
                    if (!TextUtils.isEmpty(result)) {
                        tvArea.setText(result);
                    }
                    break;
            }
        }

    }

    @Override
    public void clickToDel(int position) {
        confirmDel(this,position);
    }

    /**
     * The bounds check skips removal for positions beyond the list. Removing a server entry lowers
     * size_initial so the server/local boundary stays correct. Example: with [a, b, local] and
     * size_initial 2, deleting index 0 gives [b, local] with size_initial 1. Each removal returns
     * one slot to limit.
     */
    private void delImg(int position) {
        if (companyImgs.size() >= position + 1) {
            if (position < size_initial) {
                size_initial--;
            }
            companyImgs.remove(position);
            limit++;
        }
        adapter.setSize_initial(size_initial);
        adapter.notifyDataSetChanged();
    }

    /**
     * Lets the worker thread show a toast by running it on the main thread through handler.
     */
    private void postMessage(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activityUtils.showToast(msg);
            }
        });
    }


    /**
     * On Android M and above without overlay permission, this only opens the system overlay
     * settings screen and shows no dialog, so the user must tap delete again afterwards.
     * Otherwise, the second button sets isDel and removes the photo.
     */
    private void confirmDel(Activity activity, final int position){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断是否开启了该权限，如果开启就不需要再申请权限
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");//ACTION_MANAGE_OVERLAY_PERMISSION
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "确定删除图片?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        isDel = true;
                        delImg(position);
                    }
                }).setBtnText("取消", "删除").show();
            }
        }else{
            StyledDialog.buildIosAlert("温馨提示", "确定删除图片?", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    isDel = true;
                    delImg(position);
                }
            }).setBtnText("取消", "删除").show();
        }
    }

}
