/*
 * Screen for opening or renewing a seller VIP membership, acting as the VipInfoView for a
 * VipInfoPresenter. Each onResume reloads the stored seller and requests VIP status, which comes
 * back through setData to label the button, title, price and plan. Tapping the buy button sends a
 * purchase map; the presenter's result reaches setPayData, which opens the payment screen with the
 * amount and order number. A retry tap repeats the status request after a network failure.
 */
package com.ant.seller.fundmanage.vip;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.model.VipModel;
import com.ant.seller.fundmanage.presenter.VipInfoPresenter;
import com.ant.seller.fundmanage.view.VipInfoView;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.pay.PaymentActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class VipBuyActivity extends AppCompatActivity implements VipInfoView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_to_vip)
    TextView tvToVip;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_expired_time)
    TextView tvExpiredTime;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    private ActivityUtils activityUtils;
    private VipInfoPresenter vipInfoPresenter;
    /**
     * Read from stored personal information in onResume, and onClick uses its suid, so it reflects
     * the latest stored seller whenever the screen is shown.
     */
    private FactoryModel.DataBean seller;
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_buy);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils=new ActivityUtils(this);
        vipInfoPresenter=new VipInfoPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        seller = PersonalInformationUtils.getUserModelInformationUtils(this);
        // Fetching in onResume rather than onCreate refreshes the status each time the screen
        // returns, such as after leaving the payment screen.
        vipInfoPresenter.getVipInfo(seller.getSuid());
    }

    @OnClick({R.id.title_back, R.id.tv_to_vip,R.id.tv_retry})
    public void onClick(View view) {
        // A fresh map is built on each click; only the buy branch fills it.
        Map<String,String> map=new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_to_vip:
                // The purchase request sends the seller id with the fixed values uid_type 2, type
                // 2 and long 1.
                map.put("uid",seller.getSuid());
                map.put("uid_type", "2");
                map.put("type", "2");
                map.put("long", "1");
                vipInfoPresenter.buyVip(map);
                break;
            case R.id.tv_retry:
                vipInfoPresenter.getVipInfo(seller.getSuid());
                break;
        }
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
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(VipModel.DataBean data) {
        // Only is_vip values 1 and 0 update the screen; any other value leaves the views as they
        // were laid out.
        if(data.getIs_vip()==1) {
            tvExpiredTime.setText(data.getVip_out_time()+"到期");
            tvToVip.setText("续费会员");
            titleName.setText("续费会员");
            // The price passes through Double.valueOf, so a whole amount such as 99 is shown as
            // 99.0.
            tvMoney.setText(""+ Double.valueOf(data.getVip_money()));
            // Type 2 is labelled as an annual plan and type 1 as a monthly plan; other types leave
            // the label unchanged.
            if(data.getType().equals("2")){
                tvVipType.setText("年费会员");
            }else if(data.getType().equals("1")){
                tvVipType.setText("月会员");
            }
        }else if(data.getIs_vip()==0){
            tvToVip.setText("开通会员");
            titleName.setText("开通会员");
            tvMoney.setText(""+ Double.valueOf(data.getVip_money()));
            if(data.getType().equals("2")){
                tvVipType.setText("年费会员");
            }else if(data.getType().equals("1")){
                tvVipType.setText("月会员");
            }
        }
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setPayData(PayResultModel.DataBean data) {
        String money=data.getMoney();
        String orderNumber=data.getOrdernumber();
        Bundle bundle=new Bundle();
        bundle.putString("money",money);
        // The payment screen receives type 3 together with the amount, order number, title and
        // content strings.
        bundle.putInt("type",3);
        bundle.putString("orderNumber",orderNumber);
        bundle.putString("title","Vip开通");
        bundle.putString("content","卖家开通vip");
        activityUtils.startActivity(PaymentActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
    }

    @Override
    public void complete() {

    }

}
