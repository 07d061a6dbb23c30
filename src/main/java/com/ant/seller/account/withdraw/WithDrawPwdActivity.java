/*
 * Lets a seller set a first payment password or change an existing one, with the mode taken from
 * the stored seller's pay_pwd flag: "0" means set and "1" means change. In change mode the
 * verification-code row is shown. Tapping get-code asks PayPwdPresenter to send an SMS, and the
 * presenter answers through sendSms. sendSms saves the returned code and the send time in
 * preferences and starts a one-second countdown on the button. Submit checks the fields locally,
 * then hands PayPwdPresenter a map holding the hashed password and a hashed token. On success()
 * the flag is flipped and the screen closes.
 */
package com.ant.seller.account.withdraw;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.account.presenter.PayPwdPresenter;
import com.ant.seller.account.view.PayPwdView;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class WithDrawPwdActivity extends AppCompatActivity implements PayPwdView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    /**
     * Created in initView. It sends the SMS request and submits the password map, and reports back
     * through the PayPwdView methods of this activity.
     */
    private PayPwdPresenter payPwdPresenter;
    private ActivityUtils activityUtils;
    /**
     * Posts mRunnable once a second on the main thread to drive the resend countdown.
     */
    private Handler mHandler;
    /**
     * Seconds left on the get-code button. mRunnable counts it down and resets it to 60 once it
     * passes zero.
     */
    private int countdown = 60;
    /**
     * Stored seller profile, read once in onCreate. Its pay_pwd flag picks set mode or change mode
     * for both the title and the submit branch.
     */
    private FactoryModel.DataBean seller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_pwd);
        ButterKnife.bind(this);
        // Must be loaded before initView, which reads pay_pwd and the username from it.
        seller = PersonalInformationUtils.getUserModelInformationUtils(this);
        initView();
    }

    private void initView() {
        // Set mode hides llEdit, and submit in this mode skips the code check. A flag other than
        // "0" or "1" leaves the layout's default title and row visibility.
        if (seller.getPay_pwd().equals("0")) {
            titleName.setText("设置支付密码");
            llEdit.setVisibility(View.GONE);
        } else if (seller.getPay_pwd().equals("1")) {
            titleName.setText("修改支付密码");
            llEdit.setVisibility(View.VISIBLE);
        }
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        mHandler = new Handler();
        payPwdPresenter = new PayPwdPresenter(this);
        // Shows the username, which is the same value the get-code tap passes to the presenter.
        tvMobile.setText(seller.getUsername());
    }


    @OnClick({R.id.title_back, R.id.tv_get_code, R.id.tv_submit})
    public void onClick(View view) {
        // All three fields are read on every click, back included, before the switch picks a
        // branch.
        Map<String, String> map = new HashMap<>();
        String code = etVerifyCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_get_code:
                payPwdPresenter.sendSms(seller.getUsername());
                break;
            case R.id.tv_submit:
                //设置支付密码
                if (seller.getPay_pwd().equals("0")) {
                    // Checks run in a fixed order and stop at the first failure with a toast:
                    // password empty, password shorter than 6, confirmation empty, confirmation
                    // shorter than 6, then mismatch. For example, "12345" stops at the second
                    // check.
                    if (TextUtils.isEmpty(password)) {
                        activityUtils.showToast("密码不能为空");
                        return;
                    }
                    if (password.length() < 6) {
                        activityUtils.showToast("密码不能小于6位");
                        return;
                    }
                    if (TextUtils.isEmpty(password2)) {
                        activityUtils.showToast("请确认密码");
                        return;
                    }
                    if (password2.length() < 6) {
                        activityUtils.showToast("密码不能小于6位");
                        return;
                    }
                    if (password.equals(password2)) {
                        String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                        String uid = PersonalInformationUtils.getUid(this);
                        String end4 = StringUtils.formatCardEnd4(mobile);
                        String date = StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + "");
                        // The token is an MD5 over two MD5 parts. The first covers a fixed prefix,
                        // the uid and the value formatCardEnd4 gives for the mobile. The second
                        // covers the mobile and a date formatted from the current time in seconds.
                        // The map carries the password only as its MD5 hash.
                        String uniquePwd = StringUtils.getMD5(StringUtils.getMD5("ant" + uid + end4) + StringUtils.getMD5(mobile + date));
                        map.put("unique", uniquePwd);
                        map.put("uid", PersonalInformationUtils.getUid(this));
                        map.put("uid_type", "2");
                        map.put("pay_pwd", StringUtils.getMD5(password));
                        payPwdPresenter.setPayPwd(map);
                    } else {
                        activityUtils.showToast("两次密码输入不一致");
                        return;
                    }

                } else if (seller.getPay_pwd().equals("1")) {
                    //修改支付密码
                    Long sysTime = System.currentTimeMillis();
                    // Time the last code was stored by sendSms. With nothing stored it defaults to
                    // 0, so the gap below exceeds the limit and the code counts as expired.
                    Long registTime = Long.valueOf(PreferencesUtils.getString(this, "sysTimes", "0"));
                    // Code the presenter returned to sendSms. The typed code must equal it
                    // exactly.
                    String phone_num = PreferencesUtils.getString(this, "registCodes");
                    LogUtils.i(sysTime + "|" + registTime + "|" + (sysTime - registTime));
                    if (TextUtils.isEmpty(code)) {
                        activityUtils.showToast("验证码不能为空");
                        return;
                    }
                    //验证码是否失效
                    if (sysTime - registTime > 5 * 60 * 1000) {
                        activityUtils.showToast("验证码失效请在3min之内输入");
                        return;
                    } else if (!phone_num.equals(code)) {
                        activityUtils.showToast("验证码输入有误请确认您的验证码");
                        return;
                    }
                    // Once the code passes, the password checks are the same as in set mode.
                    if (TextUtils.isEmpty(password)) {
                        activityUtils.showToast("密码不能为空");
                        return;
                    }
                    if (password.length() < 6) {
                        activityUtils.showToast("密码不能小于6位");
                        return;
                    }
                    if (TextUtils.isEmpty(password2)) {
                        activityUtils.showToast("请确认密码");
                        return;
                    }
                    if (password2.length() < 6) {
                        activityUtils.showToast("密码不能小于6位");
                        return;
                    }
                    if (password.equals(password2)) {
                        String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                        String uid = PersonalInformationUtils.getUid(this);
                        String end4 = StringUtils.formatCardEnd4(mobile);
                        String date = StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + "");
                        String uniquePwd = StringUtils.getMD5(StringUtils.getMD5("ant" + uid + end4) + StringUtils.getMD5(mobile + date));
                        // Both modes call setPayPwd with the same four keys.
                        map.put("unique", uniquePwd);
                        map.put("uid", PersonalInformationUtils.getUid(this));
                        map.put("uid_type", "2");
                        map.put("pay_pwd", StringUtils.getMD5(password));
                        payPwdPresenter.setPayPwd(map);
                    } else {
                        activityUtils.showToast("两次密码输入不一致");
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void showMessage(String info) {
        activityUtils.showToast(info);
    }

    @Override
    public void showSendProgress() {
        // Separate loading text for the SMS request. hideProgress dismisses either dialog.
        StyledDialog.buildLoading("发送中...").setActivity(this).show();
    }
    @Override
    public void showProgress() {
        StyledDialog.buildLoading("提交中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void sendSms(String result) {
        //获取验证码
        tvGetCode.setClickable(false);
        // The button stays unclickable until mRunnable finishes the countdown. The code and the
        // millisecond time saved next are what change-mode submit checks for match and expiry.
        mHandler.postDelayed(mRunnable, 1000);
        String sysTime = String.valueOf(System.currentTimeMillis());
        PreferencesUtils.putString(WithDrawPwdActivity.this, "registCodes", result);
        PreferencesUtils.putString(WithDrawPwdActivity.this, "sysTimes", String.valueOf(Long.parseLong(sysTime)));
    }

    @Override
    public void success() {
        // Marks the seller as having a payment password and saves the profile, so the next opening
        // of this screen starts in change mode.
        seller.setPay_pwd("1");
        PersonalInformationUtils.setUserModelInformationUtils(this, seller);
        finish();
    }

    /**
     * Each run lowers countdown, shows it and reposts itself one second later. The run that
     * reaches -1 resets the count to 60, re-enables the button and replaces the label. Starting
     * from 60 that is 61 runs, showing 59 down to 0 before the reset.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            tvGetCode.setText("重新获取(" + countdown + ")");
            if (countdown == -1) {
                countdown = 60;
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };
}
