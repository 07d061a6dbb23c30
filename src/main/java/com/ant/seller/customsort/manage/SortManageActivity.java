/*
 * Shows the store's top-level custom categories and lets the seller browse, edit, reorder and add
 * them. Each onResume builds a new SortManagePresenter and asks it for every category of the
 * current store, and the presenter answers through the SortManageView callbacks. setData copies
 * the returned top-level list into the shared data field, which the adapter and the item click
 * handler both index by position. The edit and done buttons switch a mode flag that blocks
 * navigation and swaps which toolbar buttons are visible. Adds, deletes and renames go to the
 * presenter, and complete() then reloads the whole tree.
 */
package com.ant.seller.customsort.manage;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customsort.adapter.SortManageAdapter;
import com.ant.seller.customsort.model.CustomSortModel;
import com.ant.seller.customsort.model.FirstSortModel;
import com.ant.seller.customsort.presenter.SortManagePresenter;
import com.ant.seller.customsort.product.SortProductActivity;
import com.ant.seller.customsort.sort.SortByOderActivity;
import com.ant.seller.customsort.view.SortManageView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类管理
 */
public class SortManageActivity extends AppCompatActivity implements SortManageView {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.sort_list)
    ListView sortList;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_new_first_sort)
    TextView tvNewFirstSort;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.rl_no_class)
    RelativeLayout rlNoClass;
    @BindView(R.id.tv_no_class_count)
    TextView tvNoClassCount;
    /**
     * Backing list handed to the adapter in setData, so a list position maps straight to an index
     * here.
     */
    private List<FirstSortModel> data = new ArrayList<>();
    private SortManageAdapter sortManageAdapter;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * While true, tapping a row does nothing, so edits in the adapter are not interrupted by
     * navigation.
     */
    private boolean isEdit;
    private ActivityUtils activityUtils;//启动新Activity工具类
    /**
     * Product count of the uncategorized bucket from the last load; the uncategorized row opens
     * only while this is above zero.
     */
    private int noClassCount=0;
    private SortManagePresenter sortManagePresenter;
    /**
     * Latest full response, kept so the uncategorized bucket can be read after the top-level list
     * has been copied out.
     */
    private CustomSortModel customSortModel;//自定义分类结构对象
    private String no_class_id;
    /**
     * One map reused by every confirmation of the new-category dialog; its three keys are
     * overwritten each time before the map goes to the presenter.
     */
    private Map<String, String> addMap = new HashMap<>();

    private AlertDialog alertDialog;
    private TextView dialog_confirm; //确认按钮
    private TextView dialog_cancel;//取消按钮
    private TextView dialog_sort_name;//分类名称
    private TextView dialog_type;//新建分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_manage);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        // The adapter and click listener are set up once here, while data loading happens in
        // onResume, so returning from a child screen refreshes the list without rebinding it.
        initList();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in the product or sort screens show
        // up here.
        initData();

    }

    private void initData() {
        sortManagePresenter = new SortManagePresenter(this);
        sortManagePresenter.getAllSort(PersonalInformationUtils.getUserModelInformationUtils(SortManageActivity.this).getStore_id());
    }

    private void initList() {
        sortManageAdapter = new SortManageAdapter(this, this);
        sortList.setAdapter(sortManageAdapter);
        sortManageAdapter.notifyDataSetChanged();
        sortList.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows open their product list only outside edit mode; sgc_pid "0" marks the tapped
            // category as top level.
            if (!isEdit) {
                Bundle bundle = new Bundle();
                bundle.putString("title", data.get(position).getName());
                bundle.putString("sgc_id", data.get(position).getSg_class_id());
                bundle.putString("sgc_pid", "0");
                activityUtils.startActivity(SortProductActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
            }

        }
    };

    @OnClick({R.id.title_back, R.id.tv_edit, R.id.tv_new_first_sort, R.id.tv_retry, R.id.tv_ok, R.id.rl_no_class, R.id.tv_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_edit: // 编辑
                // Entering edit mode hides edit, sort and new-category, leaving only the done
                // button; tv_ok below restores the reverse state.
                isEdit = true;
                sortManageAdapter.setEdit(true);
                sortManageAdapter.notifyDataSetChanged();
                tvEdit.setVisibility(View.GONE);
                tvSort.setVisibility(View.GONE);
                tvNewFirstSort.setVisibility(View.GONE);
                tvOk.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_no_class:
                // sgc_id and sgc_pid both "-1" open the uncategorized bucket rather than a real
                // category, and an empty bucket (count 0) opens nothing.
                if(noClassCount>0){
                    Bundle bundle = new Bundle();
                bundle.putString("title", "未分类");
                bundle.putString("sgc_id","-1");
                bundle.putString("sgc_pid", "-1");
                activityUtils.startActivity(SortProductActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);}
                break;
            case R.id.tv_sort://排序
                activityUtils.startActivity(SortByOderActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_ok:
                isEdit = false;
                sortManageAdapter.setEdit(false);
                sortManageAdapter.notifyDataSetChanged();
                tvEdit.setVisibility(View.VISIBLE);
                tvSort.setVisibility(View.VISIBLE);
                tvOk.setVisibility(View.GONE);
                tvNewFirstSort.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_new_first_sort://新建分类
                showSortDialog("新建一级分类");
                break;
            case R.id.tv_retry:
                // Reuses the presenter made in onResume to fetch the list again after a failed
                // load.
                sortManagePresenter.getAllSort(PersonalInformationUtils.getUserModelInformationUtils(SortManageActivity.this).getStore_id());
            default:
                break;
        }
    }

    /**
     * dialog
     */
    private void showSortDialog(String type) {
        // Builds a new dialog on each call, so the name field always starts empty and the view
        // fields always point at the dialog now shown.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sort, null);

        alertDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        dialog_cancel = (TextView) dialogView.findViewById(R.id.dialog_tv_cancel);
        dialog_confirm = (TextView) dialogView.findViewById(R.id.dialog_tv_confirm);
        dialog_sort_name = (TextView) dialogView.findViewById(R.id.et_sort_name);
        dialog_type = (TextView) dialogView.findViewById(R.id.new_type);
        dialog_type.setText(type);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name made only of whitespace counts as empty, and the dialog stays open so the
                // seller can correct it.
                if (TextUtils.isEmpty(dialog_sort_name.getText().toString().trim())) {
                    activityUtils.showToast("分类名称不能为空");
                } else {
                    addMap.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(SortManageActivity.this).getStore_id());
                    // A parent id of "0" creates the category at top level, the same value the
                    // item click passes for top-level rows.
                    addMap.put("sgc_pid", "0");
                    addMap.put("sgc_name", dialog_sort_name.getText().toString().trim());
                    sortManagePresenter.addSort(addMap);
                    // The dialog closes right after the request is sent, without waiting for its
                    // result; the reload comes later through complete().
                    alertDialog.dismiss();
                }
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(SortManageActivity.this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(CustomSortModel data) {
        // A null response leaves the list, the uncategorized row and its count unchanged.
        if (data != null) {
            customSortModel = data;
            // Clearing before adding stops reloads from stacking duplicate rows; a null sgc list
            // leaves the screen with no categories.
            this.data.clear();
            if(data.getData().getSgc()!=null){
                this.data.addAll(data.getData().getSgc());
            }

            sortManageAdapter.setData(this.data);
            sortManageAdapter.notifyDataSetChanged();
            // The uncategorized row is shown only when the response includes that bucket; its
            // count then decides whether tapping it navigates.
            if(customSortModel.getData().getSgc_0()==null){
                rlNoClass.setVisibility(View.GONE);
            }else {
                rlNoClass.setVisibility(View.VISIBLE);
                noClassCount=customSortModel.getData().getSgc_0().getCount();
                tvNoClassCount.setText(noClassCount+"");
            }

        }
    }

    @Override
    public void complete() {
        // After an add, delete or rename finishes, the whole category list is fetched again
        // instead of patching the local list.
        sortManagePresenter.getAllSort(PersonalInformationUtils.getUserModelInformationUtils(SortManageActivity.this).getStore_id());
    }

    @Override
    public void addItem(Map<String, String> map) {
        // Passes the map to the presenter unchanged; its keys must be the ones the presenter's add
        // request expects, as built in showSortDialog.
        sortManagePresenter.addSort(map);
    }

    @Override
    public void deleteItem(Map<String, String> map) {
        sortManagePresenter.deleteSort(map);
    }

    @Override
    public void changeItem(Map<String, String> map) {
        sortManagePresenter.changeSort(map);
    }

    @Override
    public void showNetLessView() {
        // The no-network overlay and the list stay in place together; the retry button on this
        // overlay calls getAllSort again.
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLessView() {
        netLessView.setVisibility(View.GONE);
    }

}
