/*
 * Lets the seller tick colors for a goods item from the store's color list, rename a color, or
 * create a new one from a fixed palette, then returns the choice as a color-size table. The
 * incoming "haveChecked" list decides which colors start ticked and provides existing sizes and
 * stock. presenter.getColor fills colorData through setData, and colorPresenter.addColor leads to
 * goNext, which reloads the list. On save, the ticks are merged with the incoming rows and the
 * result goes back through setResult.
 */
package com.ant.seller.goodsmanagement.inventory.color;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.inventory.color.adapter.AddColorAdapter;
import com.ant.seller.goodsmanagement.inventory.color.adapter.ColorAdapter;
import com.ant.seller.goodsmanagement.inventory.color.model.AddColorModel;
import com.ant.seller.goodsmanagement.inventory.color.model.ColorModel;
import com.ant.seller.goodsmanagement.inventory.color.presenter.AddColorPresenter;
import com.ant.seller.goodsmanagement.inventory.color.presenter.ColorPresenter;
import com.ant.seller.goodsmanagement.inventory.color.view.AddColorView;
import com.ant.seller.goodsmanagement.inventory.color.view.ColorView;
import com.ant.seller.goodsmanagement.inventory.model.ColorSizemodel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.Colors;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hss01248.dialog.StyledDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择颜色(尺码界面 SizeActivity 的颜色版):勾选颜色,点图片改名,页脚添加自定义颜色(从调色板取色)。
 * 保存时返回整张颜色尺码表 "color":已有的颜色保留它的尺码和库存,新颜色沿用已选的尺码。
 */
