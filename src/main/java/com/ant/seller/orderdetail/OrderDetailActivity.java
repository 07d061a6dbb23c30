/*
 * Shows one order in detail for the seller, with buyer contact, timeline, address, prices and a
 * list of the items bought, all taken from a serialized order passed in the launching intent.
 * onCreate binds the views, sets up a list that does not scroll, then fills every view once from
 * the intent. The intent's status code decides whether a bottom button appears and what it does:
 * ship the order or view its logistics. Click handling uses the same order object and status to
 * start the chat, dialer, shipping or tracking screens, so those actions depend on
 * getDataFromIntent having run first.
 */
package com.ant.seller.orderdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fastsend.send.SendProductActivity;
import com.ant.seller.message.chat.ChatNewActivity;
import com.ant.seller.net.NetClient;
import com.ant.seller.order.order.topay.model.ToPayModel;
import com.ant.seller.orderdetail.express.LookupExpressActivity;
import com.ant.seller.orderdetail.express.adapter.OrdeerDetailAdapter;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.RegexUtils;
import com.ant.seller.util.StatusUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态列表（全部、待付款、待发货、待收货、售后/退款、已完成）的订单进入订单详情
 */
public class OrderDetailActivity extends AppCompatActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_dial)
    ImageView ivDial;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_receive_time)
    TextView tvReceiveTime;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_express_id)
    TextView tvExpressId;
    @BindView(R.id.iv_new_product)
    ImageView ivNewProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_color)
    TextView tvProductColor;
    @BindView(R.id.tv_product_size)
    TextView tvProductSize;
    @BindView(R.id.tv_sort_count)
    TextView tvSortCount;
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_buyer_address)
    TextView tvBuyerAddress;
    @BindView(R.id.tv_buyer_message)
    TextView tvBuyerMessage;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_express_money)
    TextView tvExpressMoney;
    @BindView(R.id.tv_lookup_express)
    TextView tvLookupExpress;

    @BindView(R.id.tv_buyer_name)
    TextView tvBuyerName;
    @BindView(R.id.shopping_list)
    RecyclerView shoppingList;

    /**
     * Read from the extras only when an order object is present, otherwise left at 0; it picks the
     * button label in getDataFromIntent and the screen that button opens in onClick.
     */
    private int type;  // 用于表示订单的状态，0：全部 10：待支付，20：待发货，30：待收货，40：售后/退货，50：已完成
    private OrdeerDetailAdapter adapter;
    /**
     * Flattened rows for the adapter. Store, product and detail entries sit mixed in one list in
     * display order, and it starts empty because it is filled only once per activity.
     */
    private List<MultiItemEntity> mList = new ArrayList<>();
    /**
     * The order taken from the intent. Every click action except back reads from it.
     */
    private ToPayModel.DataBean dataBean;
    private ActivityUtils mActivityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(OrderDetailActivity.this);
        mActivityUtils = new ActivityUtils(this);
        titleName.setText("订单详情");
        initList();
        getDataFromIntent();

    }


    /**
     * The list sits inside the page layout. Its layout manager refuses vertical scrolling and the
     * list is made non-focusable, so the page handles scrolling and focus does not jump into the
     * list.
     */
    private void initList() {
        shoppingList.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滚动
            }
        };
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        shoppingList.setLayoutManager(layoutManager);
        adapter = new OrdeerDetailAdapter(mList);
        shoppingList.setAdapter(adapter);
        shoppingList.setFocusable(false);
    }

    private void getDataFromIntent() {
        // Assumes the launching intent carries extras. The order is stored under the key
        // "orderItem" as a Serializable, and if it is absent no view is filled and type stays 0.
        dataBean = (ToPayModel.DataBean) this.getIntent().getExtras().getSerializable("orderItem");
        if (dataBean != null) {
            tvOrderId.setText(dataBean.getOrdernumber());
            String name;
            //如果昵称为空显示手机号
            if (TextUtils.isEmpty(dataBean.getNickname())) {
                name = dataBean.getPhone();
            } else {
                name = dataBean.getNickname();
            }
            //隐藏买家手机号
            if (RegexUtils.isMobile(name)) {
                name = hideMobilePhone4(name);
            }

            tvBuyerName.setText(name);
            tvOrderMoney.setText(dataBean.getOrderprice());
            tvExpressMoney.setText(dataBean.getShipping_fee());

            // Timeline entries map by position: 0 to order time, 1 to pay time, 2 to send time, 3
            // to receive time. Entries past index 3 are ignored and null entries leave their text
            // unchanged.
            if (dataBean.getStlog() != null) {
                for (int i = 0; i < dataBean.getStlog().size(); i++) {
                    switch (i) {
                        case 0:
                            if (dataBean.getStlog().get(0) != null) {
                                tvOrderTime.setText(dataBean.getStlog().get(0).getTime());
                            }
                            break;
                        case 1:
                            if (dataBean.getStlog().get(1) != null) {
                                tvPayTime.setText(dataBean.getStlog().get(1).getTime());
                            }
                            break;
                        case 2:
                            if (dataBean.getStlog().get(2) != null) {
                                tvSendTime.setText(dataBean.getStlog().get(2).getTime());
                            }
                            break;
                        case 3:
                            if (dataBean.getStlog().get(3) != null) {
                                tvReceiveTime.setText(dataBean.getStlog().get(3).getTime());
                            }
                            break;
                    }
                }
            }

            tvReceiveTime.setText(dataBean.getDonetime());
            tvReceiveName.setText(dataBean.getName());
            tvContactName.setText(dataBean.getPhone());
            tvBuyerAddress.setText(dataBean.getArea() + dataBean.getArea_desc());
            tvBuyerMessage.setText(dataBean.getLiuy());
            List<ToPayModel.DataBean.ChildBeanXX> storeModelList = new ArrayList<>();
            List<ToPayModel.DataBean.ChildBeanXX.ChildBeanX> productInfoList = new ArrayList<>();
            List<ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean> deatilList = new ArrayList<>();
            List<ToPayModel.DataBean.ChildBeanXX> data = dataBean.getChild();
            // The first pass walks store, then product, then the product's groups of details. It
            // collects stores, products and details into separate lists, and only storeModelList
            // is read afterwards.
            if (dataBean != null && dataBean.getChild().size() != 0) {
                for (int storeIndex = 0; storeIndex < data.size(); storeIndex++) {//循环获取到当前状态下的所有店铺
                    ToPayModel.DataBean.ChildBeanXX storeModel = data.get(storeIndex);
                    //循环获取到该店铺下的所有商品信息
                    for (int i = 0; i < storeModel.getChild().size(); i++) {
                        ToPayModel.DataBean.ChildBeanXX.ChildBeanX productInfo = storeModel.getChild().get(i);
                        //循环获取到这个商品的详细信息
                        for (int j = 0; j < productInfo.getChild().size(); j++) {
                            for (int k = 0; k < productInfo.getChild().get(j).size(); k++) {
                                ToPayModel.DataBean.ChildBeanXX.ChildBeanX.ChildBean productDeatil = productInfo.getChild().get(j).get(k);
                                deatilList.add(productDeatil);
                            }
                        }
                        productInfoList.add(productInfo);
                    }
                    storeModelList.add(storeModel);
                }
                // The second pass writes rows depth first so each store is followed by its
                // products and each product by its details. For example, one store with two
                // products, each holding one group of two details, gives [store, p1, d, d, p2, d,
                // d].
                for (int i = 0; i < storeModelList.size(); i++) {
                    mList.add(storeModelList.get(i));
                    for (int j = 0; j < storeModelList.get(i).getChild().size(); j++) {
                        mList.add(storeModelList.get(i).getChild().get(j));
                        for (int k = 0; k < storeModelList.get(i).getChild().get(j).getChild().size(); k++) {
                            for (int l = 0; l < storeModelList.get(i).getChild().get(j).getChild().get(k).size(); l++) {
                                mList.add(storeModelList.get(i).getChild().get(j).getChild().get(k).get(l));
                            }

                        }
                    }
                }
            }
            // Hands the adapter the same list it was built with, now filled, so it redraws with
            // every row.
            adapter.setNewData(mList);

            // Bundle.getInt returns 0 when "type" is missing. Only 20 and 30 make the button
            // visible, labelled for shipping and for viewing logistics, while 0, 10, 40 and 50
            // hide it and any other value leaves it as in the layout.
            type = this.getIntent().getExtras().getInt("type");
            switch (type) {
                case 0:
                    tvLookupExpress.setVisibility(View.GONE);
                    break;
                case 10:
                    tvLookupExpress.setVisibility(View.GONE);
                    break;
                case 20:
                    tvLookupExpress.setVisibility(View.VISIBLE);
                    tvLookupExpress.setText("发货");
                    break;
                case 30:
                    tvLookupExpress.setVisibility(View.VISIBLE);
                    tvLookupExpress.setText("查看物流");
                    break;
                case 40:
                    tvLookupExpress.setVisibility(View.GONE);
                    break;
                case 50:
                    tvLookupExpress.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * One handler for the back, message, dial and button views. Each case below matches a view by
     * its resource id.
     */
    @OnClick({2131689606, 2131689891, 2131689901, 2131689696, 2131689910})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            //商家订单联系买家
            case R.id.iv_message:
                // Opens chat with type 2, the buyer's chat id and the seller's profile from stored
                // user info. The seller's logo is prefixed with the image base URL, while the
                // buyer's head image is passed as given.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 2);
                bundle2.putString("userId", dataBean.getHuanxin());//买家环信id
                bundle2.putString("userimage", NetClient.BASE_IMG_URL + PersonalInformationUtils.getUserModelInformationUtils(this).getLogo());//头像
                bundle2.putString("username", PersonalInformationUtils.getUserModelInformationUtils(this).getCompanyname());//昵称
                bundle2.putString("suid", PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
                bundle2.putString("storeid", PersonalInformationUtils.getUserModelInformationUtils(this).getStore_id());
                bundle2.putString("cn", PersonalInformationUtils.getUserModelInformationUtils(this).getCompanyname());
                bundle2.putString("ci", NetClient.BASE_IMG_URL + PersonalInformationUtils.getUserModelInformationUtils(this).getLogo());
                bundle2.putString("buyername", dataBean.getNickname());//买家名称
                bundle2.putString("buyerimage", dataBean.getHeadimg());//买家头像照片
                mActivityUtils.startActivity(ChatNewActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle2);
                break;
            //商家订单联系买家
            case R.id.iv_dial:
                // ACTION_DIAL only opens the dialer with the buyer's number filled in, so no call
                // is placed until the user confirms it.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getPhone()));
                startActivity(intent);
                break;
            //type—— 20发货 30查看物流
            case R.id.tv_lookup_express:
                // Acts on the same type read at load time. Status 20 passes the receiver, phone,
                // address, message and order number to the shipping screen, status 30 passes the
                // order number and whole order to the tracking screen, and other values do
                // nothing.
                switch (type) {
                    case 20:
                        Bundle bundle = new Bundle();
                        bundle.putString("tv_receive_name", dataBean.getName());
                        bundle.putString("tv_contact_name", dataBean.getPhone());
                        bundle.putString("tv_buyer_address", dataBean.getArea() + dataBean.getArea_desc());
                        bundle.putString("tv_buyer_message", dataBean.getLiuy());
                        bundle.putString("orderid", dataBean.getOrdernumber());
                        mActivityUtils.startActivity(SendProductActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        break;
                    case 30:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("ordernumber", dataBean.getOrdernumber());
                        bundle1.putSerializable("databean", dataBean);
                        mActivityUtils.startActivity(LookupExpressActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle1);

                        break;

                }
                break;
        }
    }

    /**
     * Keeps the first three and last four digits of an 11-character number. For example
     * "12345678901" becomes "123****8901", and any other length returns a fixed error text instead
     * of the number.
     */
    public static String hideMobilePhone4(String mobile_phone) {
        if (mobile_phone.length() != 11) {
            return "手机号码不正确";
        }
        return mobile_phone.substring(0, 3) + "****" + mobile_phone.substring(7, 11);
    }
}
