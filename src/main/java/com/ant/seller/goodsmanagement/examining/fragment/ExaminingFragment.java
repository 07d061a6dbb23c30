/*
 * Shows one store's goods with a fixed status of "2" in a paged pull-to-refresh list. The list can
 * be sorted by time, sales or price, rows can be swiped to delete, and an edit mode allows batch
 * take-down or delete. onCreateView binds the views, builds the presenter and sends the first
 * request through loadData, which reads the sort and paging fields into a shared map. The
 * presenter answers through the SellProductView callbacks setData, deleteSuccess and offSuccess.
 * Row selection lives on each DataBean, and a batch action reads it back when the user confirms.
 */
package com.ant.seller.goodsmanagement.examining.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ant.seller.R;
import com.ant.seller.customview.SwipeListLayout;
import com.ant.seller.goodsmanagement.hit_goods.HitGoodsActivity;
import com.ant.seller.goodsmanagement.sell_product.model.GoodsManagmentModel;
import com.ant.seller.goodsmanagement.sell_product.presenter.SellProductPresneter;
import com.ant.seller.goodsmanagement.sell_product.view.ClickListener;
import com.ant.seller.goodsmanagement.sell_product.view.SellProductView;
import com.ant.seller.goodsmanagement.serch.SerchActivity;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StringUtils;
import com.bumptech.glide.Glide;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the row-click target that its own adapter calls and as the view the presenter reports
 * to, so both paths end in the shared list and adapter.
 */
public class ExaminingFragment extends Fragment implements ClickListener, SellProductView {


    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    Unbinder unbinder;
    @BindView(R.id.iv_together)
    ImageView ivTogether;
    @BindView(R.id.tv_sold_out_time)
    TextView tvSoldOutTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.iv_sales)
    ImageView ivSales;
    @BindView(R.id.ll_sales)
    LinearLayout llSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.edit_bottom)
    LinearLayout editBottom;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;

    @BindView(R.id.select_all)
    LinearLayout selectAll;
    @BindView(R.id.img_select_all)
    ImageView imgSelectAll;
    @BindView(R.id.tv_sold_out_goods)
    TextView tvSoldOutGoods;
    @BindView(R.id.tv_shift_delete)
    TextView tvShiftDelete;
    private ActivityUtils activityUtils;
    /**
     * Marks the active sort column; each column branch in onClick clears the other two flags, so
     * after any column tap only one of these is true.
     */
    private boolean isTime, isSales, isPrice;

    /**
     * Each Low/High pair records which direction icon its column shows; a tap on the already
     * active column swaps the pair.
     */
    private boolean isTimeLow, isTimeHigh;
    private boolean isSalesLow, isSalesHigh;
    private boolean isPricesLow, isPriceHigh;
    /**
     * Backs the adapter; pages are appended as they arrive, and the list is cleared on a page-1
     * result or a refresh, so the row indexes used by batch actions refer to its current order.
     */
    private ArrayList<GoodsManagmentModel.DataBean> list;
    /**
     * Set only by the edit button and read by getView on every redraw, so flipping it and calling
     * notifyDataSetChanged switches every visible row into or out of edit mode.
     */
    private boolean clickToShow;
    private boolean isShowing; //是否处于显示状态
    private boolean isSelectedAll; //true为已经全选
    private TextView tv_edit1;
    private ListAdapter adapter;
    private ListAdapter.ViewHolder viewHolder;
    /**
     * loadData turns this into the request's ord value: true sends "asc" and false sends "desc".
     */
    private boolean isOrder;  //是否升序 true为升序

    /**
     * Incremented by onStop and reset to 0 when the share panel opens, so onCancel can tell how
     * many stops happened while sharing.
     */
    private int isStop; //用于区别是否从这个页面退出

    private SellProductPresneter presneter;

    /**
     * Holds the swipe rows that are currently open; it is shared by the swipe status listener and
     * the scroll listener, which both close and remove its entries.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();
    /**
     * Reused by every request; loadData writes all seven keys on each call, so no value from an
     * earlier request survives.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * page is the page being requested and loadedPage is the last page that came back with data;
     * limit is the page size sent to the server.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int limit = 10;

    /**
     * "1", "2" and "3" are set by the time, sales and price column taps; the default "1" matches
     * the time column that initView preselects.
     */
    private String order_type = "1";

    public ExaminingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come first because initView and the later setup calls touch the bound
        // views. initView must also run before initListener and loadData, because it creates
        // tv_edit1 and the presenter that they use.
        View view = inflater.inflate(R.layout.fragment_examine, container, false);
        unbinder = ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(this);
        initView();
        initRefresh();
        initListener();
        loadData();
        return view;
    }

    /**
     * Builds the request from the current fields and hands it to the presenter; the result comes
     * back asynchronously through setData.
     */
    private void loadData() {
        String ord;
        // With the defaults, isOrder is false, so the first request sends ord "desc" with
        // order_type "1", page "1" and limit "10".
        if (isOrder) {
            ord = "asc";
        } else {
            ord = "desc";
        }
        // The store id comes from the user information saved for this context on each call, not
        // from a cached field.
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getStore_id());
        map.put("order_type", order_type);
        map.put("status", "2");
        map.put("name", "");
        map.put("ord", ord);
        map.put("page", page + "");
        map.put("limit", limit + "");
        presneter.getData(map);
    }

    private void initView() {
        // The presenter is created here because loadData, which calls it, runs right after
        // initView in onCreateView.
        presneter = new SellProductPresneter(this);
        editBottom.setVisibility(View.GONE);
        ivTogether.setImageResource(R.mipmap.price_low_to_high);
        // tv_edit1 is looked up in the host activity's layout, not this fragment's, and is used
        // without a null check, so the activity must contain that id.
        tv_edit1 = (TextView) getActivity().findViewById(R.id.tv_edit1);
        tv_edit1.setVisibility(View.VISIBLE);
        // The time column starts as the active column in its low state, matching the
        // price_low_to_high icon set above.
        isTime = true;
        isTimeLow = true;
        isTimeHigh = false;
        list = new ArrayList<>();
        adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
        llNodata.setVisibility(View.GONE);
    }


    private void initListener() {
        tv_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowing only becomes true once getView draws a row in edit mode. With an empty
                // list, every tap therefore takes the show branch.
                if (isShowing) {  //正在显示的话,点击之后要隐藏
                    clickToShow = false;
                    isShowing = false; //已经显示完毕
                    editBottom.setVisibility(View.GONE);
                } else { //没有显示的话,就要显示
                    clickToShow = true;
                    editBottom.setVisibility(View.VISIBLE);
                }
                // Redrawing makes getView read clickToShow again, so each row's checkbox and time
                // label switch together.
                adapter.notifyDataSetChanged();
                LogUtils.i("点击了編輯tv_edit1" + clickToShow);
            }
        });


