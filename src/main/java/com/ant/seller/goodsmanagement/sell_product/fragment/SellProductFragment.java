/*
 * Shows the seller's goods that are on sale in a paged, pull-to-refresh list, with sort tabs for
 * listing time, sales and price, an edit mode with row checkboxes for batch take-down or delete,
 * and swipe actions on each row. loadData puts the current sort, order and page into a shared
 * query map and hands it to the presenter; results come back through setData, which fills the
 * single list the adapter draws from. The page and loadedPage counters tie refresh, load-more and
 * sort changes together. Delete and take-down confirmations send semicolon-joined list positions,
 * and deleteSuccess and offSuccess use those positions to drop rows locally. Sharing a row reports
 * back through a share-points request.
 */
package com.ant.seller.goodsmanagement.sell_product.fragment;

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
import com.ant.seller.goodsmanagement.sell_product.activity.LoadH5Activity;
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
 * 销售商品管理
 */
public class SellProductFragment extends Fragment implements ClickListener, SellProductView {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.img_select_all)
    ImageView imgSelectAll;
    @BindView(R.id.tv_sold_out_time)
    TextView tvSoldOutTime;
    @BindView(R.id.iv_together)
    ImageView ivTogether;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.iv_sales)
    ImageView ivSales;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_sales)
    LinearLayout llSales;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.select_all)
    LinearLayout selectAll;
    @BindView(R.id.tv_sold_out_goods)
    TextView tvSoldOutGoods;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_shift_delete)
    TextView tvShiftDelete;
    @BindView(R.id.edit_bottom)
    LinearLayout editBottom;
    Unbinder unbinder;
    /**
     * Swipe rows that are currently open; the swipe listener and the scroll listener keep it to at
     * most one open row by closing and removing the others.
     */
    private Set<SwipeListLayout> sets = new HashSet<>();
    private ListAdapter adapter;
    /**
     * Edit-mode request flag toggled by the host's edit button; getView reads it to show
     * checkboxes and the second time line.
     */
    private boolean clickToShow;
    /**
     * Becomes true only when getView draws a row while clickToShow is set, so the edit button's
     * next tap knows to leave edit mode.
     */
    private boolean isShowing;
    /**
     * Backing data for the adapter, selection checkboxes and batch actions; batch positions are
     * indices into this list as it stands when they are collected.
     */
    private ArrayList<GoodsManagmentModel.DataBean> list;
    private TextView tv_edit1;
    private SellProductPresneter presneter;
    /**
     * Reused query map; loadData overwrites every key on each call, so nothing from an earlier
     * request is left behind.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Page asked for by the next request; setData compares it with 1 to decide whether to replace
     * or append.
     */
    private int page = 1;
    /**
     * Last page that returned data; load-more asks for loadedPage + 1, so a page that came back
     * empty is asked for again next time.
     */
    private int loadedPage = 0;
    private int limit = 10;
    private boolean isTime;        //时间
    private boolean isTimeLow;    //时间先近后远
    private boolean isTimeHigh;      //时间先远后近
    private boolean isPrice;    //价格
    private boolean isPricesLow; //价格先高后低
    private boolean isPriceHigh;  //价格先低后高
    private boolean isSales;         //销量
    private boolean isSalesHigh;   //先低后高
    private boolean isSalesLow;     //先高后低
    private boolean isSelectedAll;
    /**
     * true sends "asc" and false sends "desc" as the ord parameter; each sort tab sets it on every
     * tap.
     */
    private boolean isOrder;//是否正序排序
    private ActivityUtils activityUtils;
    /**
     * Reset to 0 when the share sheet opens and counted up in onStop; the cancel callback checks
     * it for exactly 2.
     */
    private int isStop;//onStop调用次数，分享时重置
    /**
     * Sort key sent to the server: "1" from the time tab (the default), "2" from sales, "3" from
     * price.
     */
    private String order_type = "1";

    /**
     * Binding must happen before initView because initView touches bound views. initView also
     * creates the presenter and the list that initRefresh, initListener and loadData depend on, so
     * the call order matters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sell_product, container, false);
        unbinder = ButterKnife.bind(this, view);
        activityUtils=new ActivityUtils(this);
        initView();
        initRefresh();
        initListener();
        loadData();
        return view;
    }

    /**
     * Builds the query from current sort state and page and asks the presenter for one page; the
     * answer arrives later through setData. With isOrder false, as on first load, ord is "desc".
     */
    private void loadData() {
        String ord;
        if (isOrder) {
            ord = "asc";
        } else {
            ord = "desc";
        }
        // The store id comes from the saved user profile on each call, so a changed login is
        // picked up on the next request.
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(getContext()).getStore_id());
        map.put("order_type", order_type);
        map.put("status","1");
        map.put("name", "");
        map.put("ord", ord);
        map.put("page", page + "");
        map.put("limit", limit + "");
        presneter.getData(map);
    }

    /**
     * Starts in time-sort mode with isTimeLow set, so the first tap on the time tab flips the
     * order to ascending and does not re-enter descending.
     */
    private void initView() {
        presneter = new SellProductPresneter(this);
        editBottom.setVisibility(View.GONE);
        ivTogether.setImageResource(R.mipmap.price_low_to_high);
        // The edit button lives in the host activity's layout, not in this fragment's view, so it
        // is looked up through getActivity().
        tv_edit1 = (TextView) getActivity().findViewById(R.id.tv_edit1);
        tv_edit1.setVisibility(View.VISIBLE);
        isTime = true;
        isTimeLow = true;
        isTimeHigh = false;
        list=new ArrayList<>();
        // The fragment itself is the adapter's ClickListener, so row taps end up in click().
        adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
        // Hidden at start; setData or an emptied list after delete or take-down shows it again.
        llNodata.setVisibility(View.GONE);
    }

    /**
     * Wires the host's edit toggle and closes open swipe rows when the user starts dragging the
     * list.
     */
    private void initListener() {
        tv_edit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving edit mode clears both flags; entering only sets clickToShow and lets
                // getView set isShowing once rows redraw.
                if (isShowing) {
                    clickToShow = false;
                    isShowing = false;
                    editBottom.setVisibility(View.GONE);
                } else {
                    clickToShow = true;
                    editBottom.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                LogUtils.i("点击了編輯tv_edit1" + clickToShow);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                switch (i) {
                    // Only a finger-driven scroll closes swiped-open rows; fling and idle states
                    // are ignored.
                    case SCROLL_STATE_TOUCH_SCROLL:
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

    /**
     * Configures the pull layout for both directions: pull down reloads from page 1 and pull up
     * asks for the next page.
     */
    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        //刷新是否保持头部
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Next page is derived from the last page that returned data, not from page; for
                // example after pages 1 and 2 loaded, loadedPage is 2 and this asks for 3.
                page = loadedPage + 1;
                loadData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting both counters and clearing the list at once empties the screen before
                // the first page comes back.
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
        // Releases the ButterKnife bindings taken in onCreateView so the fragment stops holding
        // the destroyed view.
        unbinder.unbind();
    }

    /**
     * One handler for the empty-state retry, the three sort tabs, search, select-all and the two
     * batch buttons.
     */
    @OnClick({R.id.ll_nodata,R.id.ll_time, R.id.ll_sales, R.id.ll_price,
            R.id.ll_search, R.id.select_all, R.id.tv_sold_out_goods, R.id.tv_shift_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nodata:
                // Retry reloads the current page with the current sort; page and loadedPage are
                // left as they are.
                loadData();
                break;
            // Time tab: highlights itself, resets the other two tabs to neutral and toggles
            // between descending and ascending. Coming from another tab it starts at descending;
            // while already active, isTimeHigh goes to descending and isTimeLow goes to ascending.
            case R.id.ll_time:
                order_type = "1";
                tvSoldOutTime.setTextColor(getResources().getColor(R.color.orange));
                if (!isTime) {
                    isTimeLow = true;
                    isTimeHigh = false;
                    isOrder = false;
                    ivTogether.setImageResource(R.mipmap.price_low_to_high);
                    isTime = true;
                } else {
                    if (isTimeHigh) {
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
                }
                // Clearing the sales and price flags means their next tap starts from the "not
                // active" branch again.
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
                // Any sort change restarts paging at 1, and setData then replaces the list rather
                // than appending.
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            // Sales tab follows the same pattern as time: first tap descending (isOrder false),
            // each further tap flips the order and the arrow icon.
            case R.id.ll_sales:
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
                } else {
                    if (isSalesHigh) {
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
                }
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            // Price tab: the same three-state pattern, with "3" as the sort key and the price
            // arrow showing the direction.
            case R.id.ll_price:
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
                } else {
                    if (isPriceHigh) {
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
                        isOrder=true;
                    }
                }
                page = 1;
                loadedPage = 0;
                loadData();
                break;
            // Opens search with type "1" and the zoom animation pair.
            case R.id.ll_search:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "1");
                activityUtils.startActivity(SerchActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle2);
                break;
            // Select-all toggles every loaded row together; rows added later by load-more come in
            // with whatever selection state the bean has.
            case R.id.select_all:
                if (isSelectedAll) {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setSelected(false);
                    }
                    isSelectedAll = false;
                    imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        list.get(j).setSelected(true);
                    }
                    isSelectedAll = true;
                    imgSelectAll.setImageResource(R.mipmap.checkbox_selected);
                }
                adapter.notifyDataSetChanged();
                break;
            // Batch take-down: gathers selected indices and goods ids into parallel semicolon
            // strings, for example rows 0 and 2 give "0;2" and "idA;idC" after the trailing
            // separator is cut off.
            case R.id.tv_sold_out_goods://批量下架;
                String position = "";
                String goodsId = "";
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isSelected()) {
                        position = position + j + ";";
                        goodsId = goodsId + list.get(j).getGoodid() + ";";
                    }
                }
                // With nothing selected the strings stay empty, no trimming is done, and a toast
                // is shown.
                if (position.equals("")) {
                    activityUtils.showToast("您还没有选择删除商品");
                } else {
                    position = position.substring(0, position.length() - 1);
                    goodsId = goodsId.substring(0, goodsId.length() - 1);
                }
                showOffGoodsDialog(goodsId, position);
                break;
            // Batch delete builds the same pair of strings as take-down and hands them to the
            // delete confirmation.
            case R.id.tv_shift_delete: //批量删除
                String position1 = "";
                String goodsId1 = "";
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isSelected()) {
                        position1 = position1 + j + ";";
                        goodsId1 = goodsId1 + list.get(j).getGoodid() + ";";
                    }
                }

                if (position1.equals("")) {
                    activityUtils.showToast("您还没有选择删除商品");
                } else {
                    position1 = position1.substring(0, position1.length() - 1);
                    goodsId1 = goodsId1.substring(0, goodsId1.length() - 1);
                }
                showDeleteDialog(goodsId1, position1);
                break;
        }
    }

    /**
     * Counts stops since the last share started; showShare resets the count and onCancel reads it.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStop++;

    }

    /**
     * Row-tap callback from the adapter; only the swipe item's id opens the goods screen, with
     * type 1, and any other view passed in falls through.
     */
    @Override
    public void click(int position, View view) {
        switch (view.getId()) {
            case R.id.slid_item:
                Intent intent = new Intent(getActivity(), HitGoodsActivity.class);
                intent.putExtra("goodId", list.get(position).getGoodid());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens a global loading dialog with a fixed message.
     */
    @Override
            public void showProgress() {
        StyledDialog.buildLoading("加载中...");
    }

    /**
     * Ends both kinds of waiting: the pull-to-refresh animation, if one is running, and the
     * loading dialog.
     */
    @Override
            public void hideProgress() {
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
        StyledDialog.dismissLoading();
    }

    @Override
            public void showMessage(String message) {
        activityUtils.showToast(message);
    }

    /**
     * Presenter callback for one page. Non-null data marks the page as loaded, replaces the list
     * when it is page 1, and appends otherwise. Null data changes nothing except showing the empty
     * view when page 1 was asked for.
     */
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
            if (page == 1) {
                llNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty-state view, also the retry target in onClick; bound like the fields at the top of the
     * class.
     */
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;

    /**
     * Called with the semicolon positions from a confirmed delete, for example "0;2". Rows are
     * gathered first and removed together, so removing index 0 does not shift index 2 before it is
     * read.
     */
    @Override
    public void deleteSuccess(String deletePosition) {
        LogUtils.i(deletePosition.split(";").length + "选了几个");
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        for (String position : deletePosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }
        list.removeAll(deleteList);
        adapter.notifyDataSetChanged();
        // When the last row is gone, the list is hidden and the empty view shown.
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
            llNodata.setVisibility(View.VISIBLE);
        }
        // Only the icon is reset here; isSelectedAll keeps its value, so the next select-all tap
        // acts on that stored flag.
        imgSelectAll.setImageResource(R.mipmap.checkbox_seleced_no);
    }

    /**
     * Same removal as deleteSuccess, used after a confirmed take-down, since those goods no longer
     * belong in the on-sale list.
     */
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
    public void upSuccess(String upPosition) {

    }

    /**
     * Draws rows from the fragment's list and wires each row's checkbox, swipe menu and tap
     * detection. It shares the fragment's selection and edit-mode flags.
     */
    class ListAdapter extends BaseAdapter implements View.OnClickListener {

        private ClickListener listner;
        private ViewHolder viewHolder;

        public ListAdapter(ClickListener listner) {
            this.listner = listner;
        }

        @Override
        public int getCount() {
            // Reports 0 for a null list so the ListView can be set up before data exists.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // viewHolder is a field, so each anonymous listener below reads whatever holder
            // getView last bound, not necessarily its own row.
            viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_manage, viewGroup, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //图标压入数据集;传入每个点击的对象
            viewHolder.imgDelete.setTag(position);
            viewHolder.imgDelete.setOnClickListener(this);
            viewHolder.browse.setTag(position);
            viewHolder.browse.setOnClickListener(this);
            viewHolder.edit.setTag(position);
            viewHolder.edit.setOnClickListener(this);
            viewHolder.slodOut.setTag(position);
            viewHolder.slodOut.setOnClickListener(this);
            viewHolder.share.setTag(position);
            viewHolder.share.setOnClickListener(this);
            viewHolder.delete.setTag(position);
            viewHolder.delete.setOnClickListener(this);

            viewHolder.tvProductName.setText(list.get(position).getName());//商品名称
            viewHolder.price.setText(list.get(position).getPrice());
            viewHolder.salesNum.setText(list.get(position).getOut_stock());//已经售卖
            viewHolder.inventory.setText(list.get(position).getStock());//库存
            viewHolder.time.setText(StringUtils.FormatDate(list.get(position).getShelvestime()));//时间
            viewHolder.time2.setText("时间：" + StringUtils.FormatDate(list.get(position).getShelvestime()));//时间
            // Only the value "1" shows the mixed-lot badge; any other value hides it.
            if (list.get(position).getIs_fickle().equals("1")) {
                viewHolder.mixedlot.setVisibility(View.VISIBLE);//混批开关
            } else {
                viewHolder.mixedlot.setVisibility(View.GONE);//混批开关
            }
            // Image path is appended to the shared image base URL; load failures show a
            // placeholder.
            Glide.with(getContext())
                    .load(NetClient.BASE_IMG_URL + list.get(position).getImg1())
                    .error(R.mipmap.load_failed)
                    .into(viewHolder.imgProduct);
            // A new swipe listener per bind ties this row's layout into the fragment-wide open-row
            // set.
            viewHolder.slidItem.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.slidItem));
            // Treats a touch shorter than 200 ms from down to up as a tap and forwards it to
            // click(); presses over 600 ms are only logged. Returning false leaves the events for
            // the swipe layout.
            viewHolder.slidItem.setOnTouchListener(new View.OnTouchListener() {
                private long downTime;
                private long upTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    //按下点坐标
                    int xDown = 0;
                    int yDown = 0;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            xDown = x;
                            yDown = y;
                            downTime = System.currentTimeMillis();
                            Log.i("click", "down" + xDown + yDown);
                            break;
                        case MotionEvent.ACTION_UP:
                            //抬起点坐标
                            int xUp = x;
                            int yUp = y;
                            Log.i("click", "up" + xUp + yUp);

                            int dx = xUp - xDown;
                            int dy = yUp - yDown;
                            Log.i("click", dx + " " + dy);
                            upTime = System.currentTimeMillis();
                            if ((upTime - downTime) < 200) {
                                listner.click(position, v);
                                Log.i("click", "点击" + position);
                            } else if ((upTime - downTime) > 600) {
                                Log.i("click", "长按点击" + position);
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // Edit mode shows the checkbox and the labelled time line and hides the short time;
            // normal mode does the reverse.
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
            viewHolder.forward_num.setText("转发:" + list.get(position).getForward_count());// 转发
            // Checkbox icon follows the bean's selected flag, so selection survives view
            // recycling.
            if (list.get(position).isSelected()) {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_selected);
            } else {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_seleced_no);
            }
            // Each of these passes a view whose id is not the swipe item, so click() matches no
            // case for them.
            listner.click(position, viewHolder.imgDelete);
            listner.click(position, viewHolder.browse);
            listner.click(position, viewHolder.edit);
            listner.click(position, viewHolder.slodOut);
            listner.click(position, viewHolder.share);
            listner.click(position, viewHolder.delete);

            // Toggles this row's selection; the full redraw afterwards sets the icon again from
            // the bean.
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

            // Edit opens the same goods screen as a tap but with type 2.
            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HitGoodsActivity.class);
                    intent.putExtra("goodId", list.get(position).getGoodid());
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
            // Single-row take-down passes one id and one index, matching the batch string format
            // with no separator.
            viewHolder.slodOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("点击的position=" + position);
                    showOffGoodsDialog(list.get(position).getGoodid(), position + "");

                }
            });
            // Browse opens the product detail page in an in-app web view, with the goods id as a
            // query parameter.
            viewHolder.browse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.i("点击的position=" + position);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "商品详情");
                    bundle.putString("url", "http://api.shop.example/html/proDetail.html" + "?type=1&id=" + list.get(position).getGoodid());
                    activityUtils.startActivity(LoadH5Activity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
            });
            viewHolder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showShare(position);
                }
            });
            // Closing the swipe menu right away keeps it from staying open behind the dialog.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(list.get(position).getGoodid(), position + "");
                    viewHolder.slidItem.setStatus(SwipeListLayout.Status.Close, true);
                }
            });
            return convertView;
        }

        /**
         * Receives clicks only until getView replaces the listener on each action view; its switch
         * has no cases.
         */
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

            }
        }

        /**
         * Holds one row's bound child views; ButterKnife fills them in the constructor, so the row
         * layout must contain every listed id.
         */
        class ViewHolder {
            @BindView(R.id.img_delete)
            ImageView imgDelete;

            @BindView(R.id.ll_time2)
            LinearLayout ll_time2;
            @BindView(R.id.img_product)
            ImageView imgProduct;
            @BindView(R.id.img_status)
            ImageView img_status;
            @BindView(R.id.tv_product_name)
            TextView tvProductName;
            @BindView(R.id.mixedlot)
            ImageView mixedlot;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.sales_num)
            TextView salesNum;
            @BindView(R.id.inventory)
            TextView inventory;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.time2)
            TextView time2;
            @BindView(R.id.edit)
            LinearLayout edit;
            @BindView(R.id.slod_out)
            LinearLayout slodOut;
            @BindView(R.id.browse)
            LinearLayout browse;
            @BindView(R.id.share)
            LinearLayout share;
            @BindView(R.id.delete)
            LinearLayout delete;
            @BindView(R.id.slid_item)
            SwipeListLayout slidItem;
            @BindView(R.id.list_item)
            RelativeLayout item;
            @BindView(R.id.forward_num)
            TextView forward_num;
            @BindView(R.id.tv_status)
            TextView tv_status;


            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Opens the share sheet for one row, using its name, image and a detail link. Success always
     * requests share points. A cancel still requests them when the fragment stopped exactly twice
     * while the sheet was open; otherwise it shows a cancel toast.
     */
    private void showShare(final int position) {
        //展示分享
        isStop = 0;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(list.get(position).getName());
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://api.shop.example/html/proDetail.html?type=1&id="+list.get(position).getGoodid());
        // text是分享文本
        oks.setText("我在蚂蚁聚工厂发现一个不错的商品，分享给您!");
        oks.setImageUrl(NetClient.BASE_IMG_URL+list.get(position).getImg1());
        oks.setUrl("http://api.shop.example/html/proDetail.html?type=1&id="+list.get(position).getGoodid());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://api.shop.example/html/proDetail.html?type=1&id="+list.get(position).getGoodid());
        //分享结果回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("分享成功");
                addPoint();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("分享失败");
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
        // The callback fires after the user leaves the sheet, so position must still index the
        // same row when it runs.
        oks.show(getContext());
    }

    /**
     * Posts uid, uid_type "1" and type "1" to the share-points endpoint. The server message is
     * shown only for code 200; failures and a null result produce no output.
     */
    private void addPoint() {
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

    /**
     * Keeps one swipe row open at a time: opening a row closes and removes every row in the set,
     * then adds itself; any other status removes it.
     */
    public class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

        private SwipeListLayout slipListLayout;

        public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
            this.slipListLayout = slipListLayout;
        }

        @Override
        public void onStatusChanged(SwipeListLayout.Status status) {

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
                if (sets.contains(slipListLayout))
                    sets.remove(slipListLayout);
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
     * 彈出對話框
     */

    private void showDeleteDialog(final String goodsId, final String position) {
        // The second button ("删除") sends the ids and positions to the presenter; the first button
        // only closes the dialog.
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

    //下架商品对话框
    private void showOffGoodsDialog(final String goodsId, final String position) {
        // Take-down confirmation with the same button layout; confirming calls the presenter's
        // offGoods with the id and position strings.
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
