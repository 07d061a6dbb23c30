/*
 * Searches the seller's own goods by keyword within one shelf status, taken from the launching
 * intent's "type" extra, and shows the results in a paged list with pull-to-refresh and load-more.
 * The search button and the refresh handlers set the page counters and call loadData, which fills
 * the shared request map and hands it to the presenter. The presenter reports back through the
 * SellProductView methods here: setData fills the shared list, and the success callbacks remove
 * rows. Row buttons in ListAdapter open confirm dialogs that call the presenter with a goods id
 * and a row index. Sharing uses OnekeyShare and then posts to a points endpoint, using the isStop
 * counter kept by onStop to judge a cancel.
 */
package com.ant.seller.goodsmanagement.serch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.ant.seller.util.StatusUtils;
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

public class SerchActivity extends AppCompatActivity implements ClickListener, SellProductView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.btn_clear)
    ImageView btnClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Swipe rows currently reported open; MyOnSlipStatusListener uses it to close any other open
     * row when a new one opens.
     */
    private Set<SwipeListLayout> sets = new HashSet<SwipeListLayout>();
    /**
     * Backing list shared by the adapter, setData and the success callbacks; positions sent to the
     * presenter are indexes into this list.
     */
    private ArrayList<GoodsManagmentModel.DataBean> list;
    private ListAdapter adapter;
    /**
     * Read from the intent in intentData, sent as the request's "status", and used by the adapter
     * to pick each row's buttons and its shelf action.
     */
    private String type;  //0上架，1下架
    /**
     * One map reused for every request; loadData overwrites all seven keys each time, so no value
     * lingers from an earlier search.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Page number the next request asks for. loadedPage is the last page setData accepted, so
     * load-more asks for loadedPage + 1: after page 2 loads it asks for 3, and if page 3 comes
     * back null loadedPage stays 2 and page 3 is asked for again.
     */
    private int page = 1;
    private int loadedPage = 0;
    private int limit = 10; // 每页显示条数
    private String order_type = "4"; //排序方式
    /**
     * Last submitted keyword. While it is empty, refresh and load-more only show a toast and send
     * no request.
     */
    private String name = "";
    private SellProductPresneter presneter;
    private ActivityUtils activityUtils;
    /**
     * Holder of the row that getView bound most recently; the adapter's own onClick reads its
     * tags.
     */
    private ListAdapter.ViewHolder viewHolder;
    /**
     * True sends "asc" and false, the default, sends "desc" as the sort order.
     */
    private boolean isOrder;
    /**
     * Counts onStop calls since showShare reset it to 0; the share cancel callback reads it.
     */
    private int isStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before any setup touches them, the presenter and toast
        // helper exist before a handler can fire, and intentData sets type before any request or
        // row reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presneter = new SellProductPresneter(this);
        activityUtils = new ActivityUtils(this);
        initActionBar();
        intentData();
        initListener();
        initRefresh();
    }

    private void intentData() {
        // Requires the intent to carry extras with a "type" string; getExtras returns null if the
        // intent has no extras, and this line would then throw.
        type = getIntent().getExtras().getString("type");

    }

    private void initActionBar() {
        titleName.setText("搜索商品");
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        // The list is created before the adapter is attached, because getCount and getView read
        // it.
        list = new ArrayList<>();
        adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
        // The watcher swaps the clear, search and cancel buttons as the field goes between empty
        // and non-empty.
        etSearchContent.addTextChangedListener(mTextWatcher);
    }

    private void initRefresh() {
        // Resistance 1.7 makes the content move less than the finger; a ratio of 1.2 means the
        // pull must reach 1.2 header heights to trigger a refresh.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh false, the refresh starts on release past the threshold rather than
        // as soon as the threshold is crossed.
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // PtrDefaultHandler2 enables both pull-down refresh and pull-up load-more on the same
        // layout.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Builds on the last page that actually arrived, not on page, so a failed
                // load-more retries the same page.
                page = loadedPage + 1;
                if (name.equals("")) {
                    showMessage("搜索内容为空");
                    // No request is sent here, so hideProgress never runs; the indicator has to be
                    // closed directly or it stays open.
                    pullToRefreshLayout.refreshComplete();

                } else {
                    loadData(name);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts from page 1 so that setData clears the old rows before adding
                // new ones.
                page = 1;
                loadedPage = 0;
                if (name.equals("")) {
                    showMessage("搜索内容为空");
                    pullToRefreshLayout.refreshComplete();

                } else {
                    loadData(name);
                }
            }
        });

    }


    /**
     * One handler for the search bar's four clickable views, bound through ButterKnife.
     */
    @OnClick({R.id.tv_search_content, R.id.btn_clear,R.id.tv_cancel, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_content:
                // The placeholder text is swapped for the real input field, which is then focused
                // with the soft keyboard shown.
                tvSearchContent.setVisibility(View.GONE);
                etSearchContent.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    etSearchContent.requestFocus();
                    // toggleSoftInput with SHOW_FORCED opens the keyboard for the focused field;
                    // the second requestFocus below runs either way so the field gets focus even
                    // when the manager is not active.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                etSearchContent.requestFocus();
                break;
            case R.id.btn_clear:
                // Clearing the field also fires the text watcher, which hides the clear and search
                // buttons; name is emptied so refresh and load-more stop sending requests.
                etSearchContent.setText(null);
                name = "";
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_search:
                String searchContent = etSearchContent.getText().toString().trim();
                // name is stored before the empty check, so an empty search also clears the saved
                // keyword and later refreshes then show only a toast.
                name = searchContent;
                if (TextUtils.isEmpty(searchContent)) {
                    activityUtils.showToast("搜索内容不能为空");
                    return;
                }
                // A new search starts at page 1 so setData replaces the previous results instead
                // of appending.
                page = 1;
                loadedPage = 0;
                loadData(searchContent);
                break;
            default:
                break;
        }
    }

    /**
     * The name parameter shadows the field; callers pass either the field or the freshly trimmed
     * input.
     */
    private void loadData(String name) {
        String ord;
        if (isOrder) {
            ord = "asc";
        } else {
            ord = "desc";
        }
        // The store id comes from the saved user profile, so only this seller's goods are
        // searched.
        map.put("store_id", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
        map.put("order_type", order_type);
        map.put("status", type);
        map.put("name", name);       // 按照关键词进行查找
        map.put("ord", ord); // DESC 降序  ASC 升序
        // Page and limit go as strings, matching the map the presenter receives; with limit 10,
        // page 3 asks for items 21 to 30.
        map.put("page", page + "");
        map.put("limit", limit + "");
        // The presenter was built with this activity as its view, and results come back through
        // setData and the other view methods below.
        presneter.getData(map);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop adds one, so after showShare resets it the value is the number of times the
        // activity left the foreground during sharing.
        isStop++;

    }

    /**
     * Receives quick taps on a row from the adapter's touch listener and opens the goods screen
     * with type 1; the row's edit button opens the same screen with type 2.
     */
    @Override
    public void click(int position, View view) {
        switch (view.getId()) {
            case R.id.slid_item:
                Intent intent = new Intent(this, HitGoodsActivity.class);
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
        // Paired with hideProgress, which dismisses this loading dialog.
        StyledDialog.buildLoading("加载中...");

    }

    @Override
    public void hideProgress() {
        // Ends both the pull indicator and the loading dialog, so whichever one started the
        // request is closed.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String str) {
        activityUtils.showToast(str);
    }

    @Override
    public void setData(List<GoodsManagmentModel.DataBean> data) {
        // A null list means no data. loadedPage only advances here, so a null page is requested
        // again by the next load-more.
        if (data != null) {
            loadedPage = page;
            // Page 1 replaces the list, later pages append: searching again and getting 4 items
            // leaves exactly those 4 rows.
            if (page == 1) {
                list.clear();
            }
            list.addAll(data);
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
        } else {
            // Only the first page reports no results; an empty later page just means the end was
            // reached and stays silent.
            if (page == 1) {
                showMessage("暂无相关数据");
            }
        }
    }

    @Override
    public void deleteSuccess(String deletePosition) {   //删除之后接口调用成功
        // The argument is a semicolon-separated list of row indexes, for example "0;3"; a single
        // row action sends one index such as "2".
        LogUtils.i(deletePosition.split(";").length + "选了几个");
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        // Items are collected first and removed together, because removing by index one at a time
        // would shift the later indexes, so "0;3" would drop the wrong second row.
        for (String position : deletePosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }
        list.removeAll(deleteList);
        adapter.notifyDataSetChanged();
        // The list is hidden once the last row is gone; setData makes it visible again on the next
        // result.
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
        }

    }

    @Override
    public void offSuccess(String offPosition) {
    }

    /**
     * Same index handling as deleteSuccess: a goods put on the shelf no longer matches this
     * status, so its row is removed from the results.
     */
    @Override
    public void upSuccess(String upPosition) {
        LogUtils.i(upPosition.split(";").length + "选了几个");
        List<GoodsManagmentModel.DataBean> deleteList = new ArrayList<>();
        for (String position : upPosition.split(";")) {
            deleteList.add(list.get(Integer.parseInt(position)));
        }
        list.removeAll(deleteList);
        adapter.notifyDataSetChanged();
        if (list.size() == 0) {
            listView.setVisibility(View.GONE);
        }

    }

    /**
     * Confirm dialog for taking one goods off the shelf; the first button only closes it and the
     * second calls offGoods with the id and row index.
     */
    private void showOffGoodsDialog(String goodsId, String position) {
        StyledDialog.buildIosAlert("温馨提示", "是否要下架该商品", new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                presneter.offGoods(goodsId, position);
            }
        }).setBtnText("取消", "下架").setActivity(SerchActivity.this).show();

    }


    /**
     * Adapter over the activity's list; each row gets its data, its status-dependent buttons and
     * its click handlers, and quick taps go to listner.
     */
    class ListAdapter extends BaseAdapter implements View.OnClickListener {
        private ClickListener listner;

        public ListAdapter(ClickListener listner) {
            this.listner = listner;
        }

        @Override
        public int getCount() {
            // Returns 0 while the list is still null, so the list can be attached before any data
            // exists.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row view and its ViewHolder through the view tag, then rebinds all data and
         * handlers for this position, because a recycled view still carries the previous row's
         * state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SerchActivity.this).inflate(R.layout.item_goods_manage, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each button's tag holds the row index, which the adapter's onClick reads back.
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
            viewHolder.forward_num.setText("转发:" + list.get(position).getForward_count());

            viewHolder.tvProductName.setText(list.get(position).getName());
            // A price range such as "12.00-30.00" shows its lower bound "12.00"; a price without a
            // dash is shown whole.
            String[] price = list.get(position).getPrice().split("-");
            viewHolder.price.setText(price[0]);
            viewHolder.salesNum.setText(list.get(position).getOut_stock());
            viewHolder.inventory.setText(list.get(position).getStock());
            viewHolder.time.setText(StringUtils.FormatDate(list.get(position).getShelvestime()));
            // Rows whose is_fickle value is "1" show the mixedlot badge and all others hide it;
            // equals would throw on a null value.
            if (list.get(position).getIs_fickle().equals("1")) {
                viewHolder.mixedlot.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mixedlot.setVisibility(View.GONE);
            }
            // Image paths are relative to the image base URL; a failed load shows the load_failed
            // picture.
            Glide.with(SerchActivity.this).load(NetClient.BASE_IMG_URL + list.get(position).getImg1())
                    .error(R.mipmap.load_failed)
                    .into(viewHolder.imgProduct);

            // Lets the swipe listener keep at most one row open at a time through the shared sets.
            viewHolder.slidItem.setOnSwipeStatusListener(new MyOnSlipStatusListener(viewHolder.slidItem));
            // Touches are timed to separate a tap from a swipe; returning false lets
            // SwipeListLayout still receive the events.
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
                            break;
                        case MotionEvent.ACTION_UP:
                            int xUp = x;
                            int yUp = y;
                            int i = xUp - xDown;
                            int i1 = yUp - yDown;
                            upTime = System.currentTimeMillis();
                            if (upTime - downTime < 200) {
                                listner.click(position, view);
                            } else if (upTime - downTime > 600) {
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // The selection checkbox stays hidden, but its icon still tracks the item's selected
            // flag.
            viewHolder.imgDelete.setVisibility(View.GONE);
            if (list.get(position).isSelected()) {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_selected);
            } else {
                viewHolder.imgDelete.setImageResource(R.mipmap.checkbox_seleced_no);
            }
            // Flips the item's selected flag and redraws the list so the checkbox icon follows.
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

            // Type "0" rows show the shelf-up action and hide browse and share; type "1" rows show
            // shelf-off, browse and share. Any other value leaves whatever a recycled view last
            // showed.
            switch (type) {
                case "0":
                    viewHolder.browse.setVisibility(View.GONE);
                    viewHolder.share.setVisibility(View.GONE);
                    viewHolder.imgStatus.setImageResource(R.mipmap.up_sell);
                    viewHolder.tvStatus.setText("上架");
                    break;
                case "1":
                    viewHolder.browse.setVisibility(View.VISIBLE);
                    viewHolder.share.setVisibility(View.VISIBLE);
                    viewHolder.imgStatus.setImageResource(R.mipmap.sold_out_product);
                    viewHolder.tvStatus.setText("下架");
                    break;
            }

            // A view keeps a single OnTouchListener, so this one, set after the listener above, is
            // the one the row uses.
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
                            // A press shorter than 200 ms counts as a tap and is sent to listner;
                            // one over 600 ms is only logged, and anything in between does
                            // nothing.
                            if (upTime - downTime < 200) {
                                listner.click(position, view);
                                Log.i("click", "点击" + position);
                            } else if (upTime - downTime > 600) {
                                Log.i("click", "长按点击" + position);
                            }

                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });


            // A view keeps one click listener, so this toggle, set last, is the one the checkbox
            // uses.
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

            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("点击的position=" + position);
                    Intent intent = new Intent(SerchActivity.this, HitGoodsActivity.class);
                    intent.putExtra("goodId", list.get(position).getGoodid());
                    // Type 2 opens the goods screen for editing, unlike the type 1 used by a row
                    // tap.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
            viewHolder.slodOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("点击的position=" + position);
                    // The row's type picks the action: "0" rows offer putting on the shelf and "1"
                    // rows offer taking off. The position string is the index that upSuccess later
                    // parses.
                    switch (type) {
                        case "0":
                            showUpGoodsDialog(list.get(position).getGoodid(), position + "");
                            break;
                        case "1":
                            showOffGoodsDialog(list.get(position).getGoodid(), position + "");
                            break;
                    }
                }
            });
            viewHolder.browse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("点击的position=" + position);
                    // Opens the goods detail page in LoadH5Activity with zoom animations, passing
                    // the page title and a URL built from the goods id.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "商品详情");
                    bundle.putString("url", "http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());
                    activityUtils.startActivity(LoadH5Activity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                }
            });
            viewHolder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(position);

                }
            });

            // 删除该商品
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(list.get(position).getGoodid(), position + "");
                    // The swiped-open row is closed with animation so its action buttons are
                    // hidden while the dialog is up.
                    viewHolder.slidItem.setStatus(SwipeListLayout.Status.Close, true);
                }
            });

            return convertView;
        }


        @Override
        public void onClick(View v) {
            // Reads the row index from the tags on viewHolder, which is the holder that getView
            // bound most recently.
            switch (v.getId()) {
                case R.id.sell_product:
                    showUpGoodsDialog(list.get((int) viewHolder.imgDelete.getTag()).getGoodid(), viewHolder.imgDelete.getTag() + "");
                    break;
                case R.id.delete:
                    showDeleteDialog(list.get((int) viewHolder.imgDelete.getTag()).getGoodid(), viewHolder.imgDelete.getTag() + "");
                    break;
                case R.id.img_delete:
                    LogUtils.i("点击了+" + viewHolder.imgDelete.getTag());
                    // Toggles the selected flag of the row stored in the tag and redraws the list.
                    if (list.get((int) viewHolder.imgDelete.getTag()).isSelected()) {
                        list.get((int) viewHolder.imgDelete.getTag()).setSelected(false);
                    } else {
                        list.get((int) viewHolder.imgDelete.getTag()).setSelected(true);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.edit:
                    Intent intent = new Intent(SerchActivity.this, HitGoodsActivity.class);
                    intent.putExtra("goodId", list.get((int) viewHolder.edit.getTag()).getGoodid());
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
            }
        }

        /**
         * On API 23 and above, without permission to draw overlays this opens the system overlay
         * permission screen and shows no dialog, so the user has to tap delete again. Otherwise,
         * and on older versions, it shows the confirm dialog.
         */
        private void showDeleteDialog(String goodsId, String position) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(SerchActivity.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    startActivity(intent);
                } else {
                    StyledDialog.buildIosAlert("温馨提示", "是否要删除该条商品信息", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                            StyledDialog.dismissLoading();
                        }

                        @Override
                        public void onSecond() {
                            // Confirming calls deleteGoods; on success the presenter's
                            // deleteSuccess removes the row by this position string.
                            presneter.deleteGoods(goodsId, position);
                        }
                    }).setBtnText("取消", "删除").show();
                }
            } else {
                StyledDialog.buildIosAlert("温馨提示", "是否要删除该条商品信息", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        StyledDialog.dismissLoading();
                    }

                    @Override
                    public void onSecond() {
                        presneter.deleteGoods(goodsId, position);
                    }
                }).setBtnText("取消", "删除").show();
            }

        }

        /**
         * Same overlay-permission check as showDeleteDialog. Confirming calls upGoods, and
         * upSuccess then removes the row.
         */
        private void showUpGoodsDialog(String goodsId, String position) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(SerchActivity.this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    startActivity(intent);
                } else {
                    StyledDialog.buildIosAlert("温馨提示", "是否要上架该商品", new MyDialogListener() {
                        @Override
                        public void onFirst() {
                        }

                        @Override
                        public void onSecond() {
                            presneter.upGoods(goodsId, position);
                        }
                    }).setBtnText("取消", "上架").show();
                }
            } else {
                StyledDialog.buildIosAlert("温馨提示", "是否要上架该商品", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        presneter.upGoods(goodsId, position);
                    }
                }).setBtnText("取消", "上架").show();
            }
        }

        /**
         * Binds the item_goods_manage views through ButterKnife; one holder is stored per recycled
         * row view.
         */
        class ViewHolder {
            @BindView(R.id.img_delete)
            ImageView imgDelete;
            @BindView(R.id.img_product)
            ImageView imgProduct;
            @BindView(R.id.mixedlot)
            ImageView mixedlot;
            @BindView(R.id.tv_product_name)
            TextView tvProductName;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.sales_num)
            TextView salesNum;
            @BindView(R.id.inventory)
            TextView inventory;
            @BindView(R.id.time2)
            TextView time2;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.ll_time2)
            LinearLayout llTime2;
            @BindView(R.id.list_item)
            RelativeLayout listItem;
            @BindView(R.id.browse)
            LinearLayout browse;
            @BindView(R.id.img_status)
            ImageView imgStatus;
            @BindView(R.id.tv_status)
            TextView tvStatus;
            @BindView(R.id.slod_out)
            LinearLayout slodOut;
            @BindView(R.id.share)
            LinearLayout share;
            @BindView(R.id.edit)
            LinearLayout edit;
            @BindView(R.id.delete)
            LinearLayout delete;
            @BindView(R.id.ll_bottom)
            LinearLayout llBottom;
            @BindView(R.id.forward_num)
            TextView forward_num;
            @BindView(R.id.ll_time)
            LinearLayout llTime;
            @BindView(R.id.slid_item)
            SwipeListLayout slidItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Keeps at most one row swiped open: when a row opens, every row recorded in sets is
         * closed with animation and dropped, then this row is recorded; when it closes, it is
         * dropped.
         */
        class MyOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {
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
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the clear and search buttons and hides cancel; empty text
            // reverses this, so search cannot be tapped with an empty field.
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            } else {
                btnClear.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void showShare(final int position) {
        // Reset so that onStop calls made while the share UI is up are counted from zero.
        isStop = 0;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(list.get(position).getName());
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());
        // text是分享文本
        oks.setText("我在优品汇发现一个不错的商品，分享给您!");
        oks.setImageUrl(NetClient.BASE_IMG_URL + list.get(position).getImg1());//分享网络图片
        oks.setUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://api.shop.example/html/proDetail.html?type=1&id=" + list.get(position).getGoodid());

        // A completed share earns points; errors are only logged.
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
                // If the activity stopped exactly twice since sharing began, the cancel is still
                // treated as a finished share and points are requested; any other count shows a
                // cancel toast.
                if (isStop == 2) {
                    addPoint();
                } else {
                    activityUtils.showToast("分享取消了");
                }
            }
        });
        oks.show(this);
    }

    private void addPoint() {
        // Posts the user's uid with uid_type and type both set to "1" to the share points
        // endpoint. The response's message is shown only when it parses and its code is 200; on an
        // error or any other code nothing is shown.
        Ion.with(this)
                .load("POST", NetClient.BASE_URL + "orders/share_integral")
                .setBodyParameter("uid", PersonalInformationUtils.getUid(this))
                .setBodyParameter("uid_type", "1")
                .setBodyParameter("type", "1")
                .as(new TypeToken<NoDataModel>() {
                }).setCallback(new FutureCallback<NoDataModel>() {
            @Override
            public void onCompleted(Exception e, NoDataModel result) {
                if (result != null && result.getCode() == 200) {
                    activityUtils.showToast(result.getMessage());
                }

            }
        });
    }
}
