/*
 * Shows a paged list of the products filed under one store category and returns the tapped
 * product's id and name to the caller. It can also select several products, then remove them from
 * this category or move them into categories picked from a popup. onCreate reads the extras, binds
 * the views and asks SortPresenter for the category tree and the first page of products. The
 * presenter answers through the SortView callbacks (setData, setProductData, complete, loadAgain
 * and others). The fields page, loadedPage, map and productModels are shared by the refresh,
 * load-more, retry and reload paths.
 */
package com.ant.seller.moments.send_moments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customsort.adapter.CustomSortAdapter;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.model.SortProductModel;
import com.ant.seller.customsort.model.TempSortModel;
import com.ant.seller.customsort.presenter.SortPresenter;
import com.ant.seller.customsort.view.SortView;
import com.ant.seller.moments.send_moments.adapter.SortProductListAdapter;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements three callback interfaces: one for the category popup's checkboxes (clickCheck), one
 * for presenter results (SortView), and one for per-row product actions.
 */
public class SortProductListActivity extends AppCompatActivity implements CustomSortAdapter.ClickCallback, SortView, SortProductListAdapter.ClickCallback {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.product_list)
    ListView productList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.tv_move)
    TextView tvMove;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(R.id.sort_view)
    LinearLayout sortView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    /**
     * Created once and reused for every move popup; showPopSort swaps its content view each time,
     * and loadAgain dismisses it after a reload.
     */
    private PopupWindow popupWindow = new PopupWindow();
    private TextView pop_cancel, pop_ok;
    private ActivityUtils activityUtils;
    private ListView pop_list;
    private View popView;
    private String title;
    /**
     * The category pair read from the intent; every product query sends them as sgc_id and
     * sgc_pid, and onClick's local variables of the same names shadow them without changing them.
     */
    private String sgc_pid_o, sgc_id_o;
    private CustomSortAdapter sortAdapter;
    /**
     * Category tree filled by setData and flattened into the move popup; until the presenter
     * answers getAllSort it is empty, so the popup would list nothing.
     */
    private List<FirstSortModel> data = new ArrayList<>();
    /**
     * page is the page being requested, and setProductData uses it to tell a first page from a
     * later one.
     */
    private int page = 1;
    /**
     * loadedPage is the last page that came back with data; after pages 1 and 2 it is 2, so
     * load-more asks for 3, and if page 3 returns null it stays 2 and the next pull asks for 3
     * again.
     */
    private int loadedPage = 0;
    private int limit = 10;
    /**
     * One map reused for every product query; each caller rewrites all five keys before sending,
     * so no stale page value survives.
     */
    private Map<String, Object> map = new HashMap<>();
    private SortPresenter sortPresenter;
    private List<SortProductModel> productModels = new ArrayList<>();
    private SortProductListAdapter sortProductAdapter;
    /**
     * isAllSelect persists across loads, so setProductData re-applies select-all to rows appended
     * later.
     */
    private boolean isEdit, isAllSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_product);
        // Binding must come before getDataFromIntent, which touches tvRemove, and the intent must
        // be read before initView sets the title and initData sends the ids.
        ButterKnife.bind(this);
        getDataFromIntent();
        initView();
        // The adapter is installed before initData so it exists when the first product result
        // reaches setProductData.
        initList();
        initData();
        initRefresh();
        initListener();
    }

    private void initListener() {
        // Tapping a row returns that product as the result and closes the screen; position indexes
        // productModels directly because the list has no header rows.
        productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("goodId", productModels.get(position).getGoodid());
                intent.putExtra("link_product_name", productModels.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        sortPresenter = new SortPresenter(this);
        // Requests the category tree (used only by the move popup) and then page 1 of this
        // category's products.
        sortPresenter.getAllSort(PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        map.put("sgc_id", sgc_id_o);
        map.put("sgc_pid", sgc_pid_o);
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        sortPresenter.getSortProduct(map);
    }

    private void initList() {
        sortProductAdapter = new SortProductListAdapter(this, this);
        productList.setAdapter(sortProductAdapter);
        sortProductAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released rather than as
        // soon as the pull distance is reached.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Builds on loadedPage rather than page so a page that returned nothing is asked
                // for again instead of skipped.
                page = loadedPage + 1;
                map.put("sgc_id", sgc_id_o);
                map.put("sgc_pid", sgc_pid_o);
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(SortProductListActivity.this).getStore_id());
                sortPresenter.getSortProduct(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadedPage = 0;
                // The list is cleared and the adapter notified before the request, so old rows
                // vanish while page 1 loads.
                productModels.clear();
                sortProductAdapter.notifyDataSetChanged();
                map.put("sgc_id", sgc_id_o);
                map.put("sgc_pid", sgc_pid_o);
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(SortProductListActivity.this).getStore_id());
                sortPresenter.getSortProduct(map);
            }
        });
    }

    private void getDataFromIntent() {
        // The caller must pass title, sgc_pid and sgc_id extras; sgc_id is compared directly, and
        // the value "-1" hides the remove button, leaving only move.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        sgc_pid_o = bundle.getString("sgc_pid");
        sgc_id_o = bundle.getString("sgc_id");
        if (sgc_id_o.equals("-1")) {
            tvRemove.setVisibility(View.GONE);
        }
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText(title);
        // The edit label and colour are prepared while the button stays hidden; the title_right
        // click handler toggles the same label.
        titleRight.setVisibility(View.GONE);
        titleRight.setText("编辑");
        titleRight.setTextColor(this.getResources().getColor(R.color.orange));
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.tv_remove, R.id.tv_move, R.id.tv_retry, R.id.iv_select_all})
    public void onClick(View view) {
        // The buffers collect semicolon-joined values for the selected rows, and n counts the rows
        // that are not selected.
        StringBuffer goodBuffer = new StringBuffer();
        StringBuffer pidBuffer = new StringBuffer();
        StringBuffer idBuffer = new StringBuffer();
        int n = 0;
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Edit mode is a toggle: the adapter is told to show its edit state, and the
                // bottom action bar is visible only while editing.
                if (isEdit) {
                    titleRight.setText("编辑");
                    isEdit = false;
                    sortProductAdapter.setEdit(false);
                    llBottom.setVisibility(View.GONE);
                    sortProductAdapter.notifyDataSetChanged();
                } else {
                    titleRight.setText("完成");
                    isEdit = true;
                    sortProductAdapter.setEdit(true);
                    llBottom.setVisibility(View.VISIBLE);
                    sortProductAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_select_all:
                // Flips select-all both in the adapter and in the checkbox icon; the flag is kept
                // so newly loaded pages also come in selected.
                if (isAllSelect) {
                    isAllSelect = false;
                    sortProductAdapter.setAllSelect(false);
                    ivSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
                } else {
                    isAllSelect = true;
                    sortProductAdapter.setAllSelect(true);
                    ivSelectAll.setImageResource(R.mipmap.checkbox_selected);
                }
                break;
            case R.id.tv_remove:
                // The decision is made on the last index. For rows A, B, C with A and C selected,
                // goodBuffer is ";a;c" and n is 1, which is not 3, so a confirm dialog opens with
                // "a;c". If productModels is empty the loop never runs and nothing happens, not
                // even the toast.
                for (int i = 0; i < productModels.size(); i++) {
                    if (sortProductAdapter.getSelect(i)) {
                        goodBuffer.append(";" + productModels.get(i).getGoodid());
                        pidBuffer.append(";" + productModels.get(i).getSgc_pid());
                        idBuffer.append(";" + productModels.get(i).getSgc_id());
                    } else {
                        n++;
                    }
                    if (i == (productModels.size() - 1)) {
                        if (n == productModels.size()) {
                            activityUtils.showToast("请先勾选商品");
                        } else {
                            // substring(1) drops the leading ';'; the buffer is non-empty here
                            // because n below the row count means at least one row was appended.
                            String good_id = goodBuffer.toString().substring(1, goodBuffer.length());
                            String sgc_pid_o = pidBuffer.toString().substring(1, pidBuffer.length());
                            String sgc_id_o = idBuffer.toString().substring(1, idBuffer.length());
                            confirmDelete(this, good_id, sgc_pid_o, sgc_id_o);
                        }
                    }
                }
                break;
            case R.id.tv_move:
                // Collects the selection exactly as the remove case does, but opens the category
                // popup instead of a confirm dialog.
                for (int i = 0; i < productModels.size(); i++) {
                    if (sortProductAdapter.getSelect(i)) {
                        goodBuffer.append(";" + productModels.get(i).getGoodid());
                        pidBuffer.append(";" + productModels.get(i).getSgc_pid());
                        idBuffer.append(";" + productModels.get(i).getSgc_id());
                    } else {
                        n++;
                    }
                    if (i == (productModels.size() - 1)) {
                        LogUtils.i("" + n);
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
                // Reloads from page 1 like a pull-refresh; the adapter is not notified here, so
                // the old rows stay on screen until setProductData replaces the adapter data.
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

    public void confirmDelete(Activity activity, String good_id, String sgc_pid_o, String sgc_id_o) {
        // On API 23 and later without overlay permission, no dialog appears; the user is sent to
        // the permission settings and must tap remove again afterwards.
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
                        // Removal uses the same call as a move, with "-1" passed as both target
                        // values in place of the chosen categories.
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

    /**
     * Origin categories go under the keys with an "_o" suffix and the targets under plain keys;
     * this map is a local one, separate from the paging map field.
     */
    private void removeProduct(String good_id, String sgc_pid_o, String sgc_id_o, String sgc_pid, String sgc_id) {
        Map<String, String> map = new HashMap<>();
        map.put("sgc_pid_o", sgc_pid_o);
        map.put("sgc_id_o", sgc_id_o);
        map.put("good_id", good_id);
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        map.put("sgc_id", sgc_id);
        map.put("sgc_pid", sgc_pid);
        sortPresenter.removeSort(map);
    }

    private void showPopSort(final String good_id, final String sgc_pid_o, final String sgc_id_o) {
        // The view and adapter are rebuilt on every opening, so checkbox choices from an earlier
        // popup are not kept.
        popView = getLayoutInflater().inflate(R.layout.pop_move_sort, null);
        pop_ok = (TextView) popView.findViewById(R.id.tv_ok);
        pop_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        pop_list = (ListView) popView.findViewById(R.id.sort_list);
        sortAdapter = new CustomSortAdapter(this, this);
        // Flattens the two-level tree: each root is added with parent "0", and its children follow
        // with their own parent id. A root with id 5 and a child with id 7 give rows (5, "0") and
        // (7, 5).
        for (int i = 0; i < data.size(); i++) {
            //添加root分类
            sortAdapter.addSortItem(new TempSortModel(data.get(i).getName(), data.get(i).getSg_class_id(), "0"));
            //添加子目录
            int len = data.get(i).getSgc_next().size();
            if (len > 0) {
                for (int j = 0; j < len; j++) {
                    sortAdapter.addItem(new TempSortModel(data.get(i).getSgc_next().get(j).getName(),
                            data.get(i).getSgc_next().get(j).getSg_class_id(),
                            data.get(i).getSgc_next().get(j).getSgc_pid()));
                }
            }
        }
        pop_list.setAdapter(sortAdapter);
        sortAdapter.notifyDataSetChanged();
        popupWindow.setContentView(popView);
        // 设置高度
        int height = activityUtils.getScreenHeight() * 70 / 100;
        popupWindow.setHeight(height);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable plus focusable and outside-touchable lets taps outside the window
        // and Back dismiss it; on older platform versions PopupWindow dismisses this way only when
        // it has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // sortView only supplies the window token; the popup is pinned to the bottom centre of the
        // screen.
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
                //将选中的分类拼接为String作为提交的数据
                StringBuffer pidBuffer = new StringBuffer();
                StringBuffer idBuffer = new StringBuffer();
                int n = 0;
                // Joins the chosen targets the same way as the product selection, deciding on the
                // last row; the popup stays open here and is closed by loadAgain.
                for (int i = 0; i < sortAdapter.data.size(); i++) {
                    if (sortAdapter.getIsSelected(i)) {//判断该项是否选中
                        pidBuffer.append(";" + sortAdapter.data.get(i).getSgc_pid());
                        idBuffer.append(";" + sortAdapter.data.get(i).getSgc_id());
                    } else {
                        n++;
                    }
                    if (i == (sortAdapter.data.size() - 1)) {
                        if (n == sortAdapter.data.size()) {
                            activityUtils.showToast("请选择移动分类");
                        } else {
                            String sgc_id = idBuffer.toString().substring(1, idBuffer.length());
                            String sgc_pid = pidBuffer.toString().substring(1, pidBuffer.length());
                            removeProduct(good_id, sgc_pid_o, sgc_id_o, sgc_pid, sgc_id);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void clickCheck(int position) {
        // Toggles one category row in the popup adapter; this is only reached from the popup, so
        // sortAdapter has already been created.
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
        // Replaces the cached category tree in place, so the list reference that showPopSort reads
        // stays the same.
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

    /**
     * A null result means no rows. On page 1 the empty-state view is shown. On later pages it
     * means the end has been reached.
     */
    @Override
    public void setProductData(List<SortProductModel> data) {
        if (page == 1) {
            if (data == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                // loadedPage advances only on a non-null page, so a null later page leaves
                // load-more pointing at the same page number.
                loadedPage = page;
                productModels.addAll(data);
                llNodata.setVisibility(View.GONE);
            }
        } else {
            llNodata.setVisibility(View.GONE);
            if (data == null) {
                //没有更多数据了
                activityUtils.showToast("暂无更多数据");
            } else {
                loadedPage = page;
                productModels.addAll(data);
            }
        }
        // The adapter is handed the same productModels list each time, after the new rows have
        // been appended.
        sortProductAdapter.setData(productModels);
        if (isAllSelect)
            sortProductAdapter.setAllSelect(true);
        sortProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends the refresh or load-more animation, whichever one started the request.
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void loadAgain() {
        // Reloads from page 1 and closes the move popup if it is open; this is the presenter's
        // path for refreshing the list after a change.
        page = 1;
        loadedPage = 0;
        productModels.clear();
        map.put("sgc_id", sgc_id_o);
        map.put("sgc_pid", sgc_pid_o);
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        sortPresenter.getSortProduct(map);
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    public void clickToSoldOut(int position) {
        showSoldOutDialog(position);
    }

    @Override
    public void clickToShare(int position) {
        // Share and browse are not wired to any action and only show a toast.
        activityUtils.showToast("分享");
    }

    @Override
    public void clickToDel(int position) {
        showDeleteDialog(position);
    }

    @Override
    public void clickToLook(int position) {
        activityUtils.showToast("浏览");
    }

    /**
     * On API 23 and later without overlay permission this opens the settings instead of the
     * dialog; cancelling does nothing, and confirming deletes the product at that position by its
     * id.
     */
    private void showDeleteDialog(final int position) {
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
            }).setBtnText("取消", "删除").setActivity(this).show();
        }
    }

    /**
     * Same permission and dialog flow as the delete dialog, but confirming asks the presenter to
     * take the product off sale.
     */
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
            }).setBtnText("取消", "确定").setActivity(this).show();
        }
    }
}