//滑动的时候 关闭 正在展开的slipList
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // As soon as the user starts dragging the list, every open swipe row is closed and
                // forgotten, so no row stays open while scrolling.
                switch (i) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // 手指触屏拉动
                        if (sets.size() > 0) {
                            for (SwipeListLayout s : sets) {
                                s.setStatus(SwipeListLayout.Status.Close, true);
                                sets.remove(s);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

    }

    private void initRefresh() {
        // These calls tune the header's pull resistance, the pull distance needed to trigger a
        // refresh relative to the header height, and how long closing takes;
        // setPullToRefresh(false) makes the refresh start on release instead of as soon as the
        // threshold is passed.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // default is false
        pullToRefreshLayout.setPullToRefresh(false);
        // default is true
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);

        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The next page is derived from the last page that succeeded. Example: after pages
                // 1 and 2 load, loadedPage is 2, so page 3 is requested; if page 3 returns null,
                // loadedPage stays 2 and the next pull asks for 3 again.
                page = loadedPage + 1;
                loadData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh resets paging and empties the list before the request, so rows
                // disappear at once and setData rebuilds from page 1.
                page = 1;
                loadedPage = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields must not
        // be used after this.
        unbinder.unbind();
    }

    /**
     * 点击操作
     *
     * @param view
     */
    @OnClick({R.id.ll_search, R.id.ll_time, R.id.ll_sales, R.id.ll_price, R.id.ll_nodata, R.id.select_all,
            R.id.tv_sold_out_goods, R.id.tv_shift_delete})
    public void onClick(View view) {
        // Column taps all follow one pattern: set order_type, update the tapped column's flags and
        // icon, reset the other columns, go back to page 1 and reload. Batch actions collect the
        // selected rows first.
        switch (view.getId()) {
            case R.id.ll_nodata:
                loadData();
                break;
            case R.id.ll_time:
                // Example: from the initial state the time column is already active and low, so a
                // tap moves it to high with isOrder true (ord "asc"); a second tap returns it to
                // low with ord "desc".
                order_type = "1";
                if (!isTime) {  //如果时间在非选中状态
                    isTimeLow = true;
                    isTimeHigh = false;
                    isOrder = false;
                    ivTogether.setImageResource(R.mipmap.price_low_to_high);
                    isTime = true;  //设置为被选中状态
                } else {  //如果时间在选中状态
                    if (isTimeHigh) {  //按时间降序排列
                        isTimeLow = true;
                        isTimeHigh = false;
                        isTime = true;
                        isOrder = false;
                        ivTogether.setImageResource(R.mipmap.price_low_to_high);
                    } else if (isTimeLow) {  //按时间升序排列
                        isTimeLow = false;
                        isTimeHigh = true;
                        isTime = true;
                        isOrder = true;
                        ivTogether.setImageResource(R.mipmap.price_high_to_low);
                    }
                }
                // The other columns are reset here, so only the time column keeps a direction
                // afterwards.
                isSales = false;
                isSalesLow = false;
                isSalesHigh = false;
                tvSales.setTextColor(getResources().getColor(R.color.black23));
                ivSales.setImageResource(R.mipmap.price_normal);
                isPrice = false;
                isPricesLow = false;
                isPriceHigh = false;
                tvPrice.setTextColor(getResources().getColor(R.color.black23));
                ivPrice.setImageResource(R.mipmap.price_normal);
                // The list is not cleared here; setData clears it when the page-1 result arrives,
                // so the old rows stay visible until then.
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            case R.id.ll_sales:
                // Sales sort: a first tap selects the column in low state with ord "desc"; later
                // taps alternate high (ord "asc") and low, just as the time column does.
                order_type = "2";
                isTime = false;
                isTimeLow = false;
                isTimeHigh = false;
                tvSoldOutTime.setTextColor(getResources().getColor(R.color.black23));
                ivTogether.setImageResource(R.mipmap.price_normal);
                isPrice = false;
                isPricesLow = false;
                isPriceHigh = false;
                tvPrice.setTextColor(getResources().getColor(R.color.black23));
                ivPrice.setImageResource(R.mipmap.price_normal);
                tvSales.setTextColor(getResources().getColor(R.color.orange));
                if (!isSales) {  //如果没有被选中
                    isSalesLow = true;//按照销量升序排列
                    isOrder = false;
                    ivSales.setImageResource(R.mipmap.price_low_to_high);
                    isSales = true; //设置销量被选中
                } else {
                    if (isSalesHigh) {  //如果是销量以高到低的排列
                        isSalesLow = true;//按照销量升序排列
                        isSalesHigh = false;
                        isOrder = false;
                        isSales = true;
                        ivSales.setImageResource(R.mipmap.price_low_to_high);
                    } else if (isSalesLow) {
                        isSalesLow = false;//按照销量降序排列
                        isSalesHigh = true;
                        isSales = true;
                        isOrder = true;
                        ivSales.setImageResource(R.mipmap.price_high_to_low);
                    }
                }
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            case R.id.ll_price:
                // Price sort follows the same cycle as sales: a first tap gives low with ord
                // "desc", and each later tap on the active column flips between high and low.
                order_type = "3";
                isTime = false;
                isTimeLow = false;
                isTimeHigh = false;
                tvSoldOutTime.setTextColor(getResources().getColor(R.color.black23));
                ivTogether.setImageResource(R.mipmap.price_normal);
                isSales = false;
                isSalesLow = false;
                isSalesHigh = false;
                tvSales.setTextColor(getResources().getColor(R.color.black23));
                ivSales.setImageResource(R.mipmap.price_normal);
                tvPrice.setTextColor(getResources().getColor(R.color.orange));
                if (!isPrice) { //价格没有被选中
                    isPricesLow = true;//按照价格升序排列
                    isOrder = false;
                    ivPrice.setImageResource(R.mipmap.price_low_to_high);
                    isPrice = true;
                } else { //价格被选中
                    if (isPriceHigh) {  //按价格降序排列
                        isPricesLow = true;   //按照价格升序排列
                        isPriceHigh = false;
                        isPrice = true;
                        isOrder = false;
                        ivPrice.setImageResource(R.mipmap.price_low_to_high);
                    } else if (isPricesLow) {  //按价格升序排列
                        isPriceHigh = true;  //按照价格降序排列
                        isPricesLow = false;
                        isPrice = true;
                        ivPrice.setImageResource(R.mipmap.price_high_to_low);
                        isOrder = true;
                    }
                }
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            case R.id.ll_search:
                // The search screen is opened with type "1" in its bundle and zoom animations;
                // this fragment does not read any result back.
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                activityUtils.startActivity(SerchActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.select_all:
                // Select-all marks or clears every loaded row at once; rows loaded later keep
                // their own selected flag, whatever isSelectedAll says.
                if (isSelectedAll) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(false);
                    }
                    isSelectedAll = false;
                    imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(true);
                    }
                    isSelectedAll = true;
                    imgSelectAll.setImageResource(R.mipmap.checkbox_selected);
                }

                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_sold_out_goods:
                // Builds two parallel ';'-separated strings from the selected rows. Example: if
                // rows 0 and 2 are selected with goods ids 12 and 34, position becomes "0;2;" and
                // goodId "12;34;" before trimming.
                String position = "";
                String goodId = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        position = position + i + ";";
                        goodId = goodId + list.get(i).getGoodid() + ";";
                    }
                }
                // An empty position string means nothing is selected, so a toast is shown and no
                // dialog opens.
                if (position.equals("")) {
                    activityUtils.showToast("您还没有选择删除商品");
                } else {
                    // Drops the trailing ';' from each string, so "0;2;" becomes "0;2", which
                    // deleteSuccess or offSuccess later splits back into indexes.
                    position = position.substring(0, position.length() - 1);
                    goodId = goodId.substring(0, goodId.length() - 1);
                    showOffGoodsDialog(goodId, position);
                }
                break;
            case R.id.tv_shift_delete:
                // Same collection as for take-down, but the confirmed request goes to deleteGoods
                // and its result returns through deleteSuccess.
                String position2 = "";
                String goodId2 = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        position2 = position2 + i + ";";
                        goodId2 = goodId2 + list.get(i).getGoodid() + ";";
                    }
                }
                if (position2.equals("")) {
                    activityUtils.showToast("您还没有选择删除商品");
                } else {
                    position2 = position2.substring(0, position2.length() - 1);
                    goodId2 = goodId2.substring(0, goodId2.length() - 1);
                    showDeleteDialog(goodId2, position2);
                }
                break;
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Counts how many times the fragment stopped since showShare reset the counter; onCancel
        // compares it with 2.
        isStop++;
    }


    @Override
    public void click(int position, View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.slid_item:
                intent = new Intent(getActivity(), HitGoodsActivity.class);
                intent.putExtra("goodId", list.get(position).getGoodid());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showProgress() {
        // Called by the presenter around requests; StyledDialog shows its own loading dialog with
        // this text.
        StyledDialog.buildLoading("加载中...");
    }

    @Override
    public void hideProgress() {
        // Ends the pull-to-refresh animation, whether it was started by a pull down or a pull up,
        // before dismissing the loading dialog.
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(List<GoodsManagmentModel.DataBean> data) {
        if (data != null) {
            // Recording the page only on success lets onLoadMoreBegin retry the same page after a
            // failed load.
            loadedPage = page;
            if (page == 1) {
                list.clear();
            }
            llNodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            list.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deleteSuccess(String deletePosition) {
        LogUtils.i(deletePosition.split(";").length + "选了几个");
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        // The rows are collected first and then removed together, because removing by index one at
        // a time would shift later indexes: after removing row 0, the old row 2 would sit at index
        // 1.
        for (String position : deletePosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }
        list.removeAll(deleteList);
        adapter.notifyDataSetChanged(); //刷新控件
        // When the list becomes empty, the list view is hidden and the no-data view shown, which a
        // tap can use to reload.
        if (list.size() == 0) { //若删除后,集合没有数据
            listView.setVisibility(View.GONE);  //隐藏listvie
            llNodata.setVisibility(View.VISIBLE); //设置没有数据控件可见
        }
        // Only the select-all icon is reset here; isSelectedAll keeps its value.
        imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no); //返回初始的未选中状态
    }

    @Override
    public void offSuccess(String offPosition) {
        // Same removal steps as deleteSuccess, used when the presenter reports that the chosen
        // rows were taken down.
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        for (String position : offPosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }
        list.removeAll(deleteList);
        adapter.notifyDataSetChanged(); //刷新控件
        if (list.size() == 0) { //若删除后,集合没有数据
            listView.setVisibility(View.GONE);  //隐藏listvie
            llNodata.setVisibility(View.VISIBLE); //设置没有数据控件可见
        }
        imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no); //返回初始的未选中状态
    }

    @Override
    public void upSuccess(String upPosition) {

    }


    /**
     * 弹出分享框
     */
    private void showShare(int position) {
        // Starts the stop count for this share, so onCancel only counts stops that happen while
        // the share screen is in use.
        isStop = 0;
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题，微信、QQ（新浪微博不需要标题）
        oks.setTitle(list.get(position).getName());
// titleUrl是标题的网络链接，仅在人人网、QQ空间和微信使用
        oks.setTitleUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());
// text是分享文本，所有平台都需要这个字段
        oks.setText("我在优品工坊发现一个不错的商品，分享给您!");
        // The image is the row's first image path appended to the shared image base URL, the same
        // URL the adapter uses.
        oks.setImageUrl(NetClient.BASE_IMG_URL + list.get(position).getImg1());

// url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());

// site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
// siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());
        // Only a completed share, or a cancel after exactly two stops, leads to addPoint; errors
        // are only logged.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("分享成功");

                //add point
                addPoint();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Exactly two onStop calls since the share panel opened are taken as the user
                // having left for another screen and come back, so points are still added.
                if (isStop == 2) { //如果之前是2 说明退出分享页面了,还要加分
                    addPoint();
                } else {
                    activityUtils.showToast("分享取消了");
                }
            }
        });
