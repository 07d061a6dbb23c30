/*
 * Shows a store's goods, requested with status "0", in a paged pull-to-refresh ListView that can
 * be sorted by time, sales or price, and lets the user put goods back on sale or delete them, one
 * at a time or in bulk. Each request goes through loadData, which fills a shared parameter map and
 * calls the presenter. The presenter answers through the SellProductView callbacks setData,
 * upSuccess and deleteSuccess, which change list and redraw the adapter. The adapter, the swipe
 * listener and the click handlers all read and write the fragment's list, page counters, sort
 * flags and edit-mode flags. Bulk and single actions send row indices as a semicolon-joined
 * string, and the success callbacks parse that string back into rows of list.
 */
package com.ant.seller.goodsmanagement.sell_product.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.ant.seller.R;
import com.ant.seller.customview.SwipeListLayout;
import com.ant.seller.goodsmanagement.hit_goods.HitGoodsActivity;
import com.ant.seller.goodsmanagement.sell_product.model.GoodsManagmentModel;
import com.ant.seller.goodsmanagement.sell_product.presenter.SellProductPresneter;
import com.ant.seller.goodsmanagement.sell_product.view.ClickListener;
import com.ant.seller.goodsmanagement.sell_product.view.SellProductView;
import com.ant.seller.goodsmanagement.serch.SerchActivity;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StringUtils;
import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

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
 * 已下架商品页面
 */
public class SlodOutFragment extends Fragment implements ClickListener,SellProductView {

