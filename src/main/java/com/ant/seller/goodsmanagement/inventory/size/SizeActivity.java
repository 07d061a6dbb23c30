/*
 * Shows the seller's sizes in a two-column checkable grid, lets the user add a size or rename one
 * through an input dialog, and returns the checked sizes to the calling screen. Sizes come in
 * through the SizePresenter, which is asked for them in onCreate and hands them back through the
 * SizeView callbacks; addSize and changeSizeSuccess then patch the same sizeData list the adapter
 * shows. The caller may pass ColorSizemodel entries under "haveChecked"; their size ids pre-check
 * grid items, and on save each entry's size list is rebuilt from the checked items and sent back
 * under "size".
 */
package com.ant.seller.goodsmanagement.inventory.size;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.inventory.model.ColorSizemodel;
import com.ant.seller.goodsmanagement.inventory.size.adapter.SizeAdapter;
import com.ant.seller.goodsmanagement.inventory.size.model.AllSizeModel;
import com.ant.seller.goodsmanagement.inventory.size.model.SizeGoodsModel;
import com.ant.seller.goodsmanagement.inventory.size.prensenter.SizePresenter;
import com.ant.seller.goodsmanagement.inventory.size.view.SizeView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.CommonUtil;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.ResourceUtil;
import com.ant.seller.util.StatusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hss01248.dialog.StyledDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SizeActivity extends AppCompatActivity implements SizeView {


    private SizePresenter presenter;
    /**
     * Shared list backing mAdapter: setData, addSize and changeSizeSuccess all mutate it, so grid
     * positions and list indexes stay the same.
     */
    private List<AllSizeModel.DataBean> sizeData;
    private SizeAdapter mAdapter;
   /**
    * Replaced by whatever fromIntent reads, so the empty default is only seen if fromIntent is not
    * run.
    */
   private List<ColorSizemodel> intentList =new ArrayList<>();
    private ActivityUtils activityUtils;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.recyclerView_size)
    RecyclerView mRecyclerView;
    @BindView(R.id.line)
    View line;



    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils=new ActivityUtils(this);
        // Order matters: initView builds presenter and mAdapter, which initClickListener and
        // initData use, and fromIntent fills intentList before initData asks for sizes, because
        // setData reads intentList to pre-check items.
        initView();
        fromIntent();
        initData();
        initClickListener();
    }

    private void initClickListener() {
        // Only taps on the item's img_item_pic child open the rename dialog; the position indexes
        // sizeData directly.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.img_item_pic:
                        changeColor(sizeData.get(position).getSize_name(),sizeData.get(position).getSizeid(),position);
                        break;
                }
            }
        });
    }


    /**
     * Opens the shared input layout as a one-field rename dialog; on confirm it sends the new name
     * with this size's id and the user's suid, and passes name and position on so
     * changeSizeSuccess can update that row.
     */
    private void changeColor(final String size_name, final String sizeid, final int position) {
        View aalayout = View.inflate(this, R.layout.alertdialog_input, null);

        TextView tv_msg = (TextView) aalayout.findViewById(R.id.tv_msg);
        final EditText et_1 = (EditText) aalayout.findViewById(R.id.et_1);
        EditText et_2 = (EditText) aalayout.findViewById(R.id.et_2);
        Button btn_1 = (Button) aalayout.findViewById(R.id.btn_1);
        Button btn_2 = (Button) aalayout.findViewById(R.id.btn_2);
        Button btn_3 = (Button) aalayout.findViewById(R.id.btn_3);
        View line_btn2 = aalayout.findViewById(R.id.line_btn2);

        tv_msg.setText("修改尺码");
        // The current name is only a hint, so the field starts empty and the user must type a name
        // for the empty check to pass.
        et_1.setHint(size_name);
        btn_1.setText("取消");
        btn_3.setText("确定");
        et_2.setVisibility(View.GONE);
        btn_2.setVisibility(View.GONE);
        line_btn2.setVisibility(View.GONE);


        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.mytransparent);
        // Clearing this flag lets the soft keyboard appear for the EditText placed into the
        // dialog's window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The custom layout is put on the window after show(), replacing the dialog's default
        // content.
        window.setContentView(aalayout);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (TextUtils.isEmpty(et_1.getText())){
                   activityUtils.showToast("请输入尺码的名称");
               }
               else {
                   Map<String, Object> map = new HashMap<>();
                   map.put("size_name", et_1.getText().toString());
                   map.put("size_id", sizeid);
                   map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(SizeActivity.this).getSuid());
                   presenter.changeSize(map, et_1.getText().toString(), position);
                   // The dialog closes as soon as the request is handed to the presenter, before
                   // any success callback.
                   if (dialog.isShowing()) {
                       dialog.cancel();
                   }
               }
            }
        });
    }

    private void fromIntent() {
        // Reads the entries the caller already chose; each holds a list of sizes used to pre-check
        // items and rebuilt on save.
        intentList = (List<ColorSizemodel>) getIntent().getSerializableExtra("haveChecked");
    }

    private void initData() {
        // Sizes are requested for the current user's suid; the result arrives later through
        // setData.
        presenter.getAllSizes(PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
    }

    @RequiresApi(api = 21)
    private void initView() {
        // Created before the adapter because SizeAdapter is given this same list instance.
        sizeData=new ArrayList<>();
        presenter = new SizePresenter(this);
        titleName.setText("添加尺寸");
        titleRight.setText("保存");
        mAdapter=new SizeAdapter(sizeData);
        LinearLayout ll = new LinearLayout(this);
        TextView footer=new TextView(this);
        footer.setText("添加更多自定义");
        footer.setTextColor(ResourceUtil.toIntColor("ff7415"));
        footer.setTextSize(16);
        footer.setPadding(CommonUtil.dp2px(this, 10),0,0,0);
        footer.setGravity(Gravity.CENTER_VERTICAL);
        footer.setHeight(CommonUtil.dp2px(this, 45));
        // Two footer cells fit a row: if the screen width is 1080 and dp2px(this, 30) returns 90,
        // the width is (1080 - 90) / 2 = 495.
        footer.setWidth((CommonUtil.getScreenWidth(this) - CommonUtil.dp2px(this, 30)) / 2);
        footer.setBackground(getDrawable(R.drawable.item_size_bg));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((CommonUtil.getScreenWidth(this) - CommonUtil.dp2px(this, 30)) / 2, CommonUtil.dp2px(this, 45));
        params.setMargins(CommonUtil.dp2px(this, 5), CommonUtil.dp2px(this, 5), CommonUtil.dp2px(this, 5), CommonUtil.dp2px(this, 5));
        ll.setLayoutParams(params);
        ll.addView(footer);

        // The footer sits after all size items, so new sizes appended to sizeData show up before
        // it.
        mAdapter.addFooterView(ll);

        // Two columns, matching the half-screen width given to the footer.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        mRecyclerView.setAdapter(mAdapter);

        initListener(footer);
    }

    private void initListener(TextView footer) {
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeDialog();
            }
        });
    }

    /**
     * Same dialog layout as the rename dialog, but confirming sends only a name and suid, with no
     * size_id; the new size comes back through addSize.
     */
    private void showChangeDialog() {
        View aalayout = View.inflate(this, R.layout.alertdialog_input, null);

        TextView tv_msg = (TextView) aalayout.findViewById(R.id.tv_msg);
        final EditText et_1 = (EditText) aalayout.findViewById(R.id.et_1);
        EditText et_2 = (EditText) aalayout.findViewById(R.id.et_2);
        Button btn_1 = (Button) aalayout.findViewById(R.id.btn_1);
        Button btn_2 = (Button) aalayout.findViewById(R.id.btn_2);
        Button btn_3 = (Button) aalayout.findViewById(R.id.btn_3);
        View line_btn2 = aalayout.findViewById(R.id.line_btn2);

        tv_msg.setText("添加尺码");
        et_1.setHint("请输入尺码");
        btn_1.setText("取消");
        btn_3.setText("确定");
        et_2.setVisibility(View.GONE);
        btn_2.setVisibility(View.GONE);
        line_btn2.setVisibility(View.GONE);


        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.mytransparent);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(aalayout);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_1.getText())){
                    activityUtils.showToast("请输入颜色的名称");
                }
                else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("size_name", et_1.getText().toString());
                    map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(SizeActivity.this).getSuid());
                    presenter.addSize(map);
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }


            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        // Starts as a fresh list for the "no prior data" case; in the other case it is replaced by
        // the updated intentList.
        List<ColorSizemodel> resultData=new ArrayList<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // With no sizes loaded there is nothing to pick, so the user is asked to add one
                // first.
                if (sizeData.size()!=0){
                    // No entries came in, so one new ColorSizemodel is built holding every checked
                    // size.
                    if (intentList.isEmpty()){/*在尺码副界面没有数据*/
                        ColorSizemodel tempColor = new ColorSizemodel();
                        List<ColorSizemodel.SizeInvertory> ll =new ArrayList<>();/*你选择的尺码*/
                        for (AllSizeModel.DataBean dataBean : sizeData) {
                            if (dataBean.isChecked()) {
                                ColorSizemodel.SizeInvertory sizeInvertory=new ColorSizemodel.SizeInvertory();
                                sizeInvertory.setSizeId(dataBean.getSizeid());
                                sizeInvertory.setSizName(dataBean.getSize_name());
                                ll.add(sizeInvertory);
                            }
                        }
                        tempColor.setSizeInvertories(ll);
                        resultData.add(tempColor);
                    }
                    else {/*原来有数据*/
                        // Every incoming entry gets the same checked set, in grid order; unchecked
                        // sizes are dropped from each.
                        for (ColorSizemodel colorSizemodel : intentList) {
                            List<ColorSizemodel.SizeInvertory> sizeInvertories = colorSizemodel.getSizeInvertories();/*本来的所有尺码*/
                            List<ColorSizemodel.SizeInvertory> resSize = new ArrayList<>();
                            for (AllSizeModel.DataBean dataBean : sizeData) {
                                ColorSizemodel.SizeInvertory sizeInvertory = new ColorSizemodel.SizeInvertory();
                                if (dataBean.isChecked()) {
                                    boolean haveSize =false;
                                    // No break, so if an entry lists the same size id twice, the
                                    // last match is the one kept.
                                    for (ColorSizemodel.SizeInvertory sizeInvertoryTemp : sizeInvertories) {
                                        if (dataBean.getSizeid().equals(sizeInvertoryTemp.getSizeId())) {
                                            // Reusing the existing object keeps any other data the
                                            // entry already held for that size, rather than only
                                            // id and name.
                                            sizeInvertory =sizeInvertoryTemp;
                                            haveSize=true;
                                        }
                                    }
                                    // A size checked now but absent from this entry gets a new
                                    // object carrying just id and name.
                                    if (!haveSize){
                                        sizeInvertory.setSizName(dataBean.getSize_name());
                                        sizeInvertory.setSizeId(dataBean.getSizeid());
                                    }
                                    resSize.add(sizeInvertory);
                                }
                            }
                            // Entries are modified in place, so intentList itself becomes the
                            // result.
                            colorSizemodel.setSizeInvertories(resSize);
                        }
                        resultData=intentList;
                    }
                    // Checking only the first entry is enough, since in both branches every entry
                    // holds the same number of checked sizes; for example, two entries and three
                    // checked sizes give three sizes each.
                    if (!resultData.get(0).getSizeInvertories().isEmpty()){
                        Intent intent = new Intent();
                        intent.putExtra("size", (Serializable) resultData);
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                    else {
                        activityUtils.showToast("请先选择尺码");
                    }




                }
                else
                {
                    activityUtils.showToast("还没有尺码可供选择，先添加尺码吧~");
                }

                break;
            default:
                break;
        }
    }



    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMsg(String s) {
        activityUtils.showToast(s);
    }

    @Override
    public void addSize(SizeGoodsModel.DataBean data) {
        // A null result from the presenter is ignored, leaving the grid unchanged.
        if (data!=null){
            AllSizeModel.DataBean dataBean=new AllSizeModel.DataBean();
            // Concatenating with "" turns the returned id into the String form used by
            // AllSizeModel; the new item starts unchecked.
            dataBean.setSizeid(data.getSizeid()+"");
            dataBean.setSize_name(data.getSize_name());
            sizeData.add(dataBean);
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void setData(List<AllSizeModel.DataBean> data) {
        // Appends rather than replaces, so a second load would list the sizes twice.
        sizeData.addAll(data);
        // An item is checked if its id matches a size in any incoming entry; for example, an entry
        // holding id "7" checks the grid item whose sizeid is "7".
        if (intentList.size()!=0){
            for (int i = 0; i < intentList.size(); i++) {/*传入集合中的各个对象*/
                ColorSizemodel colorSizemodel = intentList.get(i);

                for (ColorSizemodel.SizeInvertory sizeInvertory : colorSizemodel.getSizeInvertories()) {/*每个对象的尺码集合*/
                    for (int j = 0; j < sizeData.size(); j++) {
                        // Entries with an empty or null id are skipped, so equals is never called
                        // on a null id.
                        if (!TextUtils.isEmpty(sizeInvertory.getSizeId()))
                            if (sizeInvertory.getSizeId().equals(sizeData.get(j).getSizeid())){
                            sizeData.get(j).setChecked(true);
                        }
                    }
                }
            }
        }
        // Handed back to the adapter after check flags are set, so the first drawing already shows
        // the pre-checked state.
        mAdapter.setNewData(sizeData);
    }

    @Override
    public void changeSizeSuccess(String changeSize,int changePosition) {
        // Relies on the position captured when the dialog opened still pointing at the same item;
        // only the local name changes, without reloading.
        sizeData.get(changePosition).setSize_name(changeSize);
        mAdapter.notifyDataSetChanged();
    }
}