// 启动分享GUI
        oks.show(getContext());
    }

    private void addPoint() {
        // Posts the user id with uid_type and type both set to "1". A toast is shown only when the
        // reply parses and its code is 200; network or parse failures give no message.
        Ion.with(this)
                .load("POST", NetClient.BASE_URL + "orders/share_integral")
                .setBodyParameter("uid", PersonalInformationUtils.getUid(getContext()))
                .setBodyParameter("uid_type", "1")
                .setBodyParameter("type", "1")
                .as(new TypeToken<NoDataModel>() {
                })
                .setCallback(new FutureCallback<NoDataModel>() {
                    @Override
                    public void onCompleted(Exception e, NoDataModel result) {
                        if (result != null && result.getCode() == 200) {
                            activityUtils.showToast(result.getMessage());
                        }
                    }
                });
    }

    private void showDeleteDialog(final String goodsId, final String position) {
        // The first button is a no-op cancel. Only the second button sends the delete, and its
        // result comes back through deleteSuccess with the same position string.
        StyledDialog.buildIosAlert("温馨提示", "是否要删除该条商品信息,删除后该商品信息将不再显示", new MyDialogListener() {
            @Override
            public void onFirst() {
            }

            @Override
            public void onSecond() {
                presneter.deleteGoods(goodsId, position);
            }
        }).setBtnText("取消", "删除").setActivity(getActivity()).show();
    }

    /**
     * Like showDeleteDialog, but the confirm button calls offGoods.
     */
    private void showOffGoodsDialog(final String goodsId, final String position) {
        StyledDialog.buildIosAlert("温馨提示", "是否要下架该商品", new MyDialogListener() {
            @Override
            public void onFirst() {
            }

            @Override
            public void onSecond() {
                // The take-down result arrives through offSuccess, which removes the rows at the
                // given positions.
                presneter.offGoods(goodsId, position);
            }
        }).setBtnText("取消", "下架").setActivity(getActivity()).show();
    }


    /**
     * Draws rows straight from the fragment's list and reports row-body taps to the ClickListener
     * it is given; this fragment passes itself.
     */
    class ListAdapter extends BaseAdapter implements View.OnClickListener {

        private ClickListener listner;

        public ListAdapter(ClickListener listner) {
            this.listner = listner;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can ask for the count before any data
            // arrives.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids change when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view gets a ViewHolder stored in its tag, and a reused view
            // takes its holder back from the tag.
            viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_examine, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.imgDelete.setTag(position);
            viewHolder.imgDelete.setOnClickListener(this);
            viewHolder.delete.setTag(position);
            viewHolder.delete.setOnClickListener(this);

            viewHolder.tvProductName.setText(list.get(position).getName());
            viewHolder.price.setText(list.get(position).getPrice());
            // The same shelving time is shown in two labels. In edit mode the plain one is hidden,
            // while time2 keeps its "时间：" prefix.
            viewHolder.time.setText(StringUtils.FormatDate(list.get(position).getShelvestime()));
            viewHolder.time2.setText("时间：" + StringUtils.FormatDate(list.get(position).getShelvestime()));

            // A rows whose is_fickle value is "1" shows the mixedlot badge; any other value hides
            // it, and a null value would throw here.
            if (list.get(position).getIs_fickle().equals("1")) {
                viewHolder.mixedlot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mixedlot.setVisibility(View.GONE);
            }
            // Glide loads the first image from the image base URL and shows load_failed if the
            // load fails.
            Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(position).getImg1())
                    .error(R.mipmap.load_failed)
                    .into(viewHolder.imgProduct);

            // Each bind attaches a fresh status listener that tracks this swipe layout in sets.
            viewHolder.slidItem.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.slidItem));
            // Tells a tap from a long press by time between down and up: under 200 ms counts as a
            // tap and 600 ms or more is only logged. Returning false leaves the event to the swipe
            // layout so swiping still works.
            viewHolder.slidItem.setOnTouchListener(new View.OnTouchListener() {
                private long downTime;
                private long upTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int xDown = 0;
                    int yDown = 0;

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:

                            xDown = x;
                            yDown = y;
                            downTime = System.currentTimeMillis();
                            Log.i("click", "down" + xDown + yDown);
                            break;

                        case MotionEvent.ACTION_MOVE:

                            break;

                        case MotionEvent.ACTION_UP:

                            int xUp = x;
                            int yUp = y;
                            Log.i("click", "up" + xUp + yUp);
                            int dx = xUp - xDown;
                            int dy = yUp - yDown;
                            Log.i("click", dx + " " + dy);

                            upTime = System.currentTimeMillis();

                            //时间差
                            if (upTime - downTime < 200) {
                                listner.click(position, v);
                                Log.i("click", "点击" + position);
                            } else if (upTime - downTime > 600) {
                                Log.i("click", "长按点击" + position);
                            }
                            break;
                    }
                    return false;
                }
            });

            // isShowing is set while drawing, so the edit button's next tap knows edit mode is on
            // screen.
            if (clickToShow) {  //点击了编辑之后显示
                viewHolder.imgDelete.setVisibility(View.VISIBLE);
                isShowing = true; //正在显示
                viewHolder.time.setVisibility(View.GONE);

            } else {//没有点击编辑
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.imgDelete.setVisibility(View.GONE);
            }
            // The checkbox image always shows the DataBean's selected flag, so selection survives
            // scrolling and recycling.
            if (list.get(position).isSelected()) {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_selected);
            } else {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_seleced_no);
            }
            listner.click(position, viewHolder.imgDelete);
            listner.click(position, viewHolder.delete);


            // Toggles the row's selected flag, which the batch actions and select-all read, and
            // then redraws the list.
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtils.i("点击的position=" + position);
                    if (list.get(position).isSelected()) {
                        list.get(position).setSelected(false);
                        viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_seleced_no);
                    } else {
                        list.get(position).setSelected(true);
                        viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_selected);
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            // The swipe delete sends a one-index position string such as "3", which deleteSuccess
            // parses the same way as a batch.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    showDeleteDialog(list.get(position).getGoodid(), position + "");
                    viewHolder.slidItem.setStatus(SwipeListLayout.Status.Close, true);
                }
            });

            return convertView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    break;
            }

        }

        /**
         * Holds the row's views, bound by ButterKnife from the inflated row layout.
         */
        class ViewHolder {
            @BindView(R.id.img_delete)
            ImageView imgDelete;
            @BindView(R.id.img_product)
            ImageView imgProduct;
            @BindView(R.id.tv_product_name)
            TextView tvProductName;
            @BindView(R.id.mixedlot)
            ImageView mixedlot;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.ll_time)
            LinearLayout llTime;
            @BindView(R.id.delete)
            TextView delete;
            @BindView(R.id.ll_bottom)
            LinearLayout llBottom;
            @BindView(R.id.list_item)
            RelativeLayout listItem;
            @BindView(R.id.slid_item)
            SwipeListLayout slidItem;
            @BindView(R.id.time2)
            TextView time2;
            @BindView(R.id.ll_time2)
            LinearLayout llTime2;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * 保证同一时间只有一个条目处于展开状态
     */
    public class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

            // Keeps at most one row open: opening a row closes and removes every other tracked row
            // before adding this one.
            if (status == SwipeListLayout.Status.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // Closing, or any status other than Open, removes this row from sets so the scroll
                // listener no longer closes it.
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
            }
        }

        @Override
        public void onStartOpenAnimation() {

        }

        @Override
        public void onStartCloseAnimation() {

        }
    }

}
