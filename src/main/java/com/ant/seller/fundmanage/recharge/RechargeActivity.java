/*
 * Collects a top-up amount, checks it locally, builds a request map with a hashed "unique" token
 * and passes it to RechargePresenter, which is built with this activity as its RechargeView.
 * Through that interface the presenter drives the loading dialog and the toasts, and it returns
 * the created order through setData. setData then opens PaymentActivity with the order's amount
 * and number, so the payment itself happens on that page. The balance shown here is only display
 * text taken from the launching intent.
 */
package com.ant.seller.fundmanage.recharge;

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
import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.presenter.RechargePresenter;
import com.ant.seller.fundmanage.view.RechargeView;
import com.ant.seller.pay.PaymentActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值：先在服务器生成充值订单，再交给支付页面
 */
public class RechargeActivity extends AppCompatActivity implements RechargeView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Created in onCreate and used for every toast and for starting PaymentActivity, so it must
     * exist before any click can arrive.
     */
    private ActivityUtils activityUtils;
    private RechargePresenter rechargePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must run after setContentView and before titleName or tvBalance is touched; otherwise
        // those bound fields are still null.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("充值");
        // 资金管理页面传来的可用余额
        tvBalance.setText(getIntent().getStringExtra("money"));
        rechargePresenter = new RechargePresenter(this);
    }

    @OnClick({R.id.title_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Trimming makes input of only spaces count as empty, so it gets the "enter an
                // amount" toast.
                String money = etMoney.getText().toString().trim();
                // Empty input is checked first; parseMoney then sends "0", "0.00" and unparsable
                // text such as "." to the second toast, because each of them becomes a value of 0
                // or less.
                if (TextUtils.isEmpty(money)) {
                    activityUtils.showToast("请输入充值金额");
                } else if (parseMoney(money) <= 0) {
                    activityUtils.showToast("请输入正确的充值金额");
                } else {
                    // The account username is used as the mobile number in both hash inputs.
                    String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                    String uid = PersonalInformationUtils.getUid(this);
                    //ant + 用户id + 格式化后的手机号
                    String t1 = StringUtils.getMD5("ant" + uid + StringUtils.formatCardEnd4(mobile));
                    //商家账号 + 时间前七位
                    String t2 = StringUtils.getMD5(mobile + StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + ""));
                    // The token is the MD5 of the two digests joined together. t2 is built from
                    // the current time in seconds, so taps made at different times can produce
                    // different tokens.
                    Map<String, String> map = new HashMap<>();
                    map.put("unique", StringUtils.getMD5(t1 + t2));
                    map.put("uid", uid);
                    map.put("uid_type", "2");
                    // 1 充值（4 是保证金）
                    map.put("type", "1");
                    // The trimmed text is sent as typed, not the parsed double, so "10.50" reaches
                    // the server as "10.50".
                    map.put("money", money);
                    // Nothing happens here after the call; navigation happens only when the
                    // presenter delivers the order to setData.
                    rechargePresenter.recharge(map);
                }
                break;
        }
    }

    /**
     * 输入框只允许数字和小数点，单独一个"."按0处理
     */
    private double parseMoney(String money) {
        try {
            // Examples: "0.01" gives 0.01 and passes the check, while "." throws and becomes 0.
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            // Any unparsable text maps to 0, and the caller's "<= 0" check then rejects it.
            return 0;
        }
    }

    @Override
    public void showProgress() {
        // The dialog is tied to this activity; hideProgress closes it with the library's global
        // dismiss.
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
    public void setData(PayResultModel.DataBean data) {
        // These bundle keys are what PaymentActivity receives: money, type, orderNumber, title and
        // content.
        Bundle bundle = new Bundle();
        // The amount comes from the server's order, not from the text the user typed.
        bundle.putString("money", data.getMoney());
        // 1 告诉支付页面这是一笔充值
        bundle.putInt("type", 1);
        bundle.putString("orderNumber", data.getOrdernumber());
        bundle.putString("title", "账户充值");
        bundle.putString("content", "卖家余额充值");
        // This activity is not finished, so pressing back on the payment page returns here.
        activityUtils.startActivity(PaymentActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }
}
