/*
 * Lists the user's shipping addresses page by page through AddressEditPresenter, and lets the user
 * open, add or delete an entry. Every onResume, pull-down refresh or retry clears the list and
 * asks for page 1 using the shared map of query parameters; a pull-up asks for the page after
 * loadedPage. Results come back through setListData, which appends them to data and hands the
 * whole list to AddressAdapter, while complete closes the pull-to-refresh header. The title-bar
 * toggle flips isEdit and passes it to the adapter; the adapter reports edit and delete taps back
 * through clickToEdit and clickToDel.
 */
package com.ant.seller.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.address.adapter.AddressAdapter;
import com.ant.seller.address.add.AddAddressActivity;
import com.ant.seller.address.change.ChangeAddressActivity;
import com.ant.seller.address.model.AddressModel;
import com.ant.seller.address.presenter.AddressEditPresenter;
import com.ant.seller.address.view.AddressEditView;
import com.ant.seller.util.ActivityUtils;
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

public class AddressActivity extends AppCompatActivity implements AddressEditView, AddressAdapter.ClickCallback {

    @BindView(R.id.address_list)
    ListView addressList;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_new_address)
    LinearLayout llNewAddress;
    private AddressEditPresenter addressEditPresenter;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    private ActivityUtils activityUtils;
    private AddressAdapter addressAdapter;
    /**
     * Page number of the request in flight; setListData compares it with 1 to tell a fresh load
     * from a load-more.
     */
    private int page = 1;
    /**
     * Highest page whose non-null result was appended; it is 0 until the first page arrives.
     */
    private int loadedPage = 0;
    /**
     * Rows asked for per page, sent as the limit parameter.
     */
    private int limit = 10;
    /**
     * One parameter map reused by every list request; each request overwrites the same four keys
     * before calling the presenter.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Rows accumulated across pages; positions from the list view and from the adapter callbacks
     * are used as indexes into it.
     */
    private List<AddressModel> data = new ArrayList<>();
    /**
     * True while the title button shows the done label; plain row taps are ignored in that state.
     */
    private boolean isEdit;
    @BindView(R.id.nodata)
    TextView nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        initView();
        initList();
        initRefresh();
    }

    private void initView() {
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("收货地址");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("编辑");
        addressEditPresenter = new AddressEditPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Clearing before the request keeps a refresh from appending page 1 onto rows already
        // shown, and the adapter is told at once so it stops drawing the old rows.
        data.clear();
        addressAdapter.notifyDataSetChanged();
        // Resetting both counters makes the next pull-up ask for page 2.
        page = 1;
        loadedPage = 0;
        map.put("suid", PersonalInformationUtils.getUid(this));
        map.put("buid","0");
        map.put("page", page + "");
        map.put("limit", limit + "");
        addressEditPresenter.getAddressList(map);
    }

    private void initList() {
        addressAdapter = new AddressAdapter(AddressActivity.this,this);
        addressList.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode row taps do nothing here; the adapter callbacks handle that mode.
                if (!isEdit) {
                    Bundle bundle = new Bundle();
                    // The tapped row's AddressModel is passed under the data key, which
                    // ChangeAddressActivity reads back.
                    bundle.putSerializable("data", data.get(position));
                    activityUtils.startActivity(ChangeAddressActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
            }
        });
    }

    private void initRefresh() {
        // Pulling down runs loadData and pulling up runs a load-more; with setPullToRefresh(false)
        // the action starts on release rather than as soon as the pull passes the threshold, and
        // the header stays visible until complete() calls refreshComplete.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests the page after the last one that arrived, so a failed load more retries it.
                page = loadedPage + 1;
                map.put("suid", PersonalInformationUtils.getUid(AddressActivity.this));
                map.put("buid","0");
                map.put("page", page + "");
                map.put("limit", limit + "");
                addressEditPresenter.getAddressList(map);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.ll_new_address, R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        // The no-data text and the retry button both restart from page 1 through loadData.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Each press flips isEdit, swaps the button label and redraws the rows with the
                // new edit flag.
                if (isEdit) {
                    isEdit = false;
                    titleRight.setText("编辑");
                    addressAdapter.setEdit(false);
                    addressAdapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    titleRight.setText("完成");
                    addressAdapter.setEdit(true);
                    addressAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_new_address:
                activityUtils.startActivity(AddAddressActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setListData(List<AddressModel> list) {
        if (page == 1) {
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                loadedPage = page;
                data.addAll(list);
                llNodata.setVisibility(View.GONE);
            }
        } else {
            if (list == null) {
                activityUtils.showToast("暂无更多数据");
                llNodata.setVisibility(View.GONE);
            } else {
                loadedPage = page;
                data.addAll(list);
                llNodata.setVisibility(View.GONE);
            }
        }
        // The full accumulated list is handed over each time, not only the newly arrived page.
        addressAdapter.setData(data);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void success() {
        loadData();
    }

    @Override
    public void clickToEdit(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data.get(position));
        activityUtils.startActivity(ChangeAddressActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
    }

    @Override
    public void clickToDel(int position) {
        confirmDelete(this,position);
    }

    /**
     * On Android 6.0 and later the dialog appears only if the app may draw over other apps;
     * otherwise the user is sent to the overlay permission settings and no dialog shows, so the
     * delete has to be tapped again after granting it.
     */
    public void confirmDelete(final Activity activity, final int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            } else {
                // The first button only dismisses through onCancle; the second asks the presenter
                // to delete by the address_id of the row at position, read from data when the
                // button is pressed rather than when the dialog opens.
                MyDialogListener dailogUIListener = new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        addressEditPresenter.delAddress(data.get(position).getAddress_id());
                    }
                };

                StyledDialog.buildIosAlert("温馨提示", "确定要删除该收货地址吗?", dailogUIListener).setBtnText("取消", "确定").show();
            }
        } else {
            // Same confirmation as above for versions before 6.0, where no overlay permission is
            // checked.
            MyDialogListener dailogUIListener = new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    addressEditPresenter.delAddress(data.get(position).getAddress_id());
                }
            };

            StyledDialog.buildIosAlert("温馨提示", "确定要删除该收货地址吗?", dailogUIListener).setBtnText("取消", "确定").show();
        }

    }

}
