/*
 * Shows the user's system messages as a paged list with pull-down refresh and pull-up load more,
 * backed by MessagePresenter. Every full reload goes through loadData, which resets paging, clears
 * the list and requests page 1. onResume, the no-data text, the retry button and each successful
 * read or read-all call it. Load more requests the page after loadedPage, and setData appends
 * results and advances loadedPage only when a list arrives. Tapping a row marks it read and, if it
 * has a link, opens that link with a VIEW intent.
 */
package com.ant.seller.message.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.ant.seller.message.adapter.MessageListAdapter;
import com.ant.seller.message.model.MessageModel;
import com.ant.seller.message.presenter.MessagePresenter;
import com.ant.seller.message.view.MessageView;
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

public class MessageListActivity extends AppCompatActivity implements MessageView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.nodata)
    TextView nodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    /**
     * Page of the request in flight. setData compares it with 1 to tell a first load from load
     * more, so it must be set before each request is sent.
     */
    private int page = 1;
    /**
     * Highest page whose results were appended; 0 means nothing has loaded since the last reset.
     */
    private int loadedPage = 0;
    private int limit = 10;
    private MessageListAdapter listAdapter;
    /**
     * Backing list handed to the adapter in setData and read by the click handler by position. It
     * is cleared on reload and appended once per page.
     */
    private List<MessageModel> data = new ArrayList<>();
    private MessagePresenter messagePresenter;
    private ActivityUtils activityUtils;
    /**
     * Request parameters reused across calls. Each request rewrites all four keys, so the page
     * value is always the current one.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        messagePresenter = new MessagePresenter(this);
        initActionBar();
        // initList must run here, before onResume, because loadData calls
        // listAdapter.notifyDataSetChanged.
        initList();
        initRefresh();
    }

    private void initActionBar() {
        titleName.setText("系统消息");
        titleRight.setText("全部已读");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // PtrDefaultHandler2 handles both directions: pulling down reloads from page 1, and
        // pulling up asks for the next page.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests the page after the last one that arrived, so a failed load more retries it.
                page = loadedPage + 1;
                map.put("uid", PersonalInformationUtils.getUid(MessageListActivity.this));
                map.put("uid_type", "2");
                map.put("page", page + "");
                map.put("limit", limit + "");
                // Example: with loadedPage at 2 this asks for page 3. If page 3 comes back null,
                // loadedPage stays 2 and the next pull asks for page 3 again.
                messagePresenter.getMessageList(map);
            }
        });
    }

    private void loadData() {
        // Paging resets before the list is cleared, and the adapter is notified at once, so the
        // old rows vanish while page 1 loads.
        page = 1;
        loadedPage = 0;
        data.clear();
        listAdapter.notifyDataSetChanged();
        map.put("uid", PersonalInformationUtils.getUid(MessageListActivity.this));
        map.put("uid_type", "2");
        map.put("page", page + "");
        map.put("limit", limit + "");
        messagePresenter.getMessageList(map);
    }

    private void initList() {
        listAdapter = new MessageListAdapter(this);
        messageList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes data, the same list the adapter was given in setData. A
                // successful read calls success, which reloads the whole list.
                messagePresenter.read(data.get(position).getMsg_id());
                if (!TextUtils.isEmpty(data.get(position).getMsg_link())) {
                    Intent intent = new Intent();
                    // This is the standard view action, so the system picks an app that can open
                    // the link's URI.
                    intent.setAction("android.intent.action.VIEW");
                    Uri url = Uri.parse(data.get(position).getMsg_link());
                    intent.setData(url);
                    startActivity(intent);
                }
            }
        });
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

    /**
     * On page 1 a null list shows the no-data view, while on later pages it shows a toast instead.
     * loadedPage moves only when a list arrives. An empty but non-null first page hides the
     * no-data view and leaves the list blank. Example: page 3 returns null, so the toast shows,
     * loadedPage stays 2 and data is unchanged.
     */
    @Override
    public void setData(List<MessageModel> list) {
        if (page == 1) {
            if (list == null) {
                llNodata.setVisibility(View.VISIBLE);
            } else {
                llNodata.setVisibility(View.GONE);
                loadedPage = page;
                data.addAll(list);
            }
        } else {
            llNodata.setVisibility(View.GONE);
            if (list == null) {
                activityUtils.showToast("暂无更多数据");
            } else {
                loadedPage = page;
                data.addAll(list);
            }
        }
        // The same data list is passed on each call, so the adapter and the click handler see the
        // same rows.
        listAdapter.setData(data);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void complete() {
        // Ends the pull-down or pull-up animation. The presenter calls this on every response and
        // on every failure.
        pullToRefreshLayout.refreshComplete();
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.nodata, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                confirmDialog();
                break;
            // The no-data text and the retry button both do a full reload from page 1.
            case R.id.nodata:
                loadData();
                break;
            case R.id.tv_retry:
                loadData();
                break;
        }
    }

    private void confirmDialog(){
        //弹出悬浮窗消息
        StyledDialog.buildIosAlert("温馨提示", "确定要全部标记已读吗?", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                // Only the confirm button sends read-all. On code 200 the presenter calls success,
                // which reloads the list.
                messagePresenter.readAllMessage(PersonalInformationUtils.getUid(MessageListActivity.this),"2");
            }
        }).setBtnText("取消", "确定").setActivity(this).show();
    }

    @Override
    public void success() {
        // Runs after a single read and after read-all; both reload from page 1.
        loadData();
    }
}