    /**
     * ButterKnife fills these bound views in onCreateView and releases them in onDestroyView, so
     * they may only be used between those two calls.
     */
    @BindView(R.id.tv_sold_out_goods)
    TextView tvSoldOutGoods;
    @BindView(R.id.tv_shift_delete)
    TextView tvShiftDelete;
    @BindView(R.id.iv_sales)
    ImageView ivSales;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.img_select_all)
    ImageView imgSelectAll;
    @BindView(R.id.select_all)
    LinearLayout selectAll;
    @BindView(R.id.edit_bottom)
    LinearLayout editBottom;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_sales)
    LinearLayout llSales;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_sold_out_time)
    TextView tvSoldOutTime;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_together)
    ImageView ivTogether;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    private ListAdapter adapter;
    /**
     * Edit-mode flag that the tv_edit2 handler toggles. getView reads it to decide whether to show
     * the row checkboxes and the second time line.
     */
    private boolean clickToShow;
    /**
     * Sort state: time, sales and price each have an "active" flag and a Low/High pair that
     * records the current direction. Every header branch in onClick clears the other two columns,
     * so at most one column is active.
     */
    private boolean isPrice;
    private boolean isPriceHigh;
    private boolean isPricesLow;
    private boolean isSalesLow;
    private boolean isSalesHigh;
    private boolean isSales;
    private int type;
    /**
     * 用来保存打开的SlipListLayout
     */
    private Set<SwipeListLayout> sets = new HashSet();
    private TextView tv_edit2;
    /**
     * getView sets this to true when it draws a row in edit mode, and the tv_edit2 handler clears
     * it. The tv_edit2 handler uses it to decide whether the next tap leaves or enters edit mode.
     */
    private boolean isShowing;
    /**
     * Holder of the row most recently bound by getView. It is a single field shared by every row.
     */
    private ListAdapter.ViewHolder viewHolder;
    /**
     * Rows shown by the adapter. The positions sent with up and delete requests are indices into
     * this list.
     */
    private ArrayList<GoodsManagmentModel.DataBean> list;
    private boolean isTime;
    private boolean isTimeHigh;
    private boolean isTimeLow;
    private ActivityUtils activityUtils;
    /**
     * One map is reused for every request. loadData overwrites all seven keys on each call, so no
     * value from an earlier request is left behind.
     */
    private Map<String,Object> map = new HashMap<>();
    /**
     * page is the page being requested and loadedPage is the last page that returned data. limit
     * is the number of rows asked for per page.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int limit = 10;
    /**
     * Toggled only by select_all taps. It decides whether the next tap selects or clears every
     * row.
     */
    private boolean isSelectedAll;
    private SellProductPresneter presneter;
    Unbinder unbinder;
    private GoodsManagmentModel goodsManagmentModel;
    /**
     * Set to "1", "2" or "3" by the time, sales and price headers and sent as order_type.
     */
    private String order_type = "1";
    /**
     * loadData maps this flag to ord: true sends "asc" and false sends "desc". It starts false, so
     * the first load is "desc".
     */
    private boolean isOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slod_out, container, false);
        // The views must be bound first because every init step below touches them.
        unbinder = ButterKnife.bind(this,view);
        activityUtils = new ActivityUtils(this);
        // initView must run before the other steps: it creates the presenter that loadData uses
        // and finds tv_edit2, which initListener needs.
        initView();
        initRefresh();
        initListener();
        loadData();
        return view;
    }

    /**
     * Builds the request from the current sort and paging state and hands it to the presenter; the
     * results arrive later in setData. For example, the first load sends order_type "1", ord
     * "desc", page "1" and limit "10".
     */
    private void loadData() {
        String ord = "";
        if (isOrder){
            ord = "asc";
        }else {
            ord = "desc";
        }
        // The store id is read from the saved user information on every call.
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getStore_id());
        map.put("order_type",order_type);
        map.put("status","0");
        map.put("name","");
        map.put("ord",ord);
        // page and limit are sent as strings.
        map.put("page", "" + page);
        map.put("limit", "" + limit);
        presneter.getData(map);
    }

    /**
     * Sets the starting state: the edit bar and the no-data view are hidden, and time sorting is
     * marked active in its Low state, so the first ll_time tap moves it to High.
     */
    private void initView() {
        presneter = new SellProductPresneter(this);
        editBottom.setVisibility(View.GONE);
        // tv_edit2 belongs to the host activity's layout, not the fragment's, so it is looked up
        // through getActivity(). The activity's views must already exist when this runs.
        tv_edit2 = (TextView) getActivity().findViewById(R.id.tv_edit2);
        tv_edit2.setVisibility(View.VISIBLE);
        ivTogether.setImageResource(R.mipmap.price_low_to_high);
        isTime = true;
        isTimeLow = true;
        isTimeHigh = false;
        // list has to be created before the adapter is attached, because getCount and getView read
        // it.
        list = new ArrayList<>();
        adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
        llNodata.setVisibility(View.GONE);
    }
    /**
     * 事件监听
     */
    private void initListener() {
        // Entering edit mode sets clickToShow and shows the bottom bar. Leaving it depends on
        // isShowing, which getView sets only after it draws a row in edit mode.
        // notifyDataSetChanged makes every row redraw with or without its checkbox.
        tv_edit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing) {
                    clickToShow = false;
                    isShowing = false;
                    editBottom.setVisibility(View.GONE);
                } else {
                    clickToShow = true;
                    editBottom.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                LogUtils.i("点击了编輯tv_edit2" + clickToShow);
            }
        });
        //监听滚动
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            /**
             * 滚动的时候拖拽的话view的状态就需要变为关闭状态
             * @param view
             * @param scrollState
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, which means the finger is
                // dragging the list; any rows that are swiped open are closed at that moment.
                switch (scrollState) {
                    case 1:
                        if (sets.size() > 0) {
                            for (SwipeListLayout s : sets) {
                                s.setStatus(SwipeListLayout.Status.Close, true);
                                sets.remove(s);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        // These values tune how the pull gesture feels: drag resistance, the header pull ratio
        // that triggers a refresh, and the close animation durations in milliseconds.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With false, the refresh starts when the finger is released rather than as soon as the
        // header is pulled far enough. The header then stays visible until hideProgress calls
        // refreshComplete.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Asks for the page after the last one that loaded. For example, after pages 1 and
                // 2 have loaded, loadedPage is 2 and page 3 is requested; if page 3 returns no
                // data, loadedPage stays 2 and the next pull asks for page 3 again.
                page = loadedPage + 1;
                loadData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes setData clear list before adding the new rows.
                page = 1;
                loadedPage = 0;
                loadData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.tv_sold_out_goods, R.id.ll_time, R.id.ll_sales, R.id.ll_price, R.id.ll_search, R.id.tv_shift_delete,R.id.select_all,R.id.ll_nodata})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nodata:
                // Retries with the current page and sort settings.
                loadData();
                break;
            case R.id.ll_time:
                //时间
                order_type = "1";
                if (!isTime) {
                    isTimeLow = true;
                    isTimeHigh =false;
                    isOrder =false;
                    ivTogether.setImageResource(R.mipmap.price_low_to_high);
                    isTime = true;

                } else if (isTimeHigh) {
                    isTimeLow = true;
                    isTimeHigh =false;
                    isTime =true;
                    isOrder =false;
                    ivTogether.setImageResource(R.mipmap.price_low_to_high);

                } else if (isTimeLow ) {
                    isTimeLow =false;
                    isTimeHigh=true;
                    isTime =true;
                    isOrder =true;
                    ivTogether.setImageResource(R.mipmap.price_high_to_low);

                }
                // Clearing the sales and price flags means a later tap on either of those headers
                // starts again from its first branch.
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
                // Any change of sort restarts from page 1, so the new order replaces the rows
                // instead of being appended to them.
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            case R.id.ll_sales:
                // The sales header follows the same cycle as time. First tap: isSales is false, so
                // it goes to Low with ord "desc". Second tap: Low becomes High with ord "asc".
                // Third tap: High goes back to Low with ord "desc".
                order_type = "2";
                //销量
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
                if (!isSales) {
                    isSalesLow = true;
                    isOrder=false;
                    ivSales.setImageResource(R.mipmap.price_low_to_high);
                    isSales = true;

                } else if (isSalesHigh) {
                    isSalesLow = true;
                    isSalesHigh =false;
                    isOrder =false;
                    isSales =true;
                    ivSales.setImageResource(R.mipmap.price_low_to_high);
                } else if (isSalesLow ) {
                    isSalesLow =false;
                    isSalesHigh =true;
                    isSales = true;
                    isOrder = true;
                    ivSales.setImageResource(R.mipmap.price_high_to_low);

                }
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            case R.id.ll_price:
                //价格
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
                if (!isPrice) {
                    isPricesLow = true;
                    isOrder = false;
                    ivPrice.setImageResource(R.mipmap.price_low_to_high);
                    isPrice = true;

                } else if (isPriceHigh) {
                    isPricesLow = true;
                    isPriceHigh =false;
                    isPrice =true;
                    isOrder = false;
                    ivPrice.setImageResource(R.mipmap.price_low_to_high);

                } else if (isPricesLow ) {
                    isPriceHigh =true ;
                    isPricesLow = false;
                    isPrice = true;
                    ivPrice.setImageResource(R.mipmap.price_high_to_low);
                    isOrder = true;
                }
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            case R.id.ll_search:
                //搜索
                Bundle bundle = new Bundle();
                bundle.putString("type","0");
                // Opens the search screen with type "0" and zoom animations.
                activityUtils.startActivity(SerchActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.select_all:
                //全选
                if (isSelectedAll){
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(false);
                    }
                    isSelectedAll = false;
                    imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
                }else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(true);
                    }
                    isSelectedAll = true;
                    imgSelectAll.setImageResource(R.mipmap.checkbox_selected);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_sold_out_goods:
                //上架
                String position = "";
                String goodsId = "";
                // Joins the index and id of each selected row. For example, if rows 0 and 2 with
                // goods 15 and 27 are selected, the result is "0;2;" and "15;27;", which the trim
                // below turns into "0;2" and "15;27".
                for (int i = 0; i <list.size() ; i++) {
                    if (list.get(i).isSelected()){
                        position += i+";";
                        goodsId += list.get(i).getGoodid()+";";
                    }
                }
                // An empty string means no row is selected, so no dialog is shown.
                if (position.equals("")){
                    activityUtils.showToast("您还没有选择删除商品");
                }else {
                    // Removes the trailing ";" so that each string holds exactly one entry per
                    // selected row.
                    position = position.substring(0,position.length()-1);
                    goodsId = goodsId.substring(0,goodsId.length()-1);
                    showUpGoodsDialog(goodsId,position);
                }
                break;
            case R.id.tv_shift_delete:
                //删除
                String position1 = "";
                String goodsId1 = "";
                // Builds the same index and id strings as the branch above, but sends them to the
                // delete dialog.
                for (int i = 0; i <list.size() ; i++) {
                    if (list.get(i).isSelected()){
                        position1 += i+";";
                        goodsId1 += list.get(i).getGoodid()+";";
                    }
                }
                if (position1.equals("")){
                    activityUtils.showToast("您还没有选择删除商品");
                }else {
                    position1 = position1.substring(0,position1.length()-1);
                    goodsId1 = goodsId1.substring(0,goodsId1.length()-1);
                    showDeleteDialog(goodsId1,position1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void click(int position, View view) {
        switch (view.getId()){
            case R.id.slid_item:
                Intent intent2 = new Intent(getActivity(),HitGoodsActivity.class);
                intent2.putExtra("goodId",list.get(position).getGoodid());
                intent2.putExtra("type",1);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
    /**
     * 滑动状态改变后的回调
     */
    class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        /**
         * The row this listener belongs to. getView creates a new listener each time it binds a
         * row.
         */
        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
            // When a row opens, every other recorded row is closed and dropped, and then this row
            // is recorded, so the set holds only the newest open row.
            if (status == SwipeListLayout.Status.Open) {
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
                // Any status other than Open drops this row from the set.
                if (sets.contains(slipListLayout)) {
                    sets.remove(slipListLayout);
                }
            }
        }

        @Override
        public void onStartCloseAnimation() {
        }

        @Override
        public void onStartOpenAnimation() {
        }
    }

    @Override
    public void showProgress() {
        // Shows a modal loading dialog over the host activity until hideProgress dismisses it.
        StyledDialog.buildLoading("加载中...").setActivity(getActivity()).show();
    }

    @Override
    public void hideProgress() {
        // Ends the pull-to-refresh animation when the request came from a pull; otherwise only the
        // loading dialog is dismissed.
        if (pullToRefreshLayout.isRefreshing()){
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
        if (data!=null){
            // loadedPage moves forward only when data arrives, so a failed load-more request
            // leaves the next pull asking for the same page again.
            loadedPage = page;
            // Page 1 replaces the list; any later page is appended to it.
            if (page == 1){
                list.clear();
            }
            llNodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            list.addAll(data);
            adapter.notifyDataSetChanged();
        }else {
            // Null data on the first page shows the no-data view. Null data on a later page leaves
            // the current rows untouched.
            if (page == 1){
                llNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deleteSuccess(String deletePosition) {
        LogUtils.i(deletePosition.split(";").length+"选了几个");
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        // The row objects are collected first and then removed with removeAll. Removing by index
        // one at a time would shift the indices that come after each removed row. The indices must
        // still match list as it was when the rows were selected.
        for (String position : deletePosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }
        list.removeAll(deleteList);
        adapter.notifyDataSetChanged();
        // If nothing is left, the empty list view is swapped for the no-data view.
        if (list.size() == 0){
            listView.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        }
        // Resets the select-all icon after the removal.
        imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
    }

    @Override
    public void offSuccess(String offPosition) {

    }

    @Override
    public void upSuccess(String upPosition) {
        LogUtils.i(upPosition.split(";").length+"选了几个");
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        for (String position : upPosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }
        list.removeAll(deleteList);
        adapter.notifyDataSetChanged();
        if (list.size() == 0){
            listView.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        }
        imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
    }

    /**
     * Binds each row from the fragment's list. Touches on a row go to the fragment through
     * ClickListener, and the buttons inside a row get their own anonymous listeners.
     */
    class ListAdapter extends BaseAdapter implements View.OnClickListener{
        private ClickListener listner;
        public ListAdapter(ClickListener listner) {
            this.listner = listner;
        }

        @Override
        public int getCount() {
            // Returns zero while list has not been created yet.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply its position.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            viewHolder = null;
            // Inflates a row only when there is no recycled view; otherwise it reuses the holder
            // stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_slod_manage, viewGroup, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row's tags and listeners are set again on every bind because recycled views
            // move between positions.
            viewHolder.imgDelete.setTag(position);
            viewHolder.imgDelete.setOnClickListener(this);
            viewHolder.edit.setTag(position);
            viewHolder.edit.setOnClickListener(this);
            viewHolder.sell_product.setTag(position);
            viewHolder.sell_product.setOnClickListener(this);
            viewHolder.delete.setTag(position);
            viewHolder.delete.setOnClickListener(this);
            viewHolder.tvProductName.setText(list.get(position).getName());
            viewHolder.price.setText(list.get(position).getPrice());
            // These show the sold count and the stock of the goods.
            viewHolder.salesNum.setText(list.get(position).getOut_stock());//出售数量
            viewHolder.inventory.setText(list.get(position).getStock());//库存
            // The same formatted shelves time is shown in both places; edit mode chooses which of
            // the two lines is visible.
            viewHolder.time.setText(StringUtils.FormatDate(list.get(position).getShelvestime()));
            viewHolder.time2.setText("时间：" + StringUtils.FormatDate(list.get(position).getShelvestime()));
            // The mixedlot icon is shown only when is_fickle equals "1"; any other value hides it.
            if (list.get(position).getIs_fickle().equals("1")){
                viewHolder.mixedlot.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mixedlot.setVisibility(View.GONE);
            }
            // The image path is appended to NetClient.BASE_IMG_URL, and the load_failed image is
            // shown if loading fails.
            Glide.with(getContext()).load(NetClient.BASE_IMG_URL+list.get(position).getImg1()).error(R.mipmap.load_failed).into(viewHolder.imgProduct);
            // Ties a new swipe-status listener to this row's SwipeListLayout so that opening it
            // closes the other open rows.
            viewHolder.slidItem.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.slidItem));
            // downTime and upTime belong to this listener instance, so each bound row times its
            // own touches.
            viewHolder.slidItem.setOnTouchListener(new View.OnTouchListener() {

                private long downTime;
                private long upTime;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();

                    int xDown = 0;
                    int yDown = 0;

                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            int xUp = x;
                            int yUp = y;
                            int xDelta = xUp - xDown;
                            int yDelta = yUp - yDown;
                            upTime = System.currentTimeMillis();
                            //短按视为点击
                            if (upTime - downTime < 200) {
                                listner.click(position,view);
                                break;
                            }
                            //长按事件
                            if (upTime - downTime > 600) {
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so SwipeListLayout still
                    // receives the touches it needs for swiping.
                    return false;
                }
            });
            // In edit mode the row shows its checkbox and the second time line; otherwise it shows
            // only the first time line.
            if (clickToShow) {
                viewHolder.imgDelete.setVisibility(View.VISIBLE);
                isShowing = true;
                viewHolder.ll_time2.setVisibility(View.VISIBLE);
                viewHolder.time.setVisibility(View.GONE);
            } else {
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.imgDelete.setVisibility(View.GONE);
                viewHolder.ll_time2.setVisibility(View.GONE);
            }
            // The checkbox image comes from the model's selected flag, so it stays correct after
            // the view is recycled.
            if (list.get(position).isSelected()){
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_selected);
            }else {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_seleced_no);
            }
            listner.click(position,viewHolder.imgDelete);
            listner.click(position,viewHolder.edit);
            listner.click(position,viewHolder.sell_product);
            listner.click(position,viewHolder.delete);
            viewHolder.forward_num.setText("转发:"+list.get(position).getForward_count());

            // Flips this row's selected flag and redraws the list; select-all and the bulk actions
            // later read that flag.
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).isSelected()){
                        list.get(position).setSelected(false);
                        viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_seleced_no);
                    }else {
                        list.get(position).setSelected(true);
                        viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_selected);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // Opens the same HitGoodsActivity as a row tap, but with type 2.
            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent2 = new Intent(getActivity(),HitGoodsActivity.class);
                    intent2.putExtra("goodId",list.get(position).getGoodid());
                    intent2.putExtra("type",2);
                    startActivity(intent2);
                }
            });
            viewHolder.sell_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A single-row action sends just this row's index, for example "3", which
                    // upSuccess later parses the same way as a bulk string.
                    showUpGoodsDialog(list.get(position).getGoodid(),position+"");
                }
            });
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks to confirm deleting this one row, sending its id and index.
                    showDeleteDialog(list.get(position).getGoodid(),position+"");
                }
            });
            return convertView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                default:
                    break;
            }
        }

        /**
         * Holds the views of one item_slod_manage row. They are bound once when the row is
         * inflated and then reused through the view's tag.
         */
        class ViewHolder {
            @BindView(R.id.img_delete)
            ImageView imgDelete;
            @BindView(R.id.img_product)
            ImageView imgProduct;
            @BindView(R.id.tv_product_name)
            TextView tvProductName;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.sales_num)
            TextView salesNum;
            @BindView(R.id.inventory)
            TextView inventory;
            @BindView(R.id.sell_product)
            LinearLayout sell_product;
            @BindView(R.id.edit)
            LinearLayout edit;
            @BindView(R.id.delete)
            LinearLayout delete;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.time2)
            TextView time2;
            @BindView(R.id.slid_item)
            SwipeListLayout slidItem;
            @BindView(R.id.list_item)
            RelativeLayout listItem;
            @BindView(R.id.ll_time2)
            LinearLayout ll_time2;
            @BindView(R.id.mixedlot)
            ImageView mixedlot;
            @BindView(R.id.forward_num)
            TextView forward_num;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Asks the user to confirm and then sends the delete request; the result comes back in
     * deleteSuccess with the same position string.
     */
    private void showDeleteDialog(String goodsId,String position) {             //弹出删除对话框
        //Android 6.0 及以上需先取得悬浮窗权限
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, when overlay permission is missing, the overlay settings screen
            // is opened and no dialog is shown, so the user has to repeat the action after
            // granting the permission.
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                getActivity().startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "是否要删除该条商品信息", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // The cancel button dismisses any loading dialog and sends no request.
                        StyledDialog.dismissLoading();
                    }

                    @Override
                    public void onSecond() {
                        // The confirm button asks the presenter to delete the goods.
                        presneter.deleteGoods(goodsId,position);
                    }
                }).setBtnText("取消","删除").show();
            }
        } else {
            // Below API 23 the dialog is shown without any permission check.
            StyledDialog.buildIosAlert("温馨提示", "是否要删除该条商品信息", new MyDialogListener() {
                @Override
                public void onFirst() {
                    StyledDialog.dismissLoading();
                }

                @Override
                public void onSecond() {
                    presneter.deleteGoods(goodsId,position);
                }
            }).setBtnText("取消","删除").show();
        }
    }
    /**
     * Asks the user to confirm and then sends the put-on-sale request; the result comes back in
     * upSuccess with the same position string.
     */
    private void showUpGoodsDialog(String goodsId,String position) {             //弹出上架对话框
        //Android 6.0 及以上需先取得悬浮窗权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Uses the same overlay permission check as the delete dialog.
            if (!Settings.canDrawOverlays(getActivity())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                getActivity().startActivity(intent);
            } else {
                StyledDialog.buildIosAlert("温馨提示", "是否要上架该商品", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        // The confirm button asks the presenter to put the goods back on sale.
                        presneter.upGoods(goodsId,position);
                    }
                }).setBtnText("取消","上架").show();
            }
        } else {
            // Below API 23 the dialog is shown without any permission check.
            StyledDialog.buildIosAlert("温馨提示", "是否要上架该商品", new MyDialogListener() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    presneter.upGoods(goodsId,position);
                }
            }).setBtnText("取消","上架").show();
        }
    }
}
