/*
 * Shows a paged list of the store's goods requested with status "3", with sorting by time, sales
 * or price, pull-to-refresh and load-more, and batch or single delete and take-down. loadData
 * builds a request map from the current sort flags and page and hands it to SellProductPresneter.
 * The presenter reports back through the SellProductView callbacks: setData for list data,
 * showProgress and hideProgress, and deleteSuccess or offSuccess with semicolon-joined row
 * indices. The shared list backs the inner ListAdapter, and positions into that list serve as the
 * indices for delete and take-down. initView must run before the refresh, the listeners and
 * loadData, because it creates the presenter, the list and the adapter they use.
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
 * Acts both as the adapter's click target (ClickListener) and as the presenter's view
 * (SellProductView), so row taps and network results all land back in this fragment.
 */
public class ExaminingFailedFragment extends Fragment implements ClickListener, SellProductView {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.img_select_all)
    ImageView imgSelectAll;
    @BindView(R.id.tv_shift_delete)
    TextView tvShiftDelete;
    @BindView(R.id.tv_sold_out_goods)
    TextView tvSoldOutGoods;
    @BindView(R.id.tv_sold_out_time)
    TextView tvSoldOutTime;
    @BindView(R.id.iv_together)
    ImageView ivTogether;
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
    @BindView(R.id.edit_bottom)
    LinearLayout editBottom;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.select_all)
    LinearLayout selectAll;
    /**
     * Released in onDestroyView so the bound views are not held after the layout is gone.
     */
    Unbinder unbinder;
    /**
     * Single backing store for the adapter, and row positions in it are the indices sent along
     * with delete and take-down requests.
     */
    private ArrayList<GoodsManagmentModel.DataBean> list;
    private ListAdapter adapter;
    private TextView tv_edit1;
    /**
     * clickToShow asks the adapter for edit mode, and isShowing becomes true only once getView
     * renders a row in that mode; the remaining flags track which sort column is active and in
     * which direction.
     */
    private boolean clickToShow, isSelectedAll, isShowing, isTime, isTimeHigh, isTimeLow, isSales, isSalesHigh, isSalesLow, isPrice, isPriceHigh, isPricesLow;
    /**
     * Holds the holder of whichever row getView bound most recently, so it changes with every
     * bind.
     */
    private ListAdapter.ViewHolder viewHolder;
    /**
     * Swipe rows that are currently open; the swipe listener keeps this to the latest opened row.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();
    private ActivityUtils activityUtils;
    /**
     * page is the page being requested, while loadedPage is the last page that actually returned
     * data; load-more always asks for loadedPage + 1.
     */
    private int page = 1;
    private int loadedPage = 0;
    private SellProductPresneter presneter;
    /**
     * Reused for every request, with each key overwritten in loadData, so no stale parameters
     * survive between calls.
     */
    private Map<String, Object> map = new HashMap<>();
    private int limit = 10;
    /**
     * "1", "2" and "3" select time, sales and price sorting, as set by the header clicks.
     */
    private String order_type = "1";
    /**
     * true is sent as "asc" and false as "desc".
     */
    private boolean isOrder;
    /**
     * Counts onStop calls since showShare reset it to 0; the share cancel callback treats a count
     * of 2 as a finished share.
     */
    private int isStop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_examine, container, false);
        unbinder = ButterKnife.bind(this, view);
        activityUtils = new ActivityUtils(this);

        // Order matters: initView creates the presenter, list and adapter that initRefresh's
        // handler and loadData rely on.
        initView();
        initRefresh();
        initListener();
        loadData();


        return view;
    }

    /**
     * Builds the request from current state, e.g. after tapping the sales header twice: order_type
     * "2", isOrder true, so ord "asc", page "1", limit "10".
     */
    private void loadData() {
        String ord;
        if (isOrder) {
            ord = "asc";
        } else {
            ord = "desc";
        }
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getStore_id());
        map.put("order_type", order_type);
        // The status and empty name are fixed, so this screen always fetches this one status
        // without a search term.
        map.put("status", "3");
        map.put("name", "");
        map.put("ord", ord);
        map.put("page", page + "");
        map.put("limit", limit + "");
        // The response arrives asynchronously through setData, bracketed by showProgress and
        // hideProgress.
        presneter.getData(map);
    }

    private void initView() {
        presneter = new SellProductPresneter(this);
        editBottom.setVisibility(View.GONE);
        ivTogether.setImageResource(R.mipmap.price_low_to_high);
        // The edit button lives in the hosting activity's layout, not the fragment's, so the
        // activity's view with id tv_edit2 must already exist when this runs.
        tv_edit1 = getActivity().findViewById(R.id.tv_edit2);
        tv_edit1.setVisibility(View.VISIBLE);
        // Starts with time sorting active and isOrder false, which loadData sends as "desc".
        isTime = true;
        isTimeLow = true;
        isTimeHigh = false;
        list = new ArrayList<>();
        adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
        llNodata.setVisibility(View.GONE);
    }

    private void initListener() {
//        选择框改变状态


        tv_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding clears both flags, but showing sets only clickToShow; isShowing turns
                // true when a row is drawn in edit mode, so with no rows drawn the next tap takes
                // the show branch again.
                if (isShowing) {
                    clickToShow = false;
                    isShowing = false;
                    editBottom.setVisibility(View.GONE);

                } else {
                    clickToShow = true;
                    editBottom.setVisibility(View.VISIBLE);
                }
                // Redraws every row so each checkbox and time label follows the new mode.
                adapter.notifyDataSetChanged();
                LogUtils.i("点击了編輯tv_edit1" + clickToShow);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // Starting a touch scroll closes every open swipe row and empties the set.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if (sets.size() > 0) {
                            for (SwipeListLayout s : sets) {
                                s.setStatus(SwipeListLayout.Status.Close, true);
                                sets.remove(s);
                            }
                        }

                        break;
                    case SCROLL_STATE_IDLE:

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    private void initRefresh() {
        // With setPullToRefresh(false), the refresh starts when the user releases past the
        // threshold rather than as soon as it is crossed.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);

        // 刷新时，保持头部位置
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests the page after the last one that returned data, e.g. loadedPage 2 gives
                // page 3; a page that returned null is asked for again next time.
                page = loadedPage + 1;
                loadData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets both counters and clears the list before the request, so setData sees
                // page 1 and the view shows nothing stale meanwhile.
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
        unbinder.unbind();
    }

    @OnClick({R.id.ll_time, R.id.ll_sales, R.id.ll_price, R.id.tv_sold_out_goods, R.id.tv_shift_delete, R.id.ll_search, R.id.select_all, R.id.ll_nodata})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry from the empty view repeats the request with whatever page and sort are
            // current.
            case R.id.ll_nodata:
                loadData();
                break;
            case R.id.ll_time:
                // Time tapped while another column is active selects low-to-high icon with isOrder
                // false; each later tap flips between high-to-low (isOrder true) and low-to-high
                // (isOrder false).
                order_type = "1";
