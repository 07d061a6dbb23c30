/*
 * Lets a user reset a password by phone. Tapping the get-code button asks the presenter to send an
 * SMS. When the presenter calls sendSms back, the activity stores the returned code, the mobile it
 * was sent to and the send time in preferences, then starts a countdown on the button through
 * mHandler. Submit checks the form against those stored values on the device before asking the
 * presenter to change the password, and gotoNext closes the screen once the server accepts. The
 * presenter drives the progress dialog and toasts through the view interface.
 */
package com.ant.seller.login.forget;

import android.os.Bundle;
import android.os.Handler;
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
import com.ant.seller.login.forget.presenter.ForgetPasswordPresenter;
import com.ant.seller.login.forget.view.ForgetPasswordView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordActivity extends AppCompatActivity implements ForgetPasswordView{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_2)
    EditText etNewPwd2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private ForgetPasswordPresenter presenter;
    private ActivityUtils mActivityUtils;
    /**
     * Seconds left in the resend countdown. mRunnable lowers it each tick and puts it back to 60
     * when it reaches -1, so it holds 60 whenever no countdown is running.
     */
    private int countdown = 60;
    /**
     * Mobile captured when the code is requested and saved in sendSms, so the stored number
     * matches the request even if the field is edited while the call is in flight.
     */
    private String codeMobile;


    private Handler mHandler;
    //任务
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs every 1000 ms once posted. Starting from 60 the label shows 59, 58 ... 0, and
            // on the tick that reaches -1 the count resets and the button becomes clickable again,
            // about 61 seconds after the code arrived.
            countdown -= 1;
            tvGetCode.setText("重新获取(" + countdown+")");
            if (countdown == -1) {
                countdown = 60;//重置任务
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);

        presenter = new ForgetPasswordPresenter(this);
        mActivityUtils = new ActivityUtils(this);
        titleName.setText("找回密码");
        initView();
    }

    //初始化
    private void initView() {
        // Created here because both mRunnable and onDestroy use it, so onCreate must run initView
        // before any SMS reply can arrive.
        mHandler = new Handler();
    }

    @OnClick({R.id.title_back, R.id.tv_submit, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.tv_submit:
                Map<String, Object> map = new HashMap<>();
                Long data = System.currentTimeMillis();
                // The send time is stored as a string. Its default "0" makes the age test below
                // reject the input when no code was ever sent, since now minus 0 exceeds five
                // minutes.
                Long oldData = Long.valueOf(PreferencesUtils.getString( this,"forgetpsw_sysTime", "0"));
                int oldCode = PreferencesUtils.getInt( this,"forgetpsw_code", 0);
                if (TextUtils.isEmpty(etMobile.getText())) {
                    mActivityUtils.showToast("请输入您的手机号");
                    return;
                }

                if (TextUtils.isEmpty(etVerifyCode.getText())) {
                    mActivityUtils.showToast("请输入您的手机验证码");
                    return;
                }

                // A stored code expires after 5 * 60 * 1000 ms, five minutes. A code stored at
                // time t and submitted at t + 300001 ms is rejected.
                if (data - oldData > 5 * 60 * 1000) {
                    mActivityUtils.showToast("验证码失效请在3min之内输入");
                    return;
                }

                int inputCode;
                try {
                    // Letters or other non-numeric input would throw here, so they are reported as
                    // a wrong code instead.
                    inputCode = Integer.parseInt(etVerifyCode.getText().toString().trim());
                } catch (NumberFormatException e) {
                    mActivityUtils.showToast("验证码输入有误请确认您的验证码");
                    return;
                }
                // A code only counts for the number it was sent to. The default "" fails any
                // non-empty mobile.
                if (!etMobile.getText().toString().trim().equals(PreferencesUtils.getString(this, "forgetpsw_mobile", ""))) {
                    mActivityUtils.showToast("验证码输入有误请确认您的验证码");
                    return;
                }

                if (oldCode != inputCode) {
                    mActivityUtils.showToast("验证码输入有误请确认您的验证码");
                    return;
                }

                if (TextUtils.isEmpty(etNewPwd.getText())) {
                    mActivityUtils.showToast("请输入您的新密码");
                    return;
                }

                if (TextUtils.isEmpty(etNewPwd2.getText())) {
                    mActivityUtils.showToast("请确认您的新密码");
                    return;
                }

                // This compares the passwords without trimming, while the password sent below is
                // trimmed first.
                if (!etNewPwd.getText().toString().equals(etNewPwd2.getText().toString())) {
                    mActivityUtils.showToast("您输入的两次密码不一致");
                    return;
                }

                map.put("mobile", etMobile.getText().toString().trim());
                // The server receives the trimmed new password after it passes through
                // StringUtils.getMD5, not the typed text.
                map.put("password", StringUtils.getMD5(etNewPwd.getText().toString().trim()));
                presenter.changePsw(map);

                break;

            case R.id.tv_get_code:
                if (TextUtils.isEmpty(etMobile.getText())) {
                    mActivityUtils.showToast("请输入您的手机号");
                    return;
                }
                // Only the length is checked: exactly 11 characters after trimming.
                if (etMobile.getText().toString().trim().length() !=11) {
                    mActivityUtils.showToast("手机号不正确");
                    return;
                }
                codeMobile = etMobile.getText().toString().trim();
                presenter.sendSms(codeMobile);
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown tick from touching views after the activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }


    @Override
    public void showSendProgress() {
        StyledDialog.buildLoading("发送中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    @Override
    public void sendSms(int code) {
        tvGetCode.setClickable(false);
        // The button is disabled before the countdown starts one second from now, so while it runs
        // a tap can't queue another runnable.
        mHandler.postDelayed(mRunnable, 1000);


        PreferencesUtils.putInt( this,"forgetpsw_code", code);
        PreferencesUtils.putString( this,"forgetpsw_mobile", codeMobile);
        PreferencesUtils.putString( this,"forgetpsw_sysTime", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void gotoNext() {
        finish();
    }
}