public class AddColcorActivity extends AppCompatActivity implements AddColorView, ColorView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recyclerView_color)
    RecyclerView mRecyclerView;

    /**
     * Loads the color list and renames colors; its results arrive through setData and
     * changeColorSuccess.
     */
    private AddColorPresenter presenter;
    /**
     * Used only for creating a custom color; success comes back through goNext.
     */
    private ColorPresenter colorPresenter;
    /**
     * mAdapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<AddColorModel.DataBean> colorData = new ArrayList<>();
    private AddColorAdapter mAdapter;
    /**
     * Replaced in fromIntent by the caller's list. Both the first setData and the save step read
     * it, and the save step reuses and changes its entries.
     */
    private List<ColorSizemodel> intentList = new ArrayList<>();
    private ActivityUtils activityUtils;
    /**
     * Kept as a field so goNext can close the add dialog once the server accepts the new color.
     */
    private AlertDialog addDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_colcor);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        // The order matters: initView creates the presenters and the adapter, fromIntent then sets
        // intentList, and only after that does initData start the load whose setData reads both.
        initView();
        fromIntent();
        initData();
        initClickListener();
    }

    private void fromIntent() {
        // Unchecked cast of the caller's extra; the entries are reused later as result rows.
        intentList = (List<ColorSizemodel>) getIntent().getSerializableExtra("haveChecked");
    }

    private void initData() {
        // The store's suid selects the color list; the result arrives asynchronously in setData.
        presenter.getColor(PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
    }

    private void initView() {
        presenter = new AddColorPresenter(this);
        colorPresenter = new ColorPresenter(this);
        titleName.setText("添加颜色");
        titleRight.setText("保存");
        mAdapter = new AddColorAdapter(colorData);
        TextView footer = new TextView(this);
        footer.setText("添加更多自定义");
        footer.setTextColor(AddColorAdapter.toIntColor("ff7415"));
        footer.setTextSize(16);
        // Converts 10 dp to pixels; for example, a density of 3.0 gives 30 px of padding on each
        // side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        // 页脚在颜色之后,"添加更多自定义"总在最后
        mAdapter.addFooterView(footer);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initClickListener() {
        // Only taps on the image are handled. Since there is no header view, position is the index
        // into colorData.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_item_pic:
                        // 点颜色的图片修改它的名称
                        changeColor(colorData.get(position).getColor_name(), colorData.get(position).getColorid(), position);
                        break;
                }
            }
        });
    }

    /**
     * 修改颜色名称,当前名称作为提示
     */
    private void changeColor(String color_name, final String colorid, final int position) {
        // Reuses a general input-dialog layout; the second field, the middle button and its
        // divider are hidden below.
        View aalayout = View.inflate(this, R.layout.alertdialog_input, null);
        TextView tv_msg = (TextView) aalayout.findViewById(R.id.tv_msg);
        final EditText et_1 = (EditText) aalayout.findViewById(R.id.et_1);
        EditText et_2 = (EditText) aalayout.findViewById(R.id.et_2);
        Button btn_1 = (Button) aalayout.findViewById(R.id.btn_1);
        Button btn_2 = (Button) aalayout.findViewById(R.id.btn_2);
        Button btn_3 = (Button) aalayout.findViewById(R.id.btn_3);
        View line_btn2 = aalayout.findViewById(R.id.line_btn2);

        tv_msg.setText("修改颜色");
        // The current name is set as a hint, not as text, so the field starts empty and confirming
        // requires typing a new name.
        et_1.setHint(color_name);
        btn_1.setText("取消");
        btn_3.setText("确定");
        et_2.setVisibility(View.GONE);
        btn_2.setVisibility(View.GONE);
        line_btn2.setVisibility(View.GONE);

        // The window content is replaced after show(), because AlertDialog installs its own layout
        // when it is first shown and would overwrite an earlier setContentView.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.mytransparent);
        // Clearing this flag lets the EditText inside the custom dialog bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(aalayout);
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_1.getText())) {
                    activityUtils.showToast("请输入颜色的名称");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("color_name", et_1.getText().toString());
                    map.put("color_id", colorid);
                    map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(AddColcorActivity.this).getSuid());
                    // The new name and the row position go along with the request, so
                    // changeColorSuccess can patch that row without a reload. The dialog closes
                    // right away, without waiting for the result.
                    presenter.changeColor(map, et_1.getText().toString(), position);
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * 添加自定义颜色:输入名称并在调色板中选一个色值
     */
    private void showAddDialog() {
        View dialogView = View.inflate(this, R.layout.dialog_add_color, null);
        final EditText etColorName = (EditText) dialogView.findViewById(R.id.et_color_name);
        RecyclerView rvColor = (RecyclerView) dialogView.findViewById(R.id.rv_color);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

        // Selection state lives on these ColorModel objects, which ColorAdapter draws; the first
        // entry also gives the default name.
        final List<ColorModel> colors = Colors.getColors();
        final ColorAdapter colorAdapter = new ColorAdapter(activityUtils, colors);
        rvColor.setLayoutManager(new GridLayoutManager(this, 5));
        rvColor.setAdapter(colorAdapter);
        // 第一个颜色默认选中,名称也先填上
        etColorName.setText(colors.get(0).getColor_namel());
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every entry before selecting one keeps a single selection. Picking a
                // swatch overwrites whatever name was typed.
                for (ColorModel colorModel : colors) {
                    colorModel.setSelected(false);
                }
                colors.get(position).setSelected(true);
                etColorName.setText(colors.get(position).getColor_namel());
                colorAdapter.notifyDataSetChanged();
            }
        });

        addDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etColorName.getText().toString().trim())) {
                    activityUtils.showToast("请输入颜色的名称");
                    return;
                }
                // Starts from the first palette entry, which is used when nothing is selected; the
                // loop replaces it with the selected one.
                String colorValue = colors.get(0).getColor();
                for (ColorModel colorModel : colors) {
                    if (colorModel.isSelected()) {
                        colorValue = colorModel.getColor();
                    }
                }
                Map<String, Object> map = new HashMap<>();
                map.put("color_name", etColorName.getText().toString().trim());
                // Adds '#' to the palette value, so ff0000 becomes #ff0000, the same form as
                // colorvalue in AddColorModel.
                map.put("colorvalue", "#" + colorValue);
                map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(AddColcorActivity.this).getSuid());
                // The dialog is not closed here; goNext closes it and reloads the list.
                colorPresenter.addColor(map);
            }
        });
        addDialog.show();
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // With no colors loaded there is nothing to tick, so saving stops before building
                // a result.
                if (colorData.size() == 0) {
                    activityUtils.showToast("还没有颜色可供选择，先添加颜色吧~");
                    break;
                }
                List<ColorSizemodel> resultData = new ArrayList<>();
                // 每个颜色的尺码相同,新颜色沿用原来第一条的尺码
                List<ColorSizemodel.SizeInvertory> haveSizes = new ArrayList<>();
                // The first incoming row serves as the size template for brand-new colors. For
                // example, if the incoming list is [red: S, M], a newly ticked blue gets S and M
                // with no stock.
                if (!intentList.isEmpty() && intentList.get(0).getSizeInvertories() != null) {
                    haveSizes = intentList.get(0).getSizeInvertories();
                }
                // Tracks rows already handed out, so a row without a color is reused for only one
                // new color.
                Set<ColorSizemodel> used = new HashSet<>();
                for (AddColorModel.DataBean dataBean : colorData) {
                    if (!dataBean.isChecked()) {
                        continue;
                    }
                    ColorSizemodel colorSizemodel = null;
                    // 原来就有的颜色保留它的尺码和库存
                    for (ColorSizemodel have : intentList) {
                        // A ticked color that was already in the incoming list keeps its own row,
                        // with its sizes and stock.
                        if (dataBean.getColorid().equals(have.getColorId())) {
                            colorSizemodel = have;
                        }
                    }
                    // 先选了尺码还没有颜色的那条,给第一个新颜色用
                    if (colorSizemodel == null) {
                        for (ColorSizemodel have : intentList) {
                            // Example: sizes were chosen before any color existed, so intentList
                            // holds one row with an empty colorId. The first newly ticked color
                            // takes that row and keeps the stock already typed.
                            if (TextUtils.isEmpty(have.getColorId()) && !used.contains(have)) {
                                colorSizemodel = have;
                                break;
                            }
                        }
                    }
                    if (colorSizemodel == null) {
                        // A new row copies only the size ids and names from the template, so its
                        // stock starts unset.
                        colorSizemodel = new ColorSizemodel();
                        List<ColorSizemodel.SizeInvertory> sizes = new ArrayList<>();
                        for (ColorSizemodel.SizeInvertory haveSize : haveSizes) {
                            ColorSizemodel.SizeInvertory sizeInvertory = new ColorSizemodel.SizeInvertory();
                            sizeInvertory.setSizeId(haveSize.getSizeId());
                            sizeInvertory.setSizName(haveSize.getSizName());
                            sizes.add(sizeInvertory);
                        }
                        colorSizemodel.setSizeInvertories(sizes);
                    }
                    used.add(colorSizemodel);
                    // The id and name are overwritten even on reused rows, so a color renamed in
                    // this screen is returned with its new name.
                    colorSizemodel.setColorId(dataBean.getColorid());
                    colorSizemodel.setColorName(dataBean.getColor_name());
                    // The result follows colorData order, and incoming colors that are no longer
                    // ticked are left out.
                    resultData.add(colorSizemodel);
                }
                if (resultData.isEmpty()) {
                    activityUtils.showToast("请先选择颜色");
                    break;
                }
                Intent intent = new Intent();
                // The caller reads this list from the "color" extra; the ArrayList itself is
                // Serializable.
                intent.putExtra("color", (Serializable) resultData);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").show();
    }

    /**
     * Has the same effect as hideProgress; both overrides just dismiss the shared loading dialog.
     */
    @Override
    public void hindProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMsg(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(List<AddColorModel.DataBean> data) {
        // 保留已勾选的颜色:第一次加载时取传入的颜色,之后(添加颜色后重新加载)取当前勾选的
        Set<String> checkedIds = new HashSet<>();
        if (colorData.isEmpty()) {
            for (ColorSizemodel colorSizemodel : intentList) {
                if (!TextUtils.isEmpty(colorSizemodel.getColorId())) {
                    checkedIds.add(colorSizemodel.getColorId());
                }
            }
        } else {
            for (AddColorModel.DataBean dataBean : colorData) {
                if (dataBean.isChecked()) {
                    checkedIds.add(dataBean.getColorid());
                }
            }
        }
        // Clearing and refilling keeps the instance that mAdapter displays; a null response leaves
        // the grid empty.
        colorData.clear();
        if (data != null) {
            colorData.addAll(data);
        }
        for (AddColorModel.DataBean dataBean : colorData) {
            if (checkedIds.contains(dataBean.getColorid())) {
                dataBean.setChecked(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeColorSuccess(String mChange_color, int changePosition) {
        // Patches only the local name at the position recorded when the dialog opened; no reload
        // happens.
        colorData.get(changePosition).setColor_name(mChange_color);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void goNext() {
        // 添加成功,关掉对话框并重新加载颜色
        if (addDialog != null && addDialog.isShowing()) {
            addDialog.dismiss();
        }
        // The reload shows the newly created color, unticked, while setData keeps the existing
        // ticks.
        initData();
    }
}
