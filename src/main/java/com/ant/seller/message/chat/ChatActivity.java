/*
 * Builds a chat screen whose list shows chat entries through a ChatAdapter, with a pull-to-refresh
 * frame around it. onCreate binds the views, sets the status bar and title, then builds the list
 * and adapter, then fills them with sample entries, then configures the refresh frame. The list
 * field and the adapter share state from initView onward: the adapter is built around the same
 * ArrayList that initData later adds to.
 */
package com.ant.seller.message.chat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.message.chat.adapter.ChatAdapter;
import com.ant.seller.message.chat.model.ChatModel;
import com.ant.seller.util.StatusUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class ChatActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.img_product)
    ImageView imgProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.send_expression)
    ImageView sendExpression;
    @BindView(R.id.tv_send_orther)
    ImageView tvSendOrther;
    @BindView(R.id.send_product)
    TextView sendProduct;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.sendvoice)
    ImageView sendvoice;
    private ChatAdapter adapter;
    /**
     * The adapter is constructed with this same list in initView, so entries added here are the
     * ones the adapter holds.
     */
    private ArrayList<ChatModel> chatModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before the init steps, because they use the bound views.
        // initView must run before initData, which adds to the list and adapter that initView
        // creates; in the other order both are still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        initActionBar();
        initView();
        initData();
        initRefresh();
    }

    /**
     * Both handler callbacks call refreshComplete at once, so a pull in either direction only
     * shows and then closes the header, and no data is loaded.
     */
    private void initRefresh() {
        pullToRefreshLayout.setResistance(1.7f);
        // With setPullToRefresh(false), the refresh fires on release, once the pull has passed 1.2
        // times the header height; a resistance of 1.7 makes the finger travel farther than the
        // header moves.
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // The close durations are in milliseconds: 200 ms for the frame and 1000 ms for the
        // header.
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                pullToRefreshLayout.refreshComplete();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullToRefreshLayout.refreshComplete();
            }
        });
    }

    private void initData() {
        // Two sample entries with fixed constructor arguments, shown until real data is wired in.
        ChatModel chatModel = new ChatModel(1);
        ChatModel chatModel2 = new ChatModel(5);
        chatModels.add(chatModel);
        chatModels.add(chatModel2);
        adapter.setNewData(chatModels);

    }

    private void initActionBar() {
        // The title is fixed text, not a value read from the intent.
        titleName.setText("示例商店");

    }

    private void initView() {
        chatModels = new ArrayList<>();
        adapter = new ChatAdapter(chatModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.title_back, R.id.tv_back, R.id.send_expression, R.id.tv_send_orther, R.id.sendvoice, R.id.send_product})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Of the bound click ids, only the title back button does anything: it closes this
                // activity.
                finish();
                break;
            case R.id.tv_back:

                break;
            case R.id.send_expression:

                break;
            case R.id.tv_send_orther:
                break;
            case R.id.sendvoice:

                break;
            case R.id.send_product:
                break;

        }
    }
}
