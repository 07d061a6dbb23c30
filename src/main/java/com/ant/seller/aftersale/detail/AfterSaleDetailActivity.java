/*
 * Shows the details of one refund request and lets the seller approve, reject or confirm it.
 * onCreate binds the views and sets up the list, then reads a serialized order from the "with"
 * intent extra. initView fills the labels from that order, picks a status text and bottom buttons
 * from its status code, and flattens the nested store, product and detail lists into one
 * multi-type list for the adapter. Tapping approve or reject opens a confirmation dialog. Its
 * confirm branch sends the seller's suid and the order number to the presenter, and each outcome
 * callback closes the screen.
 */
package com.ant.seller.aftersale.detail;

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
import com.ant.seller.aftersale.adapter.AfterSaleDetailAdapter;
import com.ant.seller.aftersale.detail.presenter.AfterSaleDetailPresenter;
import com.ant.seller.aftersale.protocol.ProtocolActivity;
import com.ant.seller.order.order.withdraw.model.WitnDrawModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view. The three outcome callbacks (agree, disAgree and recivedGood) each
 * end the activity, so after any successful decision the user is returned to the previous screen.
 */
public class AfterSaleDetailActivity extends AppCompatActivity implements AfterSaleDetailView{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.color_size)
    RecyclerView colorSize;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rl_deal_detail)
    RelativeLayout rlDealDetail;
    @BindView(R.id.rl_order_detail)
    RelativeLayout rlOrderDetail;
    @BindView(R.id.tv_drawback_type)
    TextView tvDrawbackType;
    @BindView(R.id.tv_product_status)
    TextView tvProductStatus;
    @BindView(R.id.tv_drawback_money)
    TextView tvDrawbackMoney;
    @BindView(R.id.tv_drawback_result)
    TextView tvDrawbackResult;
    @BindView(R.id.tv_drawback_id)
    TextView tvDrawbackId;
    @BindView(R.id.tv_drawback_time)
    TextView tvDrawbackTime;
    @BindView(R.id.tv_canle_drawback)
    TextView tvCanleDrawback;
    @BindView(R.id.tv_allow_drawback)
    TextView tvAllowDrawback;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.lin_dig)
    View linDig;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    private ActivityUtils mActivityUtils;
    private AfterSaleDetailAdapter adapter;
    /**
     * Flattened rows shown by the adapter. The adapter receives this same list object, and
     * initView clears it before refilling.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Stays null when the intent has no extras. In that case the labels keep their layout text and
     * the list stays empty.
     */
    private WitnDrawModel.DataBean dataBean;
    private AfterSaleDetailPresenter presenter;
    @BindView(R.id.tv_drawback_status)
    TextView tvDrawbackStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_detail);
        // Binding must happen before anything touches the annotated views, including titleName and
        // the RecyclerView set up in initlist.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        presenter = new AfterSaleDetailPresenter(this);
        titleName.setText("退款详情");
        // The adapter has to exist before getDataFromIntent, because initView ends by calling
        // adapter.setNewData.
        initlist();
        getDataFromIntent();
    }

    private void initlist() {
        colorSize.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AfterSaleDetailAdapter(mList);
        colorSize.setAdapter(adapter);
        colorSize.setFocusable(false);
    }

    private void getDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // The order arrives as a Serializable under the key "with". The cast assumes the
            // sender stored a WitnDrawModel.DataBean there.
            dataBean = (WitnDrawModel.DataBean) getIntent().getExtras().getSerializable("with");
        }
        initView();
    }

    private void initView() {
        // Clearing first means a repeated call rebuilds the rows instead of appending a second
        // copy.
        mList.clear();
        if (dataBean != null){
            // Appending an empty string turns the refund amount into text. The same value is shown
            // twice, here and in tvMoney.
            tvDrawbackMoney.setText(dataBean.getRefund_money()+"");
            tvDrawbackType.setText(dataBean.getGiveup());
            tvProductStatus.setText(dataBean.getRefund_type());
            tvMoney.setText(dataBean.getRefund_money()+"");
            tvDrawbackResult.setText(dataBean.getRefund_reason());
            tvDrawbackId.setText(dataBean.getOrdernumber());
            tvDrawbackTime.setText(dataBean.getRefund_time());
            // The status code decides the status label and which bottom actions remain. For
            // example, "1" hides the reject button and its divider and relabels the approve button
            // to confirm receipt and refund. "0", "3", "4" and "5" hide the whole bottom bar.
            switch (dataBean.getStatuscode()){
                case "0":
                    bottom.setVisibility(View.GONE);
                    tvDrawbackStatus.setText("拒绝退款");
                    break;
                case "1":
                    tvDrawbackStatus.setText("退款中");
                    linDig.setVisibility(View.GONE);
                    tvCanleDrawback.setVisibility(View.GONE);
                    tvAllowDrawback.setText("确认收货并退款");
                    bottom.setVisibility(View.VISIBLE);
                    break;
                // For "2" the bottom bar and both buttons keep their layout state. This is also
                // the only status for which the reject dialog sends a request.
                case "2":
                    tvDrawbackStatus.setText("待审核");
                    break;
                case "3":
                    bottom.setVisibility(View.GONE);
                    tvDrawbackStatus.setText("退款中");
                    break;
                case "4":
                    tvDrawbackStatus.setText("已退款");
                    bottom.setVisibility(View.GONE);
                    break;
                case "5":
                    tvDrawbackStatus.setText("已取消退款");
                    bottom.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Reading getChild().size() here requires the order's child list to be non-null.
            LogUtils.i("传进来的是数据="+dataBean.getChild().size());

            List<WitnDrawModel.DataBean.ChildBeanXX> data = new ArrayList<>();
            data = dataBean.getChild();
            if (dataBean != null){
                // With no child entries the nested loops are skipped, but setNewData below still
                // runs with the cleared, empty list.
                if (dataBean.getChild().size() != 0){
                    // Collects every store entry in its original order into storeModelList, which
                    // the flattening loop below walks.
                    List<WitnDrawModel.DataBean.ChildBeanXX> storeModelList = new ArrayList<>();
                    for (int storeIndex = 0; storeIndex < data.size(); storeIndex++) {
                        WitnDrawModel.DataBean.ChildBeanXX storeModel = data.get(storeIndex);
                        List<WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX> productInfoList = new ArrayList<>();
                        for (int i = 1; i < storeModel.getChild().size(); i++) {
                            WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX productInfo = storeModel.getChild().get(i);
                            List<WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> deatilList = new ArrayList<>();
                            for (int j = 1; j < productInfo.getChild().size(); j++) {
                                for (int k = 0; k < productInfo.getChild().get(j).size(); k++) {
                                    WitnDrawModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil = productInfo.getChild().get(j).get(k);
                                    deatilList.add(productDeatil);
                                }
                            }
                            productInfoList.add(productInfo);
                        }
                        storeModelList.add(storeModel);
                    }

                    // flatten stores, their products and the product detail rows into one adapter list
                    for (int i = 0;i<storeModelList.size();i++){
                        // Rows are added depth-first: the store, then each product followed by all
                        // of that product's detail items. For example, store A with product P
                        // whose child groups are [[d1, d2], [d3]] yields A, P, d1, d2, d3.
                        mList.add((storeModelList.get(i)));
                        for (int j = 0;j<storeModelList.get(i).getChild().size();j++){
                            mList.add(storeModelList.get(i).getChild().get(j));
                            for (int k = 0;k<storeModelList.get(i).getChild().get(j).getChild().size();k++){
                                // Each product's child is a list of groups, so two inner loops are
                                // needed to reach the individual detail items.
                                for (int l = 0;l<storeModelList.get(i).getChild().get(j).getChild().get(k).size();l++){
                                    mList.add(storeModelList.get(i).getChild().get(j).getChild().get(k).get(l));
                                }

                            }
                        }
                    }
                }
                // Hands the filled list to the adapter so it redraws with the new rows.
                adapter.setNewData(mList);
            }
        }

    }

    @OnClick({R.id.title_back, R.id.rl_deal_detail, R.id.rl_order_detail, R.id.tv_canle_drawback, R.id.tv_allow_drawback})
    public void onClick(View view) {
        // A fresh Bundle is made on every click. Only the deal-detail branch fills it, to tell
        // ProtocolActivity which title to show.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_deal_detail:
                bundle.putString("title", "用户协议");
                // Opens the protocol screen with zoom enter and exit animations.
                mActivityUtils.startActivity(ProtocolActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.tv_canle_drawback:
                confirmCancel();
                break;
            case R.id.tv_allow_drawback:
                confirmDrawback();
                break;

        }
    }

    /**
     * Confirms approval.
     */
    private void confirmDrawback() {
        // The first button cancels and the second confirms. Only confirming can trigger a network
        // request.
        StyledDialog.buildIosAlert("温馨提示", "确定要同意退款?", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                // The same approve button maps to two requests. Code "2" calls agreeRefund and
                // code "1" calls sureRefund, matching the relabelled button for status "1". Any
                // other code does nothing.
                switch (dataBean.getStatuscode()){
                    case "2":
                        Map<String,Object> map = new HashMap<>();
                        // Both requests carry the same two fields: the logged-in seller's suid and
                        // this order's number.
                        map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(AfterSaleDetailActivity.this).getSuid());
                        map.put("ordernumber",dataBean.getOrdernumber());
                        presenter.agreeRefund(map);
                        break;
                    case "1":
                        Map<String,Object> map1 = new HashMap<>();
                        map1.put("suid", PersonalInformationUtils.getUserModelInformationUtils(AfterSaleDetailActivity.this).getSuid());
                        map1.put("ordernumber",dataBean.getOrdernumber());
                        presenter.sureRefund(map1);
                        break;
                    default:
                        break;
                }
            }
        }).setBtnText("取消", "确定").setActivity(this).show();
    }

    /**
     * Confirms rejection.
     */
    private void confirmCancel() {
        StyledDialog.buildIosAlert("温馨提示", "确定要拒绝退款?", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                // Rejection is only sent for status "2". Status "1" already hides this button in
                // initView.
                switch (dataBean.getStatuscode()){
                    case "2":
                        Map<String,Object> map = new HashMap<>();
                        map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(AfterSaleDetailActivity.this).getSuid());
                        map.put("ordernumber",dataBean.getOrdernumber());
                        presenter.disagreeRefund(map);
                        break;
                    default:
                        break;
                }
            }
        }).setBtnText("取消", "确定").setActivity(this).show();
    }
    @Override
    public void showProgress() {
        // The loading dialog stays on screen until hideProgress dismisses it.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void disAgree() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void agree() {
        finish();
    }

    @Override
    public void recivedGood() {
        finish();
    }
}
