/*
 * Checks the seller's currently bound mobile before a phone change is allowed. Tapping get-code
 * sends an SMS code to the stored username. When the presenter reports the code through setCode2,
 * the code and the send time are saved in preferences and a 60-second countdown starts on the
 * button. Submit checks the entered code against the saved one and rejects it after five minutes;
 * on a match it opens PhoneBind2Activity and closes this screen. The keys registCode1 and sysTime1
 * are shared with PhoneBind2Activity.
 */
package com.ant.seller.account.bind;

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
import com.ant.seller.account.presenter.GetCodePresenter;
import com.ant.seller.account.view.GetCodeView;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

public class PhoneBind1Activity extends AppCompatActivity implements GetCodeView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    private GetCodePresenter getCodePresenter;
    private Handler mHandler;
    private FactoryModel.DataBean seller;
    /**
     * Countdown value shown on the get-code button; it is reset to 60 when the countdown ends.
     */
    private int seconds = 60;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind1);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        // The stored username serves as the mobile number, both shown on screen and used as the
        // SMS target.
        seller=PersonalInformationUtils.getUserModelInformationUtils(this);
        tvMobile.setText(seller.getUsername());
        titleName.setText("原绑定手机验证");
        mHandler = new Handler();
        getCodePresenter = new GetCodePresenter(this);
    }

    @OnClick({R.id.title_back, R.id.tv_submit, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_submit:
                Long data = System.currentTimeMillis();
                // Send time saved by setCode2; it defaults to 0 when no code was sent, which makes
                // any submit count as expired.
                Long oldData = Long.valueOf(PreferencesUtils.getString(this, "sysTime1", "0"));
                String oldCode=PreferencesUtils.getString(this,"registCode1");
                String code = etVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    activityUtils.showToast("验证码不能为空");
                } else if (data - oldData > 300000L) {
                    activityUtils.showToast("验证码已失效");
                } else if (!oldCode.equals(code)) {
                    activityUtils.showToast("验证码输入有误请确认您的验证码");
                } else {
                    activityUtils.startActivity(PhoneBind2Activity.class);
                    // Closed after the next step is started, so going back from PhoneBind2Activity
                    // does not return here.
                    finish();
                }
                break;
            case R.id.tv_get_code:
                // No countdown starts here; the button is locked only when setCode2 reports the
                // code.
                getCodePresenter.sendSmsPwd(seller.getUsername());
                break;
        }
    }

    /**
     * Ticks once per second. Starting from 60 it shows 59 down to 0; on the tick that reaches -1
     * it resets to 60, enables the button again and stops reposting itself.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            seconds--;
            tvGetCode.setText("重新获取(" + seconds + ")");
            if (seconds == -1) {
                seconds = 60;
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    /**
     * This screen reacts only to setCode2; setCode1 and success do nothing here.
     */
    @Override
    public void setCode1(String code) {

    }

    @Override
    public void setCode2(String code) {
        tvGetCode.setClickable(false);
        // The button is made unclickable before the first tick, so no second code can be requested
        // during the countdown.
        mHandler.postDelayed(mRunnable, 1000);
        PreferencesUtils.putString(this, "registCode1", code);
        PreferencesUtils.putString(this, "sysTime1", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void success() {

    }
}
