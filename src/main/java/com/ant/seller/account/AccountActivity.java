/*
 * Account settings screen with a title bar and three menu rows. Each row tap opens another screen
 * through ActivityUtils with the zoom_in/zoom_out animation pair, and the back arrow closes this
 * one. Views are injected by ButterKnife in onCreate, so every click that reaches onClick runs
 * after binding and after activityUtils has been created.
 */
package com.ant.seller.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.account.bind.BindMobileActivity;
import com.ant.seller.account.changepwd.ChangePasswordActivity;
import com.ant.seller.account.withdraw.WithDrawPwdActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;

/**
 * 我的账户：修改登录密码、手机绑定、支付密码
 */
public class AccountActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_change_pwd)
    LinearLayout llChangePwd;
    @BindView(R.id.ll_bind_mobile)
    LinearLayout llBindMobile;
    @BindView(R.id.ll_pay_pwd)
    LinearLayout llPayPwd;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Must run after setContentView and before titleName is used, because the @BindView fields
        // stay null until this call.
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("我的账户");
    }

    /**
     * One handler serves all four ids. The switch picks the target, and an id not listed here does
     * nothing.
     */
    @OnClick({R.id.title_back, R.id.ll_change_pwd, R.id.ll_bind_mobile, R.id.ll_pay_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // Closes this screen and returns to whatever started it.
                finish();
                break;
            case R.id.ll_change_pwd: //修改登录密码
                activityUtils.startActivity(ChangePasswordActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.ll_bind_mobile: //手机绑定
                activityUtils.startActivity(BindMobileActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.ll_pay_pwd: //支付密码：未设置时为设置，已设置时为修改（由支付密码页按pay_pwd区分）
                activityUtils.startActivity(WithDrawPwdActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }
}
