/*
 * Shows the products of one store category in a paged pull-to-refresh list and lets the seller
 * work on them: select rows, remove them from the category, move them to other categories, take a
 * product off sale, delete it, view its detail page or share it. It acts as the SortView for a
 * SortPresenter, which it calls with request maps and which answers through setData,
 * setProductData, complete, loadAgain and the progress and network-state callbacks. The category
 * ids come from the launching intent and are reused for every product request through the shared
 * map field, while page and loadedPage track paging. The two list adapters call back into it
 * through their ClickCallback interfaces for row actions and for selection in the move popup.
 */
package com.ant.seller.customsort.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ant.seller.R;
import com.ant.seller.customsort.adapter.CustomSortAdapter;
import com.ant.seller.customsort.adapter.SortProductAdapter;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.model.SortProductModel;
import com.ant.seller.customsort.model.TempSortModel;
import com.ant.seller.customsort.presenter.SortPresenter;
import com.ant.seller.customsort.view.SortView;
import com.ant.seller.goodsmanagement.sell_product.activity.LoadH5Activity;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortProductActivity extends AppCompatActivity implements CustomSortAdapter.ClickCallback, SortView, SortProductAdapter.ClickCallback {

    @BindView(R.id.product_list)
    ListView productList;

    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;

    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.title_right)
    TextView titleRight;

    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;

    @BindView(R.id.sort_view)
    LinearLayout sortView;

    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    @BindView(R.id.tv_retry)
    TextView tvRetry;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.tv_move)
    TextView tvMove;

    @BindView(R.id.tv_remove)
    TextView tvRemove;

    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;


    private TextView pop_ok, pop_cancel;
    private ListView pop_list;
    private View popView;
    /**
     * Filled once from the launching intent in getDataFromIntent; sgc_id_o and sgc_pid_o are sent
     * as sgc_id and sgc_pid with every product page request.
     */
    private String sgc_id_o, sgc_pid_o, title;

    private CustomSortAdapter sortAdapter;
    /**
     * Created once and reused; each showPopSort call replaces its content view and adapter.
     */
    private PopupWindow popupWindow = new PopupWindow();

    /**
     * Category tree delivered by getAllSort through setData; each top-level entry carries its
     * children in sgc_next, and the move popup is built from it.
     */
    private List<FirstSortModel> data = new ArrayList<>();
    private SortPresenter sortPresenter;
    private ActivityUtils activityUtils;
    /**
     * page is the page being requested, limit the rows per page, and loadedPage the last page that
     * returned data, so a pull-up asks for loadedPage + 1.
     */
    private int page = 1, limit = 10;
    private int loadedPage = 0;
    /**
     * Parameters shared by every product request; each path that requests a page rewrites all five
     * keys before calling getSortProduct.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Rows from all loaded pages in order; the positions given by the adapter callbacks index into
     * this list.
     */
    private List<SortProductModel> productModels = new ArrayList<>();
    /**
     * Counts onStop calls since showShare reset it to 0; the share cancel callback reads it.
     */
    private int isStop;
    private SortProductAdapter sortProductAdapter;
    /**
     * isAllSelect mirrors the select-all checkbox and is applied again whenever a new page
     * arrives.
     */
    private boolean isEdit, isAllSelect;//是否为编辑模式



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_product);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind because it may hide tvRemove, and before initView and
        // initData, which read the title and the category ids.
        getDataFromIntent();
        initView();
        initList();
        initData();
        initRefresh();
    }

    private void initData() {
        sortPresenter = new SortPresenter(this);
        // Loads the store's category tree for the move popup; it is separate from the product
        // request below.
        sortPresenter.getAllSort(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        map.put("sgc_id", sgc_id_o);
        map.put("sgc_pid", sgc_pid_o);
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        // First page request; with page 1 and loadedPage 0, a non-null answer sets loadedPage to
        // 1.
        sortPresenter.getSortProduct(map);
    }

    private void initList() {
        // The adapter starts empty; rows reach it later through setProductData.
        sortProductAdapter = new SortProductAdapter(this, this);
        productList.setAdapter(sortProductAdapter);
        sortProductAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than while pulling;
        // PtrDefaultHandler2 adds the pull-up load-more callback.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Example: after pages 1 and 2 have loaded, loadedPage is 2, so this asks for page
                // 3.
                page = loadedPage + 1;
                map.put("sgc_id", sgc_id_o);
                map.put("sgc_pid", sgc_pid_o);
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(SortProductActivity.this).getStore_id());
                sortPresenter.getSortProduct(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the rows and redraws first so the list empties before page 1 comes back.
                page = 1;
                loadedPage = 0;
                productModels.clear();
                sortProductAdapter.notifyDataSetChanged();
                map.put("sgc_id", sgc_id_o);
                map.put("sgc_pid", sgc_pid_o);
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(SortProductActivity.this).getStore_id());
                sortPresenter.getSortProduct(map);
            }
        });
    }

    //获取传递过来的数据
    private void getDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
        // The extras must hold these keys; a missing bundle or a missing sgc_id would throw here.
        title = bundle.getString("title");
        sgc_pid_o = bundle.getString("sgc_pid");
        sgc_id_o = bundle.getString("sgc_id");
        // A category id of "-1" hides the remove button, while moving stays available.
        if(sgc_id_o.equals("-1")){
            tvRemove.setVisibility(View.GONE);
        }
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText(title);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("编辑");
        titleRight.setTextColor(getResources().getColor(R.color.orange));
    }

    @OnClick({R.id.title_back, R.id.tv_retry, R.id.title_right, R.id.iv_select_all, R.id.tv_remove, R.id.tv_move})
    public void onClick(View view) {
        // The buffers collect the ids of selected rows, each prefixed with ';', and n counts the
        // rows that are not selected.
        StringBuffer goodBuffer = new StringBuffer();
        StringBuffer pidBuffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        int n = 0;//计数
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.title_right:
                // Toggles edit mode: the adapter flag and the bottom action bar follow isEdit, and
                // the title button swaps between its two labels.
                if (isEdit) {
                    titleRight.setText("编辑");
                    isEdit = false;
                    sortProductAdapter.setEdit(isEdit);
                    llBottom.setVisibility(View.GONE);
                    sortProductAdapter.notifyDataSetChanged();
                } else {
                    titleRight.setText("完成");
                    isEdit = true;
                    sortProductAdapter.setEdit(isEdit);
                    llBottom.setVisibility(View.VISIBLE);
                    sortProductAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.iv_select_all:
                if (isAllSelect) {
                    isAllSelect = false;
                    // Only the adapter's flag and the icon change here; per-row state is read back
                    // later through getSelect.
                    sortProductAdapter.setAllSelect(isAllSelect);
                    ivSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
                } else {
                    isAllSelect = true;
                    sortProductAdapter.setAllSelect(isAllSelect);
                    ivSelectAll.setImageResource(R.mipmap.checkbox_selected);
                }
                break;

            case R.id.tv_remove://移除
                // The decision is taken on the last iteration, after every row is counted; with an
                // empty list the body never runs, so neither a toast nor a dialog appears.
                for (int i = 0; i < productModels.size(); i++) {
                    if (sortProductAdapter.getSelect(i)) {
                        goodBuffer.append(";" + productModels.get(i).getGoodid());
                        pidBuffer.append(";" + productModels.get(i).getSgc_pid());
                        idBuffer.append(";" + productModels.get(i).getSgc_id());
                    } else {
                        n++;
                    }
                    if (i == productModels.size() - 1) {
                        // n equal to the row count means no row was selected.
                        if (n == productModels.size()) {
                            activityUtils.showToast("请先勾选商品");
                        } else {
                            // substring(1) drops the leading separator, so goods 12 and 15 give
                            // ";12;15" then "12;15"; these locals shadow the fields, which keep
                            // the list's own category ids.
                            String good_id = goodBuffer.toString().substring(1, goodBuffer.length());
                            String sgc_pid_o = pidBuffer.toString().substring(1, pidBuffer.length());
                            String sgc_id_o = idBuffer.toString().substring(1, idBuffer.length());
                            confirmDelete(this, good_id, sgc_pid_o, sgc_id_o);
                        }
                    }
                }
                break;

            case R.id.tv_move://移动
                // Same collection as for removal, but the joined ids go to the move popup instead
                // of the confirm dialog.
                for (int i = 0; i < productModels.size(); i++) {
                    if (sortProductAdapter.getSelect(i)) {
                        goodBuffer.append(";" + productModels.get(i).getGoodid());
                        pidBuffer.append(";" + productModels.get(i).getSgc_pid());
                        idBuffer.append(";" + productModels.get(i).getSgc_id());
                    } else {
                        n++;
                    }
                    if (i == productModels.size() - 1) {
                        LogUtils.i(n + "");
                        if (n == productModels.size()) {
                            activityUtils.showToast("请先勾选商品");
                        } else {
                            String good_id = goodBuffer.toString().substring(1, goodBuffer.length());
                            String sgc_pid_o = pidBuffer.toString().substring(1, pidBuffer.length());
                            String sgc_id_o = idBuffer.toString().substring(1, idBuffer.length());
                            showPopSort(good_id, sgc_pid_o, sgc_id_o);
                        }
                    }
                }
                break;

            case R.id.tv_retry:
                // Restarts from page 1 like a pull-down refresh, dropping the accumulated rows
                // before the request.
                page = 1;
                loadedPage = 0;
                productModels.clear();
                map.put("sgc_id", sgc_id_o);
                map.put("sgc_pid", sgc_pid_o);
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
                sortPresenter.getSortProduct(map);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The share cancel callback compares this count to decide whether to award points.
        isStop++;
    }


    public void confirmDelete(Activity activity, String good_id, String sgc_pid_o, String sgc_id_o) {
        // On API 23 and above without overlay permission, only the settings screen opens and no
        // dialog is shown, so the user must tap remove again after granting it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("确定将商品从该分类中移除?", "移除后,商品不会彻底删除", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        // Passing "-1" as both destination ids makes the shared removeSort call a
                        // plain removal; showPopSort passes real destination ids instead.
                        removeProduct(good_id, sgc_pid_o, sgc_id_o, "-1", "-1");
                    }
                }).setBtnText("取消", "确定").show();
            }
        } else {
            StyledDialog.buildIosAlert("确定将商品从该分类中移除?", "移除后,商品不会彻底删除", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    removeProduct(good_id, sgc_pid_o, sgc_id_o, "-1", "-1");
                }
            }).setBtnText("取消", "确定").show();
        }
    }

    //移除分类
    private void removeProduct(String good_id, String sgc_pid_o, String sgc_id_o, String sgc_pid, String sgc_id) {
        // This local map shadows the field, so removal parameters never mix with the paging
        // parameters.
        Map<String, String> map = new HashMap<>();
        map.put("sgc_pid_o", sgc_pid_o);
        map.put("sgc_id_o", sgc_id_o);
        map.put("good_id", good_id);
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        map.put("sgc_id", sgc_id);
        map.put("sgc_pid", sgc_pid);
        sortPresenter.removeSort(map);
    }

    //移动分类的底部弹窗
    private void showPopSort(final String good_id, final String sgc_pid_o, final String sgc_id_o) {
        // The view and adapter are rebuilt on every opening, so selections from an earlier opening
        // are not kept.
        popView = getLayoutInflater().inflate(R.layout.pop_move_sort, null);
        pop_ok = (TextView) popView.findViewById(R.id.tv_ok);
        pop_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        pop_list = (ListView) popView.findViewById(R.id.sort_list);
        sortAdapter = new CustomSortAdapter(this, this);
        // Flattens the two-level tree: each top-level category is added by addSortItem with parent
        // id "0", followed by its children added by addItem with their own sgc_pid; with no
        // categories loaded the list stays empty.
        for (int i = 0; i < data.size(); i++) {
            sortAdapter.addSortItem(new TempSortModel(data.get(i).getName(), data.get(i).getSg_class_id(), "0"));
            int len = data.get(i).getSgc_next().size();
            if (len > 0) {
                for (int j = 0; j < len; j++) {
                    sortAdapter.addItem(new TempSortModel(data.get(i).getSgc_next().get(j).getName(), data.get(i).getSgc_next().get(j).getSg_class_id(), data.get(i).getSgc_next().get(j).getSgc_pid()));
                }
            }
        }
        pop_list.setAdapter(sortAdapter);
        sortAdapter.notifyDataSetChanged();
        popupWindow.setContentView(popView);
        // Seventy percent of the screen height, for example 1920 * 70 / 100 = 1344 pixels.
        int height = activityUtils.getScreenHeight() * 70 / 100;
        popupWindow.setHeight(height);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.showAtLocation(sortView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        pop_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer pidBuffer = new StringBuffer();
                StringBuffer idBuffer = new StringBuffer();
                int n = 0;//计数
                // Same last-iteration pattern as the row buttons; each selected category adds its
                // parent id and its id, so several destinations become two ';'-joined lists in
                // matching order.
                for (int i = 0; i < sortAdapter.data.size(); i++) {
                    if (sortAdapter.getIsSelected(i)) {
                        pidBuffer.append(";" + sortAdapter.data.get(i).getSgc_pid());
                        idBuffer.append(";" + sortAdapter.data.get(i).getSgc_id());
                    } else {
                        n++;
                    }
                    if (i == sortAdapter.data.size() - 1) {
                        if (n == sortAdapter.data.size()) {
                            activityUtils.showToast("请选择移动分类");
                        } else {
                            String sgc_id = idBuffer.toString().substring(1, idBuffer.length());
                            String sgc_pid = pidBuffer.toString().substring(1, pidBuffer.length());
                            // The popup stays open here; loadAgain closes it.
                            removeProduct(good_id, sgc_pid_o, sgc_id_o, sgc_pid, sgc_id);


                        }
                    }
                }
            }
        });
    }

    @Override
    public void clickCheck(int position) {
        // Toggles a row of the move popup's adapter; sortAdapter exists only after showPopSort has
        // run once.
        if (sortAdapter.getIsSelected(position)) {
            sortAdapter.setSelected(position, false);
        } else {
            sortAdapter.setSelected(position, true);
        }
        sortAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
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
    public void setData(List<FirstSortModel> data) {
        // Replaces the contents rather than the reference, so showPopSort always reads the same
        // list object.
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public void showNetLessView() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLessView() {
        netLessView.setVisibility(View.GONE);
    }


    @Override
    public void setProductData(List<SortProductModel> data) {
        // A null response on the first page means the category is empty. On later pages it means
        // paging reached the end, and the next pull-up asks for the same page again.
        if (page == 1) {
            if (data == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                loadedPage = page;
                productModels.addAll(data);
                llNodata.setVisibility(View.GONE);
            }
        } else {
            llNodata.setVisibility(View.GONE);
            if (data == null) {
                activityUtils.showToast("暂无更多数据");
            } else {
                loadedPage = page;
                productModels.addAll(data);
            }
        }
        // The adapter is handed the whole accumulated list after every page, not just the new
        // rows.
        sortProductAdapter.setData(productModels);
        // Applying select-all again covers the rows this page added.
        if (isAllSelect) {
            sortProductAdapter.setAllSelect(true);
        }
        sortProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends whichever header or footer animation is running, for both refresh and load-more.
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void loadAgain() {
        // Reloads from page 1 with the same parameters as a pull-down refresh and closes the move
        // popup if it is showing.
        page = 1;
        loadedPage = 0;
        productModels.clear();
        map.put("sgc_id", sgc_id_o);
        map.put("sgc_pid", sgc_pid_o);
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        sortPresenter.getSortProduct(map);
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }

    @Override
    public void clickToSoldOut(int position) {
        showSoldOutDialog(position);
    }

    @Override
    public void clickToShare(int position) {
        showShare(position);
    }

    @Override
    public void clickToDel(int position) {
        showDeleteDialog(position);
    }


    @Override
    public void clickToLook(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "商品详情");
        // Opens the product's detail page in the web view activity, with the goods id as the id
        // parameter.
        bundle.putString("url", "http://api.seller-shop.example/html/proDetail.html?type=1&id=" + productModels.get(position).getGoodid());
        activityUtils.startActivity(LoadH5Activity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    //分享弹窗
    private void showShare(final int position) {
        // Reset so the cancel callback can count the onStop calls made while the share UI is open.
        isStop = 0;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(productModels.get(position).getName());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://api.seller-shop.example/html/proDetail.html?type=1&id=" + productModels.get(position).getGoodid());
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我在示例商城发现一个不错的商品，分享给您!");
        // imageUrl是图片的网络地址
        oks.setImageUrl(NetClient.BASE_IMG_URL + productModels.get(position).getImg1());
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://api.seller-shop.example/html/proDetail.html?type=1&id=" + productModels.get(position).getGoodid());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://api.seller-shop.example/html/proDetail.html?type=1&id=" + productModels.get(position).getGoodid());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("分享成功");
                // A completed share requests points for the user.
                addPoint();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A cancel still requests points when exactly two onStop calls happened since the
                // share sheet opened; otherwise it only shows a cancelled toast.
                if (isStop == 2)
                    addPoint();
                else
                    activityUtils.showToast("分享取消了");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }


    //增加积分
    private void addPoint() {
        // POSTs the user's uid with fixed uid_type and type values and parses the reply as a
        // NoDataModel.
        Ion
                .with(this)
                .load("POST", NetClient.BASE_URL + "orders/share_integral")
                .setBodyParameter("uid", PersonalInformationUtils.getUid(this))
                .setBodyParameter("uid_type", "1")
                .setBodyParameter("type", "1")
                .as(new TypeToken<NoDataModel>() {
                })
                .setCallback(new FutureCallback<NoDataModel>() {
                    @Override
                    public void onCompleted(Exception e, NoDataModel result) {
                        // The server message is shown only for code 200; failed requests and other
                        // codes pass silently.
                        if (result != null && result.getCode() == 200) {
                            activityUtils.showToast(result.getMessage());
                        }
                    }
                });
    }

    private void showDeleteDialog(final int position) {
        // Same overlay-permission gate as confirmDelete: without it only the settings screen
        // opens.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "是否要删除该条商品信息", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                        // The row is looked up when the user confirms, using the position captured
                        // when the dialog opened.
                        sortPresenter.delGood(productModels.get(position).getGoodid());
                    }
                }).setBtnText("取消", "删除").show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "是否要删除该条商品信息", new MyDialogListener() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    sortPresenter.delGood(productModels.get(position).getGoodid());
                }
            }).setBtnText("取消", "删除").show();
        }
    }

    //下架弹窗
    private void showSoldOutDialog(final int position) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "是否要将该商品下架？", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                        // Off-sale needs only the goods id; the list refresh after it is left to
                        // the presenter's callbacks.
                        sortPresenter.offGood(productModels.get(position).getGoodid());
                    }
                }).setBtnText("取消", "确定").show();
            }
        } else {
            StyledDialog.buildIosAlert("温馨提示", "是否要将该商品下架？", new MyDialogListener() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    sortPresenter.offGood(productModels.get(position).getGoodid());
                }
            }).setBtnText("取消", "确定").show();
        }
    }
}
