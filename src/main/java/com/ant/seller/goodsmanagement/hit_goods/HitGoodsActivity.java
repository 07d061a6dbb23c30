/*
 * Publishes a new product or edits an existing one. The "type" extra selects the mode: 1 means
 * edit, and 0 or 2 means publish. Child screens for category, custom sort and inventory return
 * their results through onActivityResult into plain string fields. Server data and request results
 * arrive through the HitGoodsView methods. On publish, the form is checked field by field, packed
 * into one map and passed to presenter.publish. Three image lists (originImages, dragImages,
 * actImgList) and the free-slot counter limit must be changed together so that their indexes stay
 * aligned.
 */
package com.ant.seller.goodsmanagement.hit_goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customsort.CustomSortActivity;
import com.ant.seller.customview.HItCallBack;
import com.ant.seller.customview.OnRecyclerItemClickListener;
import com.ant.seller.goodsmanagement.hit_goods.adapter.HItImgAdapter;
import com.ant.seller.goodsmanagement.hit_goods.model.Goods;
import com.ant.seller.goodsmanagement.hit_goods.model.GoodsFare;
import com.ant.seller.goodsmanagement.hit_goods.presenter.HitGoodsPresenter;
import com.ant.seller.goodsmanagement.hit_goods.view.HitGoodsView;
import com.ant.seller.goodsmanagement.inventory.ColorSizeInvertoryActivity;
import com.ant.seller.goodsmanagement.inventory.model.ColorSizemodel;
import com.ant.seller.goodsmanagement.mix_setting.MixedSettingActivity;
import com.ant.seller.goodsmanagement.mix_setting.model.MixSettingModel;
import com.ant.seller.goodsmanagement.type.TypeActivity;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.ImgUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.hys.utils.AppUtils;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布、编辑商品
 */
