/*
 * Pays an order from the balance in two steps. onClick hashes the entered password and sends it to
 * CheckPayPresenter; when the check passes, success() sends the same hash and the order number to
 * PayAccountPresenter, choosing promisePay or vipPay by type. Both presenters report back through
 * the view methods here: showProgress and showPayProgress open a loading dialog, hideProgress
 * closes it, showMessage shows a toast, and setPromise or setVip close the page.
 */
package com.ant.seller.pay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.pay.balance.CheckPayPresenter;
import com.ant.seller.pay.balance.PayAccountPresenter;
import com.ant.seller.pay.balance.view.CheckPayView;
import com.ant.seller.pay.balance.view.PayAccountView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面：支付服务器已生成的订单（money、type、orderNumber、title、content）。
 * type 2 保证金、3 会员用余额支付：先校验支付密码，通过后再用余额支付订单。
 * type 1 充值只能通过第三方支付完成，余额不能支付。
 * 支付结果不在本地记录，发起页面返回时会重新从服务器读取保证金和会员状态。
 */
public class PaymentActivity extends AppCompatActivity implements CheckPayView, PayAccountView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_pay_content)
    TextView tvPayContent;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;
    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    private ActivityUtils activityUtils;
    private CheckPayPresenter checkPayPresenter;
    private PayAccountPresenter payAccountPresenter;

    private String money;
    /**
     * bundle.getInt returns 0 when type is missing, which falls into the recharge branch and hides
     * the pay controls.
     */
    private int type;
    private String orderNumber;
    /**
     * 校验通过的支付密码（MD5），支付时一起提交
     */
    private String payPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        checkPayPresenter = new CheckPayPresenter(this);
        payAccountPresenter = new PayAccountPresenter(this);

        // The caller must put extras on the intent; otherwise getExtras returns null and the reads
        // below throw.
        Bundle bundle = getIntent().getExtras();
        money = bundle.getString("money");
        type = bundle.getInt("type");
        orderNumber = bundle.getString("orderNumber");
        titleName.setText("支付");
        tvPayTitle.setText(bundle.getString("title"));
        tvPayContent.setText(bundle.getString("content"));
        tvPayMoney.setText(money);
        tvOrderNumber.setText(orderNumber);

        if (type == 2 || type == 3) {
            tvPayState.setText("余额支付");
        } else {
            // 充值没有余额支付的接口
            tvPayState.setText("待支付：充值需通过第三方支付完成");
            ((View) etPayPwd.getParent()).setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.title_back, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_pay:
                String pwd = etPayPwd.getText().toString();
                // Only an empty string is refused; whitespace passes and is hashed as typed.
                if (TextUtils.isEmpty(pwd)) {
                    activityUtils.showToast("请输入支付密码");
                } else {
                    // Kept in a field because success() runs later as a separate callback and must
                    // send the same hash.
                    payPwd = StringUtils.getMD5(pwd);
                    Map<String, String> map = new HashMap<>();
                    // The signature is computed again for each request, because it depends on the
                    // current time.
                    map.put("unique", getUnique());
                    map.put("uid", PersonalInformationUtils.getUid(this));
                    map.put("uid_type", "2");
                    map.put("pay_pwd", payPwd);
                    checkPayPresenter.checkPay(map);
                }
                break;
        }
    }

    /**
     * 签名字符串  MD5(MD5(ant+uid+手机号后4位)+MD5(手机号+时间前七位))
     */
    private String getUnique() {
        // The username stands in for the phone number in the signature and must be non-null.
        String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
        String uid = PersonalInformationUtils.getUid(this);
        String t1 = StringUtils.getMD5("ant" + uid + StringUtils.formatCardEnd4(mobile));
        // The current time in whole seconds becomes a decimal string before its first seven
        // characters are taken; for a ten-digit value this drops the last three digits, so the
        // part changes once every 1000 seconds.
        String t2 = StringUtils.getMD5(mobile + StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + ""));
        return StringUtils.getMD5(t1 + t2);
    }

    /**
     * 支付密码校验通过，用余额支付订单
     */
    @Override
    public void success() {
        Map<String, String> map = new HashMap<>();
        map.put("unique", getUnique());
        map.put("uid", PersonalInformationUtils.getUid(this));
        map.put("uid_type", "2");
        map.put("ordernumber", orderNumber);
        map.put("pay_pwd", payPwd);
        // A type other than 2 or 3 sends nothing; those pages hide the pay button, so this path is
        // not reached from them.
        if (type == 2) {
            payAccountPresenter.promisePay(map);
        } else if (type == 3) {
            payAccountPresenter.vipPay(map);
        }
    }

    @Override
    public void setPromise() {
        finish();
    }

    @Override
    public void setVip() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        activityUtils.showToast(message);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("验证中...").setActivity(this).show();
    }

    @Override
    public void showPayProgress() {
        StyledDialog.buildLoading("支付中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }
}
