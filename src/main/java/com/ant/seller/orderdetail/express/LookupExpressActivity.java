/*
 * Shows the tracking history of one order next to the goods in that order, with no actions beyond
 * going back. onCreate binds the views. initList then builds the three adapters, and
 * getDataFromIntent reads the order number and order bean from the launching intent and fills the
 * goods list. initData asks LookupExpressPresenter for tracking by that order number. The
 * presenter answers through the LookupExpressView callbacks: setData fills the time and message
 * lists and sizes the timeline, nodata switches to the empty view, and showProgress and
 * hideProgress wrap the request in a loading dialog.
 */
package com.ant.seller.orderdetail.express;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customview.CustomListView;
import com.ant.seller.customview.TimeLineView;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.orderdetail.express.adapter.ExpressMessageAdapter;
import com.ant.seller.orderdetail.express.adapter.ExpressTimeAdapter;
import com.ant.seller.orderdetail.express.adapter.OrdeerDetailAdapter;
import com.ant.seller.orderdetail.express.model.LookupExpressModel;
import com.ant.seller.orderdetail.express.presenter.LookupExpressPresenter;
import com.ant.seller.orderdetail.express.view.LookupExpressView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流（无操作）
 *
 */
public class LookupExpressActivity extends AppCompatActivity implements LookupExpressView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.time_line)
    TimeLineView timeLine;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.waybill_number)
    TextView waybillNumber;
    @BindView(R.id.ll_nodata)
    TextView llNodata;
    @BindView(R.id.time_list)
    CustomListView timeList;
    @BindView(R.id.message_list)
    CustomListView messageList;
    @BindView(R.id.ll_waybill)
    LinearLayout llWaybill;
    @BindView(R.id.logistics_info)
    LinearLayout logisticsInfo;
    @BindView(R.id.shopping_list)
    RecyclerView shoppingList;
    private ActivityUtils activityUtils;
    private LookupExpressPresenter presenter;
    /**
     * Parallel lists filled by setData: index i of timeDataList and messageDataList hold the time
     * and the text of the same tracking entry. Both are the backing lists of their adapters, so
     * they are changed in place rather than replaced.
     */
    private List<String> timeDataList;
    private List<String> messageDataList;
    private ExpressTimeAdapter timeAdapter;
    private ExpressMessageAdapter messageAdapter;
    private OrdeerDetailAdapter adapter;
    /**
     * Flat sequence of store, product and spec entries shown by shoppingList; built by
     * getDataFromIntent and handed to the adapter both at construction and through setNewData.
     */
    private List<MultiItemEntity> mList =new ArrayList<>();
    private String ordernumber;
    /**
     * Order bean passed under the "databean" extra; when it is null the goods list stays empty.
     */
    private ToPayModel.DataBean databean;
    @BindView(R.id.shop_delivery_address)
    RelativeLayout shopDeliveryAddress;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookup_express);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this );
        activityUtils = new ActivityUtils(this);
        presenter = new LookupExpressPresenter(this);
        titleName.setText("查看物流");
        // initList must run before getDataFromIntent, which calls adapter.setNewData, and
        // getDataFromIntent must run before initData, which sends ordernumber to the presenter.
        initList();
        getDataFromIntent();
        initData();
    }

    private void initData() {
        presenter.logistics(ordernumber);
    }

    private void getDataFromIntent() {
        // The order number is shown in the header and also decides which tracking the presenter
        // fetches.
        ordernumber=this.getIntent().getExtras().getString("ordernumber");
        databean=(ToPayModel.DataBean)this.getIntent().getExtras().getSerializable("databean");
        orderNumber.setText(ordernumber);

        List<ToPayModel.DataBean.ChildBeanXX> data = new ArrayList<>();
        if (databean != null) {
            data = databean.getChild();
        }
        // A null bean, or one with no stores, skips the flattening, so setNewData below receives
        // an empty list.
        if (databean != null && databean.getChild().size() != 0) {

            // Collects each store of data, in order, for the flattening below.
            List<ToPayModel.DataBean.ChildBeanXX> storeModelList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ToPayModel.DataBean.ChildBeanXX storeModel = data.get(i);
                //商品数据容器
                List<ToPayModel.DataBean.ChildBeanXX.ChildBeanX> productInfoList = new ArrayList<>();
                for (int m = 1; m < storeModel.getChild().size(); m++) {
                    ToPayModel.DataBean.ChildBeanXX.ChildBeanX productInfo = storeModel.getChild().get(m);

                    //商品详情数据容器
                    List<ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> deatilList = new ArrayList<>();
                    for (int n = 1; n < productInfo.getChild().size(); n++) {
                        for (int j = 0; j < productInfo.getChild().get(n).size(); j++) {
                            ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil = productInfo.getChild().get(n).get(j);
                            deatilList.add(productDeatil);

                        }
                    }
                    productInfoList.add(productInfo);
                }
                storeModelList.add(storeModel);
            }

            //设置店铺头部
            for (int i = 0; i < storeModelList.size(); i++) {
                mList.add(storeModelList.get(i));

                //设置商品类型
                for (int j = 0; j < storeModelList.get(i).getChild().size(); j++) {
                    mList.add(storeModelList.get(i).getChild().get(j));

                    //设置商品尺寸规格
                    for (int n = 0; n < storeModelList.get(i).getChild().get(j).getChild().size(); n++) {
                        for (int k = 0; k < storeModelList.get(i).getChild().get(j).getChild().get(n).size(); k++) {
                            mList.add(storeModelList.get(i).getChild().get(j).getChild().get(n).get(k));
                        }
                    }
                }

            }
        }
        adapter.setNewData(mList);
    }
    private void initList() {
        timeDataList = new ArrayList<>();
        timeAdapter = new ExpressTimeAdapter(this, timeDataList);
        timeList.setAdapter(timeAdapter);
        timeAdapter.notifyDataSetChanged();

        messageDataList = new ArrayList<>();
        messageAdapter = new ExpressMessageAdapter(this, messageDataList);
        messageList.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();

        timeList.setFocusable(false);
        messageList.setFocusable(false);




        //设置商品

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        shoppingList.setLayoutManager(layoutManager);
        adapter = new OrdeerDetailAdapter(mList);
        shoppingList.setAdapter(adapter);
    }

    /**
     * Called with the number of tracking entries so the timeline has one node per row of the time
     * and message lists; nodata passes 0.
     */
    private void initTimeLine(int number) {
        timeLine.setTimelineCount(number);
        timeLine.setTimelineRadius(11);
        timeLine.setTimelineWidth(2);
        timeLine.setTimelineRadiusDistance(200);
    }


    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showProgress() {
        // The loading dialog is tied to this activity, and hideProgress closes it through
        // StyledDialog.dismissLoading.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String message) {
        activityUtils.showToast(message);
    }

    @Override
    public void setData(String express_name, String express_code, List<LookupExpressModel.DataBean> data) {
        tvExpressName.setText(express_name);
        waybillNumber.setText(express_code);

        if (data != null) {
            llNodata.setVisibility(View.GONE);
            logisticsInfo.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                // Entries are appended to the existing lists, so a second call adds its rows after
                // the first ones.
                timeDataList.add(data.get(i).getTime());
                messageDataList.add(data.get(i).getContext());
            }
            // The timeline is sized before the adapters are refreshed, using the same count as the
            // rows just added.
            initTimeLine(data.size());
            timeAdapter.notifyDataSetChanged();
            messageAdapter.notifyDataSetChanged();
        } else {
            llNodata.setVisibility(View.VISIBLE);
            logisticsInfo.setVisibility(View.GONE);
        }
    }
    @Override
    public void nodata(){
        // Same visibility switch as a null list in setData, plus a zero-node timeline; any rows
        // already in the time and message lists are left as they are.
        llNodata.setVisibility(View.VISIBLE);
        logisticsInfo.setVisibility(View.GONE);
        initTimeLine(0);
    }
}
