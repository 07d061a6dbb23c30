/*
 * Lets a seller change the goods total, the freight or single item prices of an unpaid order, then
 * submit the result. The order arrives as a serialized bean in the intent extra "data". Its store,
 * product and detail entries are flattened into mList for the adapter, and each detail gets a
 * share equal to its numprice over the original goods price. Editing the goods total or the
 * freight rewrites the bean's orderprice and spreads the goods amount over the details by those
 * shares. Editing one item's price works the other way and sums the details back into the totals.
 * On confirm, every detail's price is packed as JSON with the order number and totals and handed
 * to the presenter, which reports back through the ChangePriceView methods.
 */
package com.ant.seller.order.changeprice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.order.changeprice.adapter.ChangeAdapter;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.ant.seller.util.StatusUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangePriceActivity extends AppCompatActivity implements ChangeAdapter.ChangeGoodPriceCallBack, ChangePriceView {

    @BindView(R.id.et_freight)
    EditText etFreight;
    @BindView(R.id.et_total_price)
    EditText etTotalPrice;
    @BindView(R.id.origin_freight)
    TextView originFreight;
    @BindView(R.id.origin_price)
    TextView originPrice;
    @BindView(R.id.actual_price)
    TextView actualPrice;
    @BindView(R.id.drop_price)
    TextView dropPrice;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.sure)
    TextView sure;
    private ChangeAdapter adapter;
    /**
     * Flat adapter list ordered store, then its products, then each product's details; detail
     * entries have item type 2 and are the only ones priced or submitted.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * Two-decimal pattern used to round per-item shares and the difference label; it is created in
     * getDataFromIntent, so it exists before any watcher runs.
     */
    private DecimalFormat df;
    /**
     * Goods-only original price, the denominator of every detail's proportion.
     */
    private double originGoodsPrice;
    /**
     * Freight text last applied by the freight watcher, or "0.00" when that field is empty.
     */
    private String currentFare;
    private ActivityUtils activityUtils;
    private ChangePricePresneter presneter;
    /**
     * Set while calculte2 writes the recomputed goods total into etTotalPrice. That watcher then
     * updates orderprice but skips calculte, which would redistribute and overwrite the item
     * prices just edited, and it clears the flag again.
     */
    private boolean isGoodChange = false;
    /**
     * Order being edited. Its orderprice holds goods plus freight and shipping_fee holds the
     * freight, both as strings that are parsed again on every change.
     */
    private ToPayModel.DataBean dataBean;
    private double originProportion;
    private double originShipFreePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_price);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presneter = new ChangePricePresneter(this);
        activityUtils = new ActivityUtils(this);
        // Order matters here. getDataFromIntent fills the edit fields before initListener attaches
        // the watchers, so those first setText calls do not run calculte while adapter is still
        // null; initView also has to run before any watcher can fire.
        getDataFromIntent();
        initActionBar();
        initView();
        initListener();
    }

    private void initListener() {
        etFreight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty freight field counts as zero. The old fee is taken out of orderprice,
                // the fee becomes 0.00 and is added back, leaving orderprice as goods only; for
                // example, orderprice 110 with fee 10 becomes 100.0.
                if (TextUtils.isEmpty(s)) {
                    dataBean.setOrderprice(Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee()) + "");
                    dataBean.setShipping_fee("0.00");
                    dataBean.setOrderprice(Double.valueOf(dataBean.getOrderprice()) + Double.valueOf(dataBean.getShipping_fee()) + "");
                    currentFare = "0.00";
                } else {
                    // Double.valueOf cannot parse a lone dot, so it is replaced by 0; clearing and
                    // appending on the Editable re-enters this watcher before the code below
                    // continues.
                    if (s.toString().equals(".")) {
                        s.clear();
                        s.append("0");
                    }
                    // Swaps the old fee for the new one so orderprice keeps its goods part:
                    // orderprice 110, fee 10 and new text 15 give 100 and then 115.
                    dataBean.setOrderprice(Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee()) + "");
                    dataBean.setShipping_fee(s.toString());
                    dataBean.setOrderprice(Double.valueOf(dataBean.getOrderprice()) + Double.valueOf(dataBean.getShipping_fee()) + "");
                    currentFare = s.toString();
                }

                // A freight edit leaves the goods amount unchanged, but calculte still reapplies
                // the proportional shares, so earlier manual item prices are replaced by those
                // shares.
                calculte();

            }
        });
        etTotalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This field holds the goods amount only, so orderprice is rebuilt as that amount
                // plus the current fee; an empty field counts as zero goods.
                if (TextUtils.isEmpty(s)) {
                    dataBean.setOrderprice("" + (0.0 + Double.valueOf(dataBean.getShipping_fee())));
                } else {
                    if (s.toString().equals(".")) {
                        s.clear();
                        s.append("0");
                    }
                    dataBean.setOrderprice(Double.valueOf(s.toString()) + Double.valueOf(dataBean.getShipping_fee()) + "");
                }
                // Skipped when the text came from calculte2, because the item prices are already
                // the source of this total; resetting the flag lets the next user edit
                // redistribute again.
                if (!isGoodChange)
                    calculte();
                isGoodChange = false;
            }
        });
    }


    /**
     * Refreshes the totals from dataBean and spreads the goods amount over the detail entries by
     * proportion. The goods amount is orderprice minus shipping_fee when both shipping_fee and
     * originalprice are non-empty; otherwise it stays 0.
     */
    private void calculte() {
        adapter.setDontFoucus(false);
        double currentPrice = 0;
        if (!TextUtils.isEmpty(dataBean.getShipping_fee()) && !TextUtils.isEmpty(dataBean.getOriginalprice())) {
            currentPrice = Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee());
        } else if (TextUtils.isEmpty(dataBean.getShipping_fee()) && TextUtils.isEmpty(dataBean.getOriginalprice())) {
            currentPrice = 0;
        }

        originFreight.setText(dataBean.getShipping_fee());
        actualPrice.setText("" + StringUtils.formatStringToDecimals(Double.valueOf(Double.valueOf(dataBean.getShipping_fee()) + currentPrice)));
        // Compares the goods amount with the original goods price: higher shows a red rise, lower
        // shows a green drop, equal hides the label. Example: original 200 and goods 180 show a
        // drop of 20.00.
        if (currentPrice == Double.valueOf(dataBean.getOriginalprice())) {
            dropPrice.setVisibility(View.GONE);
        } else if (currentPrice > Double.valueOf(dataBean.getOriginalprice())) {
            dropPrice.setVisibility(View.VISIBLE);
            dropPrice.setTextColor(getResources().getColor(R.color.pure_red));
            dropPrice.setText("涨 ¥" + StringUtils.formatStringToDecimals(Double.valueOf(currentPrice - Double.valueOf(dataBean.getOriginalprice()))));
        } else if (currentPrice < Double.valueOf(dataBean.getOriginalprice())) {
            dropPrice.setVisibility(View.VISIBLE);
            dropPrice.setTextColor(getResources().getColor(R.color.green_send));
            dropPrice.setText("降 ¥" + StringUtils.formatStringToDecimals(Double.valueOf(Double.valueOf(dataBean.getOriginalprice()) - currentPrice)));
        }

        //比例,只管商品的钱
        double price = 0;
        // Each detail except the entry at the very end of mList gets its proportion of the goods
        // amount rounded to two decimals. That end entry takes the goods amount minus the running
        // sum, so rounding leftovers land on it. Example: goods 100 over three details of
        // proportion 1/3 give 33.33, 33.33 and 33.34.
        for (int i = 0; i < mList.size(); i++) {
            switch (mList.get(i).getItemType()) {
                case 2:
                    ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) mList.get(i);
                    if (i != mList.size() - 1) {
                        productDeatil.setChangePrice(Double.valueOf(df.format((Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee())) * productDeatil.getProportion())));
                        price += productDeatil.getChangePrice();
                    } else {
                        productDeatil.setChangePrice(currentPrice - price);
                    }
                    break;
                default:
                    break;
            }
        }
        // Rebinds every row so the new change prices show.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        rcProduct.setFocusable(false);
        // The adapter shares mList itself, so details appended in getDataFromIntent and prices set
        // in calculte appear after notifyDataSetChanged.
        adapter = new ChangeAdapter(mList, this);
        rcProduct.setLayoutManager(new LinearLayoutManager(this));
        rcProduct.setAdapter(adapter);
    }

    private void initActionBar() {
        titleName.setText("修改价格");
        line.setVisibility(View.GONE);
    }

    private void getDataFromIntent() {
        df = new DecimalFormat("######0.00");
        dataBean = (ToPayModel.DataBean) getIntent().getSerializableExtra("data");
        // Without the extra nothing is filled in and mList stays empty.
        if (dataBean != null) {
            currentFare = dataBean.getShipping_fee() + "";
            etFreight.setText(dataBean.getShipping_fee() + "");
            LogUtils.i("getOrderprice=" + dataBean.getOrderprice() + "getShipping_fee=" + dataBean.getShipping_fee());
            // The total field shows goods only, orderprice minus fee; for example, orderprice 120
            // and fee 20 show 100.0.
            etTotalPrice.setText(Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee()) + "");
            originFreight.setText(dataBean.getShipping_fee() + "");
            originPrice.setText(dataBean.getOriginalprice() + "");
            actualPrice.setText(dataBean.getOrderprice() + "");
            dropPrice.setVisibility(View.GONE);

            originGoodsPrice = Double.valueOf(dataBean.getOriginalprice());
            originShipFreePrice = Double.valueOf(dataBean.getShipping_fee());

            // First difference label, using the same rule as calculte but formatted with df.
            if (Double.valueOf(dataBean.getOriginalprice()) == Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee())) {
                dropPrice.setVisibility(View.GONE);
            } else if (Double.valueOf(dataBean.getOriginalprice()) < Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee())) {
                dropPrice.setVisibility(View.VISIBLE);
                dropPrice.setTextColor(getResources().getColor(R.color.pure_red));
                dropPrice.setText("涨 ¥" + df.format(Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee()) - Double.valueOf(dataBean.getOriginalprice())));
            } else if (Double.valueOf(dataBean.getOriginalprice()) > Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee())) {
                dropPrice.setVisibility(View.VISIBLE);
                dropPrice.setTextColor(getResources().getColor(R.color.green_send));
                dropPrice.setText("降 ¥" + df.format(Double.valueOf(dataBean.getOriginalprice()) - (Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee()))));
            }

            List<ToPayModel.DataBean.ChildBeanXX> storeModelList = new ArrayList<>();
            List<ToPayModel.DataBean.ChildBeanXX> data = dataBean.getChild();
            if (dataBean != null && dataBean.getChild().size() != 0) {
                for (int storeIndex = 0; storeIndex < data.size(); storeIndex++) {
                    ToPayModel.DataBean.ChildBeanXX storeModel = data.get(storeIndex);
                    List<ToPayModel.DataBean.ChildBeanXX.ChildBeanX> productInfoList = new ArrayList<>();
                    for (int i = 1; i < storeModel.getChild().size(); i++) {
                        ToPayModel.DataBean.ChildBeanXX.ChildBeanX productInfo = storeModel.getChild().get(i);

                        List<ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> deatilList = new ArrayList<>();
                        for (int j = 1; j < productInfo.getChild().size(); j++) {
                            for (int k = 0; k < productInfo.getChild().get(j).size(); k++) {
                                ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil = productInfo.getChild().get(j).get(k);
                                deatilList.add(productDeatil);
                            }
                        }
                        productInfoList.add(productInfo);
                    }
                    storeModelList.add(storeModel);
                }
                // Flattens the order depth-first: each store, then each of its products, then
                // every detail in every inner list of that product. Each detail starts with its
                // subtotal as change price and gets numprice over the original goods price as
                // proportion; for example, numprice 50 and original goods 200 give 0.25.
                for (int i = 0; i < storeModelList.size(); i++) {
                    mList.add(storeModelList.get(i));
                    for (int j = 0; j < storeModelList.get(i).getChild().size(); j++) {
                        mList.add(storeModelList.get(i).getChild().get(j));
                        for (int k = 0; k < storeModelList.get(i).getChild().get(j).getChild().size(); k++) {
                            for (int l = 0; l < storeModelList.get(i).getChild().get(j).getChild().get(k).size(); l++) {
                                storeModelList.get(i).getChild().get(j).getChild().get(k).get(l).setChangePrice(Double.valueOf(storeModelList.get(i).getChild().get(j).getChild().get(k).get(l).getSubtotal()));
                                storeModelList.get(i).getChild().get(j).getChild().get(k).get(l).setProportion(storeModelList.get(i).getChild().get(j).getChild().get(k).get(l).getNumprice() / originGoodsPrice);
                                mList.add(storeModelList.get(i).getChild().get(j).getChild().get(k).get(l));
                            }
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.title_back, R.id.sure})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.title_back:
                DialogUtils.sureFinish(this);
                break;

            case R.id.sure:
                boolean havePriceZore = false;
                //存放商品
                ArrayList<ChangePricePostModel> postModels = new ArrayList<>();
                // Only detail entries are posted. The good_id comes from the parent product row
                // that the adapter reports for each detail, while color, size and price come from
                // the detail itself.
                for (int i = 0; i < mList.size(); i++) {
                    switch (mList.get(i).getItemType()) {
                        case 2:
                            ChangePricePostModel changePricePostModel = new ChangePricePostModel();
                            ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean prodetail = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) mList.get(i);
                            ToPayModel.DataBean.ChildBeanXX.ChildBeanX productInfo = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX) adapter.getItem(adapter.getParentPosition(prodetail));
                            changePricePostModel.setColor_id(prodetail.getColor_id());
                            changePricePostModel.setGood_id(productInfo.getGood_id() + "");
                            changePricePostModel.setGoodprice(prodetail.getChangePrice() + "");
                            changePricePostModel.setSize_id(prodetail.getSize_id());
                            postModels.add(changePricePostModel);
                            // An exact zero change price on any detail switches to the warning
                            // dialog instead of the plain confirm.
                            if (prodetail.getChangePrice() == 0) {
                                havePriceZore = true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                Gson gson = new Gson();
                String result = gson.toJson(postModels);
                // Request fields: seller id, order number, orderprice as a number, freight as
                // typed, and the per-item list as a JSON array string.
                Map<String, Object> map = new HashMap<>();
                map.put("suid", PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
                map.put("ordernumber", dataBean.getOrdernumber());
                map.put("orderprice", Double.valueOf(dataBean.getOrderprice()));
                map.put("shipping_fee", dataBean.getShipping_fee());
                map.put("ordergoods", result);
                if (havePriceZore) {
                    haveZore(map);
                } else
                    sureSubmit(map);
                break;
        }

    }

    @Override
    public void changeGoodPrice(int adapterPosition) {
        // Ignores calls that arrive while a recompute from an item edit is already running.
        if (!isGoodChange) {
            isGoodChange = true;
            calculte2();
        }
    }

    /**
     * Inverse of calculte. It sums the change prices of all detail entries, sets orderprice to
     * that sum plus the fee, and writes the goods sum into etTotalPrice, whose watcher sees
     * isGoodChange and leaves the item prices alone. Example: details 40 and 55 with fee 10 give
     * orderprice 105 and a total field of 95.0.
     */
    private void calculte2() {
        double currentGoodsPrice = 0;
        for (int i = 0; i < mList.size(); i++) {
            switch (mList.get(i).getItemType()) {
                case 2:
                    ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean predetail = (ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean) mList.get(i);
                    currentGoodsPrice += predetail.getChangePrice();
                    break;
                default:
                    break;
            }
        }
        dataBean.setOrderprice("" + StringUtils.formatStringToDecimals(Double.valueOf(Double.valueOf(dataBean.getShipping_fee()) + currentGoodsPrice)));
        double currentPrice = 0;
        // Unlike calculte, currentPrice here is the full orderprice including freight, because
        // actualPrice shows the payable total.
        if (!TextUtils.isEmpty(dataBean.getShipping_fee()) && !TextUtils.isEmpty(dataBean.getOrderprice())) {
            currentPrice = Double.valueOf(dataBean.getOrderprice());
        } else if (TextUtils.isEmpty(dataBean.getShipping_fee()) && TextUtils.isEmpty(dataBean.getOrderprice())) {
            currentPrice = 0;
        }
        actualPrice.setText("" + StringUtils.formatStringToDecimals(Double.valueOf(currentPrice)));
        etTotalPrice.setText(Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee()) + "");
        // Same difference rule as calculte, applied to the goods part of the new orderprice.
        if (Double.valueOf(dataBean.getOriginalprice()) == Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee())) {
            dropPrice.setVisibility(View.GONE);
        } else if (Double.valueOf(dataBean.getOriginalprice()) < Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee())) {
            dropPrice.setVisibility(View.VISIBLE);
            dropPrice.setTextColor(getResources().getColor(R.color.pure_red));
            dropPrice.setText("涨 ¥" + df.format(Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee()) - Double.valueOf(dataBean.getOriginalprice())));
        } else if (Double.valueOf(dataBean.getOriginalprice()) > Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee())) {
            dropPrice.setVisibility(View.VISIBLE);
            dropPrice.setTextColor(getResources().getColor(R.color.green_send));
            dropPrice.setText("降 ¥" + df.format(Double.valueOf(dataBean.getOriginalprice()) - (Double.valueOf(dataBean.getOrderprice()) - Double.valueOf(dataBean.getShipping_fee()))));
        }
    }

    @Override
    public void showProgress() {
        // Loading dialog shown while the presenter sends the change.
        StyledDialog.buildLoading("修改中").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void changePriceSuccess() {
        // On success the user gets a toast and the screen closes.
        showMsg("修改价格成功");
        finish();

    }

    @Override
    public void changePriceFiled() {

    }

    @Override
    public void showMsg(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void onBackPressed() {
        // The back key leads to the same confirm-before-leaving step as the title arrow.
        DialogUtils.sureFinish(this);
    }

    /**
     * Asks for confirmation before passing the map to the presenter. On API 23 and later the
     * dialog only appears when the app may draw overlays; otherwise the system overlay settings
     * screen opens and nothing is submitted, so the user has to press confirm again afterwards.
     */
    public void sureSubmit(final Map<String, Object> map) {
        if (Build.VERSION.SDK_INT >= 23) {

            if (!Settings.canDrawOverlays(this)) {

                //若没有权限，提示获取.

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);

                startActivity(intent);

            } else {

                StyledDialog.buildIosAlert("温馨提示", "确定要修改价格吗？", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                        // Only the second button, labelled as confirm, submits; the first (cancel)
                        // does nothing.
                        presneter.changePiewrice(map);
                    }
                }).setBtnText("取消", "确定").show();

            }

        } else

        {

            StyledDialog.buildIosAlert("温馨提示", "确定要修改价格吗？", new MyDialogListener() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    presneter.changePiewrice(map);
                }
            }).setBtnText("取消", "确定").show();
        }

    }
    /**
     * Same flow as sureSubmit, but on API 23 and later the dialog warns that an item price is 0;
     * below API 23 it shows the plain confirm text instead.
     */
    public void haveZore(final Map<String, Object> map) {
        if (Build.VERSION.SDK_INT >= 23) {

            if (!Settings.canDrawOverlays(this)) {

                //若没有权限，提示获取.

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);

                startActivity(intent);

            } else {

                StyledDialog.buildIosAlert("温馨提示", "您有商品价格为0，确定要这么修改吗？", new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {
                        presneter.changePiewrice(map);
                    }
                }).setBtnText("取消", "确定").show();

            }

        } else

        {

            StyledDialog.buildIosAlert("温馨提示", "确定要修改价格吗？", new MyDialogListener() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {
                    // Submits the same map as the warning path above, once the user confirms.
                    presneter.changePiewrice(map);
                }
            }).setBtnText("取消", "确定").show();
        }

    }
}
