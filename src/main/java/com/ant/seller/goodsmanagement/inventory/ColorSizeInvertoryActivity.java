/*
 * Edits stock counts for each color and size pair and returns them to the caller as a result.
 * mList holds one entry per color, each with a list of size and stock entries, and the
 * RecyclerView adapter displays it. The list starts from an intent extra and is wholly replaced by
 * whatever the color or size picker screens return. The confirm button can fill every stock cell
 * with one typed value. On save, the list is checked and flattened into semicolon-joined strings
 * plus a total, and the activity finishes with RESULT_OK. The adapter holds the same list object,
 * so each change to mList is followed by notifyDataSetChanged.
 */
package com.ant.seller.goodsmanagement.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.goodsmanagement.hit_goods.HitGoodsActivity;
import com.ant.seller.goodsmanagement.inventory.adapter.ColorSizeAdapter;
import com.ant.seller.goodsmanagement.inventory.color.AddColcorActivity;
import com.ant.seller.goodsmanagement.inventory.model.ColorSizemodel;
import com.ant.seller.goodsmanagement.inventory.size.SizeActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.StatusUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColorSizeInvertoryActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.add_color)
    TextView addColor;
    @BindView(R.id.add_size)
    TextView addSize;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et_setting)
    EditText etSetting;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.add_invertory_num)
    TextView addInvertoryNum;
    /**
     * Request codes that let onActivityResult tell the color picker's result from the size
     * picker's.
     */
    private static final int FOR_COLOR = 800;
    private static final int FOR_Size = 801;

    private ColorSizeAdapter colorSizeAdapter;

    /**
     * Shared with colorSizeAdapter by reference, so it is changed in place with clear and addAll
     * rather than reassigned; a new list would leave the adapter showing stale data.
     */
    private List<ColorSizemodel> mList = new ArrayList<>();
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_size_invertory);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        initActionBar();
        initView();
        // Must run after initView, because it calls notifyDataSetChanged on colorSizeAdapter,
        // which initView creates.
        getDataFromIntent();

    }

    /**
     * The caller must put a list, possibly empty, under "ColorSizemodelList". An empty list leaves
     * mList empty and the screen blank.
     */
    private void getDataFromIntent() {
        List<ColorSizemodel> intentList = new ArrayList<>();
        intentList = (List<ColorSizemodel>) getIntent().getSerializableExtra("ColorSizemodelList");
        if (intentList.size() == 0) {

        } else {
            mList.addAll(intentList);
            colorSizeAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        colorSizeAdapter = new ColorSizeAdapter(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(colorSizeAdapter);
    }

    private void initActionBar() {
        titleName.setText("颜色尺码库存");
        titleRight.setText("保存");
    }


    @OnClick({R.id.title_back, R.id.title_right, R.id.sure, R.id.add_color, R.id.add_size, R.id.add_invertory_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Save flattens mList. For red(r) with S:3 and M:2, and blue(b) with S:5, the results
            // are colors "r;b", sizes "S;M;S", numbers "3;2;5", all "r,S,3;r,M,2;b,S,5" and
            // allNUmber 10. The trailing ";" is cut off with substring before each value goes into
            // the intent.
            case R.id.title_right:
                Intent intent = new Intent(ColorSizeInvertoryActivity.this, HitGoodsActivity.class);
                boolean numIsEm = false;
                boolean sizeIsEmpty = false;
                String colors = "";
                String sizes = "";
                String numbers = "";
                String all = "";
                int allNUmber = 0;
                for (int i = 0; i < mList.size(); i++) {
                    colors += (mList.get(i).getColorId() + ";");
                    for (int j = 0; j < mList.get(i).getSizeInvertories().size(); j++) {
                        // A null or empty size id sets the flag and leaves this color's size loop.
                        // The break also skips adding that entry to all.
                        if (mList.get(i).getSizeInvertories().get(j).getSizeId() == null || mList.get(i).getSizeInvertories().get(j).getSizeId().equals("")) {
                            sizeIsEmpty = true;
                            break;
                        } else {
                            sizeIsEmpty = false;
                            sizes += (mList.get(i).getSizeInvertories().get(j).getSizeId() + ";");
                        }
                        all+=(mList.get(i).getColorId()+","+mList.get(i).getSizeInvertories().get(j).getSizeId()+","+mList.get(i).getSizeInvertories().get(j).getInvertoryNum()+";");

                    }
                    for (int j = 0; j < mList.get(i).getSizeInvertories().size(); j++) {
                        // A null or empty stock value sets numIsEm. Non-empty values must be
                        // integer text, because parseInt below throws NumberFormatException on
                        // anything else.
                        if (mList.get(i).getSizeInvertories().get(j).getInvertoryNum() == null) {
                            numIsEm = true;
                            break;
                        } else if (mList.get(i).getSizeInvertories().get(j).getInvertoryNum().equals("")) {
                            numIsEm = true;
                            break;
                        } else {

                            numbers += (mList.get(i).getSizeInvertories().get(j).getInvertoryNum() + ";");
                            allNUmber+=Integer.parseInt(mList.get(i).getSizeInvertories().get(j).getInvertoryNum());
                            numIsEm = false;
                        }

                    }
                    // stop at the first color with a missing size or stock so later colors can't clear the flags
                    if (sizeIsEmpty || numIsEm) break;
                }
                // colors stays empty only when mList has no colors, because each color appends its
                // id plus ";".
                if (colors.equals("") || colors == null) {
                    activityUtils.showToast("请选择颜色");
                    break;
                }
                // An empty sizes string also catches the case where every color has an empty size
                // list, which leaves sizeIsEmpty false.
                if (sizeIsEmpty || sizes.equals("")) {
                    activityUtils.showToast("请选择尺码");
                    break;
                }
                if (numIsEm) {
                    activityUtils.showToast("有未填写的库存");
                    break;
                }

                // If every color has an empty size list, sizes and numbers stay "", so the size
                // check above stops before these substring calls.
                LogUtils.i("colors="+colors.substring(0,colors.length()-1)+"\n"+
                        "sizes="+sizes.substring(0,sizes.length()-1)+
                        "\numbers="+numbers.substring(0,numbers.length()-1)+"\n"+
                        "all="+all.substring(0,all.length()-1)+"\n"+
                        "allNUmber="+allNUmber);

                // The full list goes back beside the flattened strings, so the caller can reopen
                // this screen with the same colors, sizes and stock.
                intent.putExtra("color_size", (Serializable) mList);
                intent.putExtra("colors", colors.substring(0,colors.length()-1));
                intent.putExtra("sizes", sizes.substring(0,sizes.length()-1));
                intent.putExtra("numbers", numbers.substring(0,numbers.length()-1));
                intent.putExtra("all", all.substring(0,all.length()-1));
                intent.putExtra("allNUmber",allNUmber);
                setResult(RESULT_OK, intent);
                finish();

                break;
            // Writes the same typed text into every size entry of every color, overwriting
            // existing values. No numeric check happens here; parseInt on save is where bad text
            // fails.
            case R.id.sure:
                if (TextUtils.isEmpty(etSetting.getText())) {
                    activityUtils.showToast("请填写库存数量");
                    break;
                }
                for (int i = 0; i < mList.size(); i++) {
                    for (int j = 0; j < mList.get(i).getSizeInvertories().size(); j++) {
                        mList.get(i).getSizeInvertories().get(j).setInvertoryNum(etSetting.getText().toString());
                    }
                }
                colorSizeAdapter.notifyDataSetChanged();
                break;
            case R.id.add_color:
                // Passes the current list as "haveChecked" to the picker. The picker's result then
                // replaces mList entirely in onActivityResult.
                Intent intent1 = new Intent(ColorSizeInvertoryActivity.this, AddColcorActivity.class);
                intent1.putExtra("haveChecked", (Serializable) mList);
                startActivityForResult(intent1, FOR_COLOR);
                break;
            case R.id.add_size:
                Intent intent2 = new Intent(ColorSizeInvertoryActivity.this, SizeActivity.class);
                intent2.putExtra("haveChecked", (Serializable) mList);
                startActivityForResult(intent2, FOR_Size);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves mList unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The returned "color" list replaces mList wholesale, so any size and stock data
                // kept must come back inside it.
                case FOR_COLOR:
                    List<ColorSizemodel> colorSizemodels = new ArrayList<>();
                    colorSizemodels = (List<ColorSizemodel>) data.getSerializableExtra("color");
                    mList.clear();
                    mList.addAll(colorSizemodels);
                    colorSizeAdapter.notifyDataSetChanged();
                    break;
                // The size picker's "size" list likewise replaces the whole of mList.
                case FOR_Size:
                    List<ColorSizemodel> colorSizemodels1 = new ArrayList<>();
                    colorSizemodels1 = (List<ColorSizemodel>) data.getSerializableExtra("size");
                    mList.clear();
                    mList.addAll(colorSizemodels1);
                    colorSizeAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


}