//                判断是否是时间选择按钮
                if (!isTime) {
                    isTimeLow = true;
                    isTimeHigh = false;
                    isOrder = false;
                    ivTogether.setImageResource(R.mipmap.price_low_to_high);
                    isTime = true;
                } else if (isTimeHigh) {

                    isTimeLow = true;
                    isTimeHigh = false;
                    isTime = true;
                    isOrder = false;
                    ivTogether.setImageResource(R.mipmap.price_low_to_high);
                } else if (isTimeLow) {
                    isTimeLow = false;
                    isTimeHigh = true;
                    isTime = true;
                    isOrder = true;
                    ivTogether.setImageResource(R.mipmap.price_high_to_low);
                }
                // Clears the sales and price flags and icons so only one column is active at a
                // time.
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
                // Back to page 1 so setData replaces the list instead of appending to the old
                // order.
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            case R.id.ll_sales:
                // Same cycle as time: the first tap sets low-to-high with isOrder false, later
                // taps toggle direction; time and price are reset first.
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

                if (!isSales) {
                    isSalesLow = true;
                    isOrder = false;

                    ivSales.setImageResource(R.mipmap.price_low_to_high);
                    isSales = true;

                } else if (isSalesHigh) {
                    isSalesLow = true;
                    isSalesHigh = false;
                    isOrder = false;
                    isSales = true;
                    ivSales.setImageResource(R.mipmap.price_low_to_high);
                } else if (isSalesLow) {
                    isSalesLow = false;
                    isSalesHigh = true;
                    isSales = true;
                    isOrder = true;
                    ivSales.setImageResource(R.mipmap.price_high_to_low);
                }

                // Page 1 again so the re-sorted result replaces the list.
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            case R.id.ll_price:
                // Same cycle as the other columns, after resetting time and sales.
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
                    isPriceHigh = false;
                    isPrice = true;
                    isOrder = false;
                    ivPrice.setImageResource(R.mipmap.price_low_to_high);
                } else if (isPricesLow) {
                    isPriceHigh = true;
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
                // Opens the search screen with type "1" and the zoom animations.
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                activityUtils.startActivity(SerchActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);

                break;
            case R.id.select_all:
//                全选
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
//                商品下架
                String k2 = "";
                String goodId2 = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        k2 += i + ";";
                        goodId2 += list.get(i).getGoodid() + ";";
                    }
                }
                // With nothing selected only a toast is shown and no dialog opens.
                if (k2.equals("")) {
                    activityUtils.showToast("您还没有选择删除商品");
                } else {

                    // Drops the trailing separator that the loop leaves after the last entry.
                    k2 = k2.substring(0, k2.length() - 1);
                    goodId2 = goodId2.substring(0, goodId2.length() - 1);
                    showOffGoodsDialog(goodId2, k2);
                }
                break;

            case R.id.tv_shift_delete:
//                商品删除
                String k = "";
                String goodId = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelected()) {
                        k += i + ";";
                        goodId += list.get(i).getGoodid() + ";";
                    }
                }
                if (k.equals("")) {
                    activityUtils.showToast("您还没有选择删除商品");
                } else {
                    k = k.substring(0, k.length() - 1);
                    goodId = goodId.substring(0, goodId.length() - 1);
                    showDeleteDialog(goodId, k);
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each time the fragment stops, e.g. while the share screen is in front, the counter
        // grows; showShare resets it.
        isStop++;
    }

    @Override
    public void click(int position, View view) {

        switch (view.getId()) {
            case R.id.slid_item:
                Intent intent = new Intent(getActivity(), HitGoodsActivity.class);
                intent.putExtra("goodId", list.get(position).getGoodid());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...");
    }

    @Override
    public void hideProgress() {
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
            loadedPage = page;
            if (page == 1) {
                list.clear();
            }
            llNodata.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            list.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            // A null result shows the empty view only on page 1; on a later page loadedPage stays
            // put so load-more retries the same page.
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void deleteSuccess(String deletePosition) {
        LogUtils.i(deletePosition.split(";").length + "选了几个");
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        for (String position : deletePosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }

        list.removeAll(deleteList);
        adapter.notifyDataSetChanged();
        // Switches to the empty view once the last item is gone.
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        }

        // Resets the select-all checkbox icon after removal.
        imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
    }

    @Override
    public void offSuccess(String offPosition) {
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        for (String position : offPosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }

        list.removeAll(deleteList);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        }
        imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
    }

    @Override
    public void upSuccess(String offPosition) {

    }

    /**
     * One listener is created per row bind and remembers its own swipe layout, so opening a row
     * can close whichever other row is open.
     */
    public class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {
//            如果是测滑状态，要把其他测滑的关上
            if (status == SwipeListLayout.Status.Open) {
                if (sets.size() > 0) {
                    for (SwipeListLayout s : sets) {
                        s.setStatus(SwipeListLayout.Status.Close, true);
                        sets.remove(s);
                    }
                }
                sets.add(slipListLayout);
            } else {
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

    /**
     * Reads the fragment's list directly, so callers must notify it after changing that list;
     * listner is the fragment.
     */
    class ListAdapter extends BaseAdapter implements View.OnClickListener {
        private ClickListener listner;

        public ListAdapter(ClickListener listner) {
            this.listner = listner;
        }

        @Override
        public int getCount() {
            // Reports zero rows when the list field is null.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates and tags a holder only for new rows; recycled rows reuse the holder stored
            // in their tag.
            viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_examine, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // These tags and listeners are replaced further down in this same method by the
            // per-position click handlers.
            viewHolder.imgDelete.setTag(position);
            viewHolder.imgDelete.setOnClickListener(this);
            viewHolder.delete.setTag(position);
            viewHolder.delete.setOnClickListener(this);
            viewHolder.tvProductName.setText(list.get(position).getName());
            viewHolder.price.setText(list.get(position).getPrice());
            // The same formatted shelving time feeds both the plain label and the prefixed one
            // shown elsewhere in the row.
            viewHolder.time.setText(StringUtils.FormatDate(list.get(position).getShelvestime()));
            viewHolder.time2.setText("时间：" + StringUtils.FormatDate(list.get(position).getShelvestime()));
            // Shows the mixedlot icon only when is_fickle is exactly "1".
            if (list.get(position).getIs_fickle().equals("1")) {
                viewHolder.mixedlot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mixedlot.setVisibility(View.GONE);
            }

            // The image path is appended to the base image URL; a failed load shows the
            // load_failed image.
            Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(position).getImg1()).error(R.mipmap.load_failed).into(viewHolder.imgProduct);
            // A fresh status listener bound to this row's swipe layout is attached on every bind.
            viewHolder.slidItem.setOnSwipeStatusListener(new ExaminingFailedFragment.MyOnSlipStatusListener(viewHolder.slidItem));
            // Touches under 200 ms count as a tap and go to the fragment's click with the swipe
            // item, which opens details; touches over 600 ms are only logged, and anything between
            // does nothing.
            viewHolder.slidItem.setOnTouchListener(new View.OnTouchListener() {
                private long upTime;
                private long downTime;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int x = (int) motionEvent.getX();
                    int y = (int) motionEvent.getY();
                    int xDown = 0;
                    int yDown = 0;
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            xDown = x;
                            yDown = y;
                            downTime = System.currentTimeMillis();
                            Log.i("click", "down" + xDown + yDown);
                            break;
                        case MotionEvent.ACTION_UP:
                            int xUp = x;
                            int yUp = y;
                            Log.i("click", "up" + xUp + yUp);
                            int dx = xUp - xDown;
                            int dy = yUp - yDown;
                            Log.i("click", dx + " " + dy);
                            upTime = System.currentTimeMillis();
                            if (upTime - downTime < 200) {
                                listner.click(position, view);
                                Log.i("click", "点击" + position);
                            } else if (upTime - downTime > 600) {
                                Log.i("click", "长按点击" + position);
                            }
                            break;
                    }
                    // Returning false leaves the event for the swipe layout, so swiping still
                    // works.
                    return false;
                }
            });
//            判断是不是编辑状态
            if (clickToShow) {
                viewHolder.imgDelete.setVisibility(View.VISIBLE);
                isShowing = true;
                viewHolder.time.setVisibility(View.GONE);

            } else {
                viewHolder.time.setVisibility(View.VISIBLE);
                viewHolder.imgDelete.setVisibility(View.GONE);
            }
//            判断选中状态
            if (list.get(position).isSelected()) {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_selected);
            } else {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_seleced_no);
            }

            // Both calls reach the fragment's click, whose switch only acts on the swipe item id,
            // so these two ids take the default branch.
            listner.click(position, viewHolder.imgDelete);
            listner.click(position, viewHolder.delete);
            // Toggles the captured position's selection; the full notify that follows redraws
            // every row from the selected flags.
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
            // The swipe delete button asks to delete just this row, passing its position as a
            // single-entry index string, then closes the swipe layout.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