public class HitGoodsActivity extends TakePhotoActivity implements HItImgAdapter.ImgsDeleteClickListener, HitGoodsView {
    /**
     * Request code for the inventory screen. It must stay distinct from the literal codes 100
     * (category) and 101 (custom sort) that onActivityResult also switches on.
     */
    private static final int INCERTORY = 102;//库存标识
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_custom_sort)
    TextView tvCustomSort;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.et_product_number)
    EditText etProductNumber;
    @BindView(R.id.et_product_ingredient)
    EditText etProductIngredient;
    @BindView(R.id.rc_imgs)
    RecyclerView rcImgs;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_mixed)
    TextView tvMixed;
    @BindView(R.id.img_mixed)
    ImageView imgMixed;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.product_detalies)
    EditText productDetalies;
    @BindView(R.id.product_mass)
    EditText productMass;
    @BindView(R.id.unit_name)
    TextView unitName;
    @BindView(R.id.rl_batch_number)
    LinearLayout rlBatchNumber;
    @BindView(R.id.et_piece)
    EditText etPiece;
    @BindView(R.id.univalence)
    EditText univalence;
    @BindView(R.id.rl_batch_number2)
    LinearLayout rlBatchNumber2;
    @BindView(R.id.et_piece2)
    EditText etPiece2;
    @BindView(R.id.univalence2)
    EditText univalence2;
    @BindView(R.id.rl_batch_number3)
    LinearLayout rlBatchNumber3;
    @BindView(R.id.et_piece3)
    EditText etPiece3;
    @BindView(R.id.univalence3)
    EditText univalence3;
    @BindView(R.id.type)
    RelativeLayout type;
    @BindView(R.id.custom_taxonomy)
    RelativeLayout customTaxonomy;
    @BindView(R.id.inventory)
    RelativeLayout inventory;
    @BindView(R.id.set_mixed)
    RelativeLayout setMixed;
    @BindView(R.id.freight)
    RelativeLayout freight;
    @BindView(R.id.publish)
    TextView publish;
    @BindView(R.id.product_number)
    RelativeLayout productNumber;//货号
    @BindView(R.id.product_ingredient)
    RelativeLayout productIngredient;//成分
    @BindView(R.id.product_department)
    RelativeLayout productDepartment;//计价单位
    private HitGoodsPresenter presenter;
    /**
     * Paths or URLs of real images only, in display order, with no placeholders. Publish checks
     * its size and loops over it to index the adapter's bitmaps.
     */
    private List<String> actImgList;
    private ActivityUtils activityUtils;//跳转工具类
    private ItemTouchHelper itemTouchHelper;
    /**
     * Placeholder entry for an empty "add image" slot, built in initView. The grid treats any
     * entry containing glide_plus_icon_string as a placeholder.
     */
    private String plusPath;//添加图片的资源路径
    /**
     * originImages and dragImages always get the same edits. Both are also handed to HItCallBack,
     * so reordering by drag acts on these same list objects.
     */
    private ArrayList<String> originImages;//数据源(包含做标志的路径)
    private ArrayList<String> dragImages;//数据源
    private HItImgAdapter postArticleImgAdapter;//图片适配器
    /**
     * Sent as is_fickle ("1" or "0"). It is toggled together with isAgreeeMixed, so the two must
     * not be changed separately.
     */
    private String agreeeMixed = "0";//不协议混批
    private boolean isAgreeeMixed;//同意混批标识
    /**
     * Count of free image slots out of 9. Adding images lowers it, and deleting one raises it. It
     * is also the maximum passed to the upload dialog.
     */
    private int limit = 9;//限制的图片个数
    String intention1 = "";//大类
    String intention2 = "";//小类
    /**
     * colors, sizes, numbers and all are ';'-joined strings sent at publish. They come from the
     * inventory screen or are rebuilt in setGoodsData, and allNUmber holds their total stock.
     */
    private String colors = "";
    private String sizes = "";
    private String numbers = "";
    private String all = "";
    private int allNUmber = 0;
    /**
     * Colour/size/stock model. It is sent to the inventory screen so existing settings can be
     * shown there.
     */
    private List<ColorSizemodel> mList = new ArrayList<>();
    private boolean ismixed;//是否已设置混批
    /**
     * One map reused for every publish tap. Each tap overwrites the same keys, so no values from
     * an earlier attempt remain.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Custom category id. It is required before publishing and is sent as "key".
     */
    private String sgc_id = "";
    private OptionsPickerView unitOptionsPickerView;//计量单位
    private String[] unit = {"件", "个", "米", "套", "双", "箱", "盒", "斤", "公斤", "粒", "条", "平方英尺", "包", "副"};
    private ArrayList<String> unitList;// 用于存放单位
    private String customSort;//自定义分类标识
    /**
     * An empty or null value marks a new product. The back dialogs test it with TextUtils.isEmpty.
     */
    private String goodIdIntent = "";//商品id
    private List imgsList = new ArrayList<>();
    private String fareId = "";//运费模板id
    private int type1 = 0;//0发布商品 1编辑商品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hit_goods);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        // The presenter gets this activity as its HitGoodsView, so its results come back through
        // the overridden view methods below.
        presenter = new HitGoodsPresenter(this);
        initActionBar();
        // initView must run before initMoveListener, because the adapter and HItCallBack receive
        // the lists it creates. getIntentData must run before initData, because initData sends
        // goodIdIntent.
        initView();
        initMoveListener();
        getIntentData();//接收跳转传递下来的数据
        initData();//初始化数据
    }

    private void getIntentData() {
        // This is null when no "goodId" extra was passed. It is sent as-is to getrelaeseGoods.
        goodIdIntent = getIntent().getStringExtra("goodId");
        type1 = getIntent().getIntExtra("type", 0);
        // Only the button text depends on the mode here. Type 2 is labelled like type 0, and any
        // other value keeps the layout's own text.
        switch (type1) {
            case 0:
                publish.setText("发布商品");
                break;
            case 1:
                publish.setText("保存");
                break;
            case 2:
                publish.setText("发布商品");
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The mixed-batch status is re-fetched on every resume. Returning from
        // MixedSettingActivity, which is started without a result, therefore refreshes tvMixed
        // through setMixData.
        presenter.getMixData(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());//获取店铺是否已混批
    }

    private void initData() {
        // unitList was created in initView. It mirrors the fixed unit array for the picker, which
        // needs a List.
        for (int i = 0; i < unit.length; i++) {
            unitList.add(unit[i]);
        }

        // Requests the product data using the user id, store id and goodIdIntent. The data is
        // applied in setGoodsData.
        presenter.getrelaeseGoods(PersonalInformationUtils.getUserModelInformationUtils(this).getSuid(),
                PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id(), goodIdIntent);
    }

    private void initMoveListener() {
        postArticleImgAdapter = new HItImgAdapter(this, dragImages, activityUtils, this, limit, actImgList);
        // Five-column vertical grid, so the 9 slots show as two rows.
        rcImgs.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rcImgs.setAdapter(postArticleImgAdapter);
        // The callback shares the same list objects as the adapter, so drag moves reorder the
        // activity's lists directly.
        final HItCallBack myCallBack = new HItCallBack(postArticleImgAdapter, dragImages, originImages, actImgList);
        itemTouchHelper = new ItemTouchHelper(myCallBack);
        itemTouchHelper.attachToRecyclerView(rcImgs);
        //设置拖拽监听
        rcImgs.addOnItemTouchListener(new OnRecyclerItemClickListener(rcImgs) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Only a tap on a placeholder slot opens the upload dialog, capped at the current
                // free-slot count. Taps on real images do nothing here.
                if (originImages.get(vh.getAdapterPosition()).contains(getString(R.string.glide_plus_icon_string))) {
                    DialogUtils.uploadPhoto2(HitGoodsActivity.this, limit);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Long-pressing a real image starts a drag. Placeholders cannot be dragged, so
                // they stay after the images.
                if (!originImages.get(vh.getAdapterPosition()).contains(getString(R.string.glide_plus_icon_string))) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        //设置拖拽的状态监听
        myCallBack.setDragListener(new HItCallBack.DragListener() {
            @Override
            public void deleteState(boolean delete) {

            }

            @Override
            public void dragState(boolean start) {

            }
        });
    }

    private void initView() {
        unitList = new ArrayList<>();
        dragImages = new ArrayList<>();
        originImages = new ArrayList<>();
        actImgList = new ArrayList<>();
        // Prefix string followed by the app's package name and a fixed mipmap path. The prefix is
        // what the click checks test for.
        plusPath = getString(R.string.glide_plus_icon_string) + AppUtils.getPackageInfo(getApplicationContext()).packageName + "/mipmap/2130903177";
        // A new form starts with 9 placeholders and limit 9. dragImages gets the same strings.
        for (int i = 0; i < limit; i++) {
            originImages.add(plusPath);
        }
        dragImages.addAll(originImages);
    }

    private void initActionBar() {
        titleName.setText("发布商品");
    }

    @OnClick({R.id.title_back, R.id.custom_taxonomy, R.id.set_mixed, R.id.type, R.id.inventory, R.id.product_department, R.id.freight,
            R.id.img_mixed, R.id.publish})
    public void onClick(View view) {
        // One intent is shared by the custom-sort and category cases. The inventory case builds
        // its own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                // The confirm text depends on whether a product id was passed. The second button
                // (确定) finishes the activity, and the first button does nothing.
                if (TextUtils.isEmpty(goodIdIntent)) {
                    StyledDialog.buildIosAlert("温馨提示", "您确定放弃发布商品吗？", new MyDialogListener() {
                        @Override
                        public void onFirst() {

                        }

                        @Override
                        public void onSecond() {
                            HitGoodsActivity.this.finish();
                        }
                    })
                            .setBtnText("取消", "确定")
                            .show();
                } else {
                    StyledDialog.buildIosAlert("温馨提示", "您确定放弃编辑商品吗？", new MyDialogListener() {
                        @Override
                        public void onFirst() {

                        }

                        @Override
                        public void onSecond() {
                            HitGoodsActivity.this.finish();
                        }
                    })
                            .setBtnText("取消", "确定")
                            .setActivity(this)
                            .show();
                }
                break;
            case R.id.custom_taxonomy:
                intent.setClass(this, CustomSortActivity.class);
                // Passes the current custom category id to the sort screen. The answer returns
                // under request code 101.
                intent.putExtra("sgc_id", sgc_id);
                startActivityForResult(intent, 101);
                break;
            case R.id.set_mixed:
                activityUtils.startActivity(MixedSettingActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.type:
                // Passes the current category ids to the type screen. The chosen ones return under
                // request code 100.
                intent.putExtra("intention1", intention1);
                intent.putExtra("intention2", intention2);
                intent.setClass(this, TypeActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.inventory:
                Intent intent1 = new Intent(this, ColorSizeInvertoryActivity.class);
                // Passes the current colour/size model to the inventory screen so existing rows
                // can be shown there.
                intent1.putExtra("ColorSizemodelList", (Serializable) mList);
                startActivityForResult(intent1, INCERTORY);
                break;
            case R.id.product_department://计价单位
                // A new picker is built on every tap. The selected index options1 is mapped back
                // through unitList.
                unitOptionsPickerView = new OptionsPickerView(this);
                unitOptionsPickerView.setTitle("请选择货品单位");
                unitOptionsPickerView.setPicker(unitList);
                unitOptionsPickerView.setCyclic(false);
                if (unitList.size() > 0) {
                    unitOptionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            unitName.setText(unitList.get(options1));
                        }
                    });
                }
                unitOptionsPickerView.show();
                break;
            case R.id.freight:
                // Fetches the store's freight template. setFareData then shows it as a pick list.
                presenter.getFare(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
                break;
            case R.id.img_mixed:
                // Flips the mixed-batch flag, its "0"/"1" value and the icon together.
                if (isAgreeeMixed) {
                    isAgreeeMixed = false;
                    agreeeMixed = "0";
                    imgMixed.setImageResource(R.mipmap.img_link_product);
                } else {
                    isAgreeeMixed = true;
                    agreeeMixed = "1";
                    imgMixed.setImageResource(R.mipmap.link_product);
                }
                break;
            case R.id.publish:
                // The checks below run in a fixed order. The first check that fails shows a toast
                // and returns, so each tap gives at most one message.
                postArticleImgAdapter.notifyDataSetChanged();
                //发布商品的判断逻辑
                if (intention1.equals("") || intention2.equals("")) {
                    activityUtils.showToast("请选择类目");
                    return;
                }

                if (TextUtils.isEmpty(etTitle.getText())) {
                    activityUtils.showToast("请填写商品的标题");
                    return;
                }

                if (TextUtils.isEmpty(etProductNumber.getText())) {
                    activityUtils.showToast("请输入货号");
                    return;
                }

                if (TextUtils.isEmpty(etProductIngredient.getText())) {
                    activityUtils.showToast("请输入成分");
                    return;
                }

                if (sgc_id.equals("")) {
                    activityUtils.showToast("请选择分类");
                    return;
                }

                // All three inventory strings must be non-empty. They are set together by the
                // inventory screen or by setGoodsData.
                if (colors.equals("") || sizes.equals("") || numbers.equals("")) {
                    activityUtils.showToast("请设置颜色尺码库存");
                    return;
                }

                if (TextUtils.isEmpty(unitName.getText())) {
                    activityUtils.showToast("请选择货品单位");
                    return;
                }

                // All three tiers need both a count and a price. A tier with only one value is
                // rejected.
                if (TextUtils.isEmpty(etPiece.getText()) || TextUtils.isEmpty(etPiece2.getText()) || TextUtils.isEmpty(etPiece3.getText())) {
                    activityUtils.showToast("请设置起批数");
                    return;
                }

                if (TextUtils.isEmpty(univalence.getText()) || TextUtils.isEmpty(univalence2.getText()) || TextUtils.isEmpty(univalence3.getText())) {
                    activityUtils.showToast("请设置起批价格(元/件)");
                    return;
                }

                if (actImgList.size() == 0) {
                    activityUtils.showToast("您还没有上传商品图片~");
                    return;
                }

                if (TextUtils.isEmpty(productDetalies.getText())) {
                    activityUtils.showToast("请输入商品描述");
                    return;
                }

                if (TextUtils.isEmpty(productMass.getText())) {
                    activityUtils.showToast("请输入货品质量");
                    hideProgress();
                    return;
                }

                if (fareId.equals("")) {
                    activityUtils.showToast("请设置您的运费模板");
                    hideProgress();
                    return;
                }

                // With the next check, accepted titles are 10 to 32 characters inclusive. For
                // example, 9 is rejected, 10 passes, 32 passes and 33 is rejected.
                if (etTitle.getText().toString().length() < 10) {
                    activityUtils.showToast("标题要大于10个字符");
                    return;
                }

                if (etTitle.getText().toString().length() > 32) {
                    activityUtils.showToast("标题要小于32个字符");
                    return;
                }

                map.put("intention1", intention1);
                map.put("intention2", intention2);
                map.put("name", etTitle.getText().toString());
                map.put("number", etProductNumber.getText().toString());
                map.put("component", etProductIngredient.getText().toString());
                map.put("key", sgc_id);
                map.put("good_unit", unitName.getText().toString());
                // Reset on every tap because imgs is a field and would otherwise keep images from
                // an earlier attempt.
                imgs = "";
                for (int i = 0; i < actImgList.size(); i++) {
                    // Each bitmap is Base64-encoded from the adapter at the same index as
                    // actImgList and followed by ';'. Image 0 is also kept as img1 for the cover.
                    imgs = imgs + ImgUtils.getInstance().Bitmap2StrByBase64(postArticleImgAdapter.getImgBitmap().get(i)) + ";";
                    if (i == 0) {
                        img1 = ImgUtils.getInstance().Bitmap2StrByBase64(postArticleImgAdapter.getImgBitmap().get(i));
                    }
                    LogUtils.i("发布的图片有" + i + "张=" + ImgUtils.getInstance().Bitmap2StrByBase64(postArticleImgAdapter.getImgBitmap().get(i)));
                }
                // Drops the trailing ';'. For example, two images give "A;B;", which becomes
                // "A;B".
                map.put("imgs", imgs.substring(0, imgs.length() - 1));
                map.put("img1", img1);
                map.put("details", productDetalies.getText().toString());//商品描述

                map.put("good_weight", productMass.getText().toString());//货品质量
                map.put("color_id", colors);
                map.put("size_id", sizes);
                map.put("is_fickle", agreeeMixed);//是否混批 1是 0否
                map.put("fare_id", fareId);//运费模板id

                // Total stock is sent as an int, not a string.
                map.put("stock", allNUmber);//总库存
                map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());//店铺id

                map.put("color_size_stock", all);
                // Three tiers are sent as count,price pairs in one comma list. For example, tiers
                // 10@5, 50@4 and 100@3 give "10,5,50,4,100,3".
                map.put("fickle_rule", etPiece.getText().toString() + "," + univalence.getText().toString()
                        + "," + etPiece2.getText().toString() + "," + univalence2.getText().toString()
                        + "," + etPiece3.getText().toString() + "," + univalence3.getText().toString());


                // Edit mode sends the existing id. Publish modes send an empty good_id.
                if (type1 == 1) {//编辑商品 type ：0 发布商品 1 编辑商品
                    map.put("good_id", goodIdIntent);//商品id
                    LogUtils.i("编辑商品");
                    presenter.publish(map);
                    // The button stays disabled after a request. gotoNext then finishes the
                    // screen, or failed() enables the button again.
                    publish.setClickable(false);
                } else {
                    map.put("good_id", "");//商品id
                    LogUtils.i("发布商品");
                    presenter.publish(map);
                    publish.setClickable(false);
                }


                break;
        }
    }

    /**
     * Built during the publish click and used only there.
     */
    String imgs = "";
    String img1 = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100://类目跳转回来
                    // Both category ids are replaced from the result. The label changes only when
                    // a display name comes back.
                    intention1 = data.getStringExtra("intention1");
                    intention2 = data.getStringExtra("intention2");
                    String result = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(result)) {
                        tvType.setText(result);
                    }
                    break;
                case 101://自定义分类跳转回来
                    String result1 = data.getStringExtra("sort");
                    // sgc_id is taken from the result whether or not a sort name came back. The
                    // label shows 未设置 when the name is empty.
                    sgc_id = data.getStringExtra("sgc_id");
                    if (!TextUtils.isEmpty(result1)) {
                        tvCustomSort.setText("已设置");
                        customSort = result1;
                    } else {
                        tvCustomSort.setText("未设置");
                    }

                    break;
                case INCERTORY://库存跳转回来
                    // Replaces every inventory string, the total and mList with the inventory
                    // screen's output. The label is then marked as set.
                    colors = data.getStringExtra("colors");
                    sizes = data.getStringExtra("sizes");
                    numbers = data.getStringExtra("numbers");
                    all = data.getStringExtra("all");
                    allNUmber = data.getIntExtra("allNUmber", 0);
                    mList = (List<ColorSizemodel>) data.getSerializableExtra("color_size");
                    tvInventory.setText("已设置");
                    break;
            }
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

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The RecyclerView rebinds at its next layout, after the lists below have changed, so the
        // new images show.
        postArticleImgAdapter.notifyDataSetChanged();
        for (int i = 0; i < result.getImages().size(); i++) {
            actImgList.add(result.getImages().get(i).getCompressPath());
            // Filled images occupy the first 9 - limit slots, so new picks replace placeholders
            // starting there. For example, with limit 7 (two images), picking three replaces
            // indexes 2, 3 and 4, and limit becomes 4. Removing and then adding at the same index
            // swaps in place.
            originImages.remove(9 - limit + i);//用选中的图片替换对应位置的加号图片
            dragImages.remove(9 - limit + i);
            originImages.add(9 - limit + i, result.getImages().get(i).getCompressPath());
            dragImages.add(9 - limit + i, result.getImages().get(i).getCompressPath());
        }
        limit = limit - result.getImages().size();
    }

    @Override
    public void showProgress() {
        // Loading dialog that neither the back key nor an outside touch can dismiss.
        StyledDialog.buildLoading("加载中...").setActivity(this).setCancelable(false, false).show();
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
    public void gotoNext() {
        // Shows a success message per mode and then closes the screen.
        switch (type1) {
            case 0:
                showMsg("发布商品成功,请等待审核");
                break;
            case 1:
                showMsg("保存编辑商品成功,请等待审核");
                break;
            case 2:
                showMsg("发布商品成功，请等待审核");
                break;
        }
        finish();
    }

    @Override
    public void setMixData(MixSettingModel.DataBean data) {
        if (data != null) {
            // Status "0" means mixed batch is not set, and any other value counts as set. Null
            // data leaves the label unchanged.
            if (data.getStatus().equals("0")) {
                ismixed = false;
                tvMixed.setText("未设置");
            } else {
                ismixed = true;
                tvMixed.setText("已设置");
            }
        }
    }

    @Override
    public void setFareData(final GoodsFare.DataBean data) {
        // The list holds at most the one template returned. It is empty when data is null.
        List<String> nameList = new ArrayList<>();
        if (data != null) {
            String name = data.getFare_name();
            nameList.add(name);

        }

        StyledDialog.buildBottomItemDialog(nameList, "cancle", new MyItemDialogListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // Picking the item stores its template id, which publish requires. The bottom
                // button labelled "cancle" does nothing.
                tvFree.setText("已设置");
                fareId = data.getFare_id();
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();

    }

    @Override
    public void setGoodsData(Goods.DataBean data) {
        // Fills the whole form from the server's product. Null data leaves the defaults from
        // initView.
        if (data != null) {
            //填充类别
            intention1 = data.getGood().getClassone();
            intention2 = data.getGood().getClassid();
            tvType.setText(data.getGood().getGc2_name());
            //填充标题
            etTitle.setText(data.getGood().getName());
            //填充货号
            etProductNumber.setText(data.getGood().getNumber());
            //填充成分
            if (!TextUtils.isEmpty(data.getGood().getComponent())) {
                etProductIngredient.setText(data.getGood().getComponent());
            }
            //填充商品描述
            productDetalies.setText(data.getGood().getDetails());
            //填充货品质量
            productMass.setText(data.getGood().getGood_weight());
            //填充计价单位
            unitName.setText(data.getGood().getGood_unit());

            //填充是否混批

            if (data.getGood().getIs_fickle().equals("1")) {
                agreeeMixed = "1";
                isAgreeeMixed = true;
                imgMixed.setImageResource(R.mipmap.link_product);
            }

            //填充图片
            imgsList = data.getGood().getImgs();
            //填充分类
            sgc_id = data.getGood().getKey();
            // The custom sort, inventory and freight labels are marked as set whenever product
            // data arrives.
            tvCustomSort.setText("已设置");
            //填充库存
            tvInventory.setText("已设置");


            //填充起批数和价格
            etPiece.setText(data.getGood_fickle().getFickle_rule1());
            etPiece2.setText(data.getGood_fickle().getFickle_rule2());
            univalence.setText(data.getGood_fickle().getFickle_money1());
            univalence2.setText(data.getGood_fickle().getFickle_money2());
            // The third tier is filled only when both its count and price are present.
            if (!TextUtils.isEmpty(data.getGood_fickle().getFickle_rule3()) && !TextUtils.isEmpty(data.getGood_fickle().getFickle_money3())) {
                etPiece3.setText(data.getGood_fickle().getFickle_rule3());
                univalence3.setText(data.getGood_fickle().getFickle_money3());
            }

            //填充运费
            fareId = data.getGood().getFare_id();
            tvFree.setText("已设置");

            //填充发布的图片
            dragImages.clear();
            originImages.clear();
            limit = limit - data.getGood().getImgs().size();
            for (int i = 0; i < data.getGood().getImgs().size(); i++) {
                dragImages.add(NetClient.BASE_IMG_URL + data.getGood().getImgs().get(i));
                originImages.add(NetClient.BASE_IMG_URL + data.getGood().getImgs().get(i));
                actImgList.add(NetClient.BASE_IMG_URL + data.getGood().getImgs().get(i));
            }

            for (int i = limit; i > 0; i--) {
                dragImages.add(plusPath);
                originImages.add(plusPath);
            }
            postArticleImgAdapter.notifyDataSetChanged();
            LogUtils.i("limit=" + limit + "|" + actImgList.size() + "|" + dragImages.size());
            // Rebuilds the colour/size model from the specifications. This lets the inventory
            // screen show the existing rows.
            for (int i = 0; i < data.getGood_specification().size(); i++) {
                ColorSizemodel colorSizemodel = new ColorSizemodel();

                colorSizemodel.setColorName(data.getGood_specification().get(i).getColor_name());
                colorSizemodel.setColorId(data.getGood_specification().get(i).getColor_id());

                List<ColorSizemodel.SizeInvertory> invertoryList = new ArrayList<>();

                for (int j = 0; j < data.getGood_specification().get(i).getSs().size(); j++) {
                    ColorSizemodel.SizeInvertory sizeInvertory = new ColorSizemodel.SizeInvertory();
                    sizeInvertory.setSizName(data.getGood_specification().get(i).getSs().get(j).getSize_name());
                    sizeInvertory.setSizeId(data.getGood_specification().get(i).getSs().get(j).getSize_id());
                    sizeInvertory.setInvertoryNum(data.getGood_specification().get(i).getSs().get(j).getStock());


                    invertoryList.add(sizeInvertory);
                }
                colorSizemodel.setSizeInvertories(invertoryList);

                mList.add(colorSizemodel);
            }


            // Rebuilds the publish strings from mList. Each colour id is added once, each size id
            // once per colour, and each stock once. For example, red{S:5,M:3} and blue{S:2} give
            // colors "r;b", sizes "S;M;S", numbers "5;3;2", all "r,S,5;r,M,3;b,S,2" and allNUmber
            // 10.
            for (int i = 0; i < mList.size(); i++) {
                colors += mList.get(i).getColorId() + ";";
                for (int j = 0; j < mList.get(i).getSizeInvertories().size(); j++) {
                    sizes += mList.get(i).getSizeInvertories().get(j).getSizeId() + ";";
                    all += mList.get(i).getColorId() + "," + mList.get(i).getSizeInvertories().get(j).getSizeId() + "," + mList.get(i).getSizeInvertories().get(j).getInvertoryNum() + ";";
                }
                for (int j = 0; j < mList.get(i).getSizeInvertories().size(); j++) {
                    numbers += mList.get(i).getSizeInvertories().get(j).getInvertoryNum() + ";";
                    allNUmber += Integer.parseInt(mList.get(i).getSizeInvertories().get(j).getInvertoryNum());
                }
            }

            // Each builder ends with ';', so the last character is dropped from each.
            colors = colors.substring(0, colors.length() - 1);
            sizes = sizes.substring(0, sizes.length() - 1);
            numbers = numbers.substring(0, numbers.length() - 1);
            all = all.substring(0, all.length() - 1);

        }
    }

    @Override
    public void failed() {
        switch (type1) {
            case 0:
                showMsg("发布商品失败");
                break;
            case 1:
                showMsg("保存编辑商品失败");
                break;
            case 2:
                showMsg("发布商品失败");
                break;
        }
        // Enables publishing again so the user can retry after a failed request.
        publish.setClickable(true);
    }

    @Override
    public void onBackPressed() {
        // Same confirm dialog as the title back button. super is not called, so the screen stays
        // unless the user confirms.
        if (TextUtils.isEmpty(goodIdIntent)) {
            StyledDialog.buildIosAlert("温馨提示", "您确定放弃发布商品吗？", new MyDialogListener() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    HitGoodsActivity.this.finish();
                }
            })
                    .setBtnText("取消", "确定")
                    .show();
        } else {
            StyledDialog.buildIosAlert("温馨提示", "您确定放弃编辑商品吗？", new MyDialogListener() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    HitGoodsActivity.this.finish();
                }
            })
                    .setBtnText("取消", "确定")
                    .setActivity(this)
                    .show();
        }

    }

    @Override
    public void setOnClickListener(View v, int position) {
        // Delete callback from HItImgAdapter, with the grid position of the tapped image.
        confirmDel(position);
    }

    //删除图片弹框
    private void confirmDel(final int position) {
        StyledDialog.buildIosAlert("温馨提示", "确定要删除该图片吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                // The same index is removed from all three lists. Real images always precede
                // placeholders, so the grid position equals the actImgList index. A placeholder is
                // appended to keep 9 entries, and limit grows by one.
                dragImages.remove(position);
                originImages.remove(position);
                actImgList.remove(position);
                dragImages.add(plusPath);
                originImages.add(plusPath);
                postArticleImgAdapter.notifyDataSetChanged();
                limit++;
            }
        })
                .setBtnText("取消", "确定")
                .setActivity(this)
                .show();
    }

}