//                    移除一个
                    showDeleteDialog(list.get(position).getGoodid(), position + "");
                    viewHolder.slidItem.setStatus(SwipeListLayout.Status.Close, true);


                }
            });


            return convertView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


            }

        }

        /**
         * ButterKnife binds the row's views once per inflated row.
         */
        class ViewHolder {
            @BindView(R.id.list_item)
            RelativeLayout listItem;
            @BindView(R.id.img_product)
            ImageView imgProduct;
            @BindView(R.id.tv_product_name)
            TextView tvProductName;
            @BindView(R.id.mixedlot)
            ImageView mixedlot;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.ll_time)
            LinearLayout llTime;
            @BindView(R.id.delete)
            TextView delete;
            @BindView(R.id.slid_item)
            SwipeListLayout slidItem;
            @BindView(R.id.img_delete)
            ImageView imgDelete;
            @BindView(R.id.ll_time2)
            LinearLayout llTime2;
            @BindView(R.id.time2)
            TextView time2;
            @BindView(R.id.ll_bottom)
            LinearLayout llBottom;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);

            }
        }
    }

    private void showShare(final int position) {
        // Resets the stop counter before the share screen opens so onCancel can judge how many
        // times the fragment stopped.
        isStop = 0;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(list.get(position).getName());
        oks.setTitleUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());
        // text是分享文本
        oks.setText("我在示例商城发现一个不错的商品，分享给您!");
        oks.setImageUrl(NetClient.BASE_IMG_URL + list.get(position).getImg1());
        oks.setUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());
        // Both completion and a cancel after exactly two stops call addPoint; other cancels only
        // show a toast.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("分享失败");

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("分享成功");
                addPoint();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (isStop == 2) {
                    addPoint();
                } else {
                    activityUtils.showToast("分享取消了");
                }

            }
        });
        oks.show(getContext());
    }

    /**
     * Posts the user id with uid_type and type "1" to share_integral; the server message is shown
     * only for code 200, and errors give a null model, so nothing happens.
     */
    private void addPoint() {
        Ion.with(this)
                .load("POST", NetClient.BASE_URL + "orders/share_integral")
                .setBodyParameter("uid", PersonalInformationUtils.getUid(getContext()))
                .setBodyParameter("uid_type", "1")
                .setBodyParameter("type", "1").as(new TypeToken<NoDataModel>() {
        }).setCallback(new FutureCallback<NoDataModel>() {
            @Override
            public void onCompleted(Exception e, NoDataModel modle) {
                if (modle != null && modle.getCode() == 200) {
                    activityUtils.showToast(modle.getMessage());
                }
            }
        });
    }

    /**
     * Only the second button ("删除") sends the delete; the position argument uses the same
     * semicolon-joined index format that deleteSuccess parses.
     */
    private void showDeleteDialog(final String goodsId, final String position) {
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
     * Only the second button ("下架") sends the take-down request, with ids and the index string in
     * the format offSuccess parses.
     */
    private void showOffGoodsDialog(final String goodsId, final String position) {
        StyledDialog.buildIosAlert("温馨提示", "是否要下架该商品", new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                presneter.offGoods(goodsId, position);
            }
        }).setBtnText("取消", "下架").setActivity(getActivity()).show();


    }
}
