/*
 * Drives the seller sign-in screen: it restores saved credentials, checks the installed version
 * against the server, loads a customer-service number, and submits a login request with an
 * MD5-hashed password and a push alias. LoginPresenter and VersionPresenter answer through the
 * LoginView and VersionView callbacks in this class. A business login reported to gotoNext
 * triggers a second sign-in to the chat SDK. Only when that sign-in succeeds are the login flags,
 * user data and credentials stored and MainActivity opened.
 */
package com.ant.seller.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.MainActivity;
import com.ant.seller.R;
import com.ant.seller.account.model.ServiceModel;
import com.ant.seller.customservice.PushService;
import com.ant.seller.login.forget.ForgetPasswordActivity;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.login.presenter.LoginPresenter;
import com.ant.seller.login.view.LoginView;
import com.ant.seller.register.RegisterActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.ant.seller.version.VersionModel;
import com.ant.seller.version.VersionPresenter;
import com.ant.seller.version.VersionView;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.igexin.sdk.PushManager;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity implements LoginView, VersionView {
    @BindView(R.id.et_mobile_login)
    EditText etMobileLogin;
    @BindView(R.id.et_pwd_login)
    EditText etPwdLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_to_register)
    TextView tvToRegister;
    @BindView(R.id.cb_save_pwd)
    CheckBox cbSavePwd;
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    private ActivityUtils mActivityUtils;
    private LoginPresenter presenter;
    /**
     * Reused for every login attempt, so each press of the login button overwrites the same keys
     * instead of starting from an empty map.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Stays null until setData(ServiceModel.DataBean) receives a non-empty number; until then the
     * hotline click does nothing.
     */
    private String phone;
    /**
     * Holds the most recently built answer dialog; the back icon's listener dismisses through this
     * field, so each showDialog call replaces it.
     */
    private AlertDialog dialog;
    private ImageView iv_back;
    private VersionPresenter versionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        StatusUtils.setStatusBarColor(this, R.color.orange);
        // The push SDK is initialised here because the login click later reads its client id to
        // build the alias.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        mActivityUtils = new ActivityUtils(this);
        presenter = new LoginPresenter(this);
        // The flag is written only by the chat-login success callback, and "password" is stored as
        // "" when the box was unchecked, so unchecked logins restore just the mobile number.
        if (PreferencesUtils.getBoolean(getApplicationContext(), "sace_pwd")) {//如果保存过密码
            etMobileLogin.setText(PreferencesUtils.getString(getApplicationContext(), "mobile"));
            etPwdLogin.setText(PreferencesUtils.getString(getApplicationContext(), "password"));
        }
        tvAnswer.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        versionPresenter = new VersionPresenter(this);
        versionPresenter.getVersion("2");
        // The reply arrives in setData(ServiceModel.DataBean), which fills the hotline text and
        // the phone field.
        presenter.getService();

    }

    @OnClick({R.id.tv_login, R.id.tv_forget_pwd, R.id.tv_to_register, R.id.tv_service_phone, R.id.tv_answer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (TextUtils.isEmpty(etMobileLogin.getText())) {
                    mActivityUtils.showToast("请输入手机号");
                } else {
                    if (TextUtils.isEmpty(etPwdLogin.getText())) {
                        mActivityUtils.showToast("请输入密码");
                    } else {
                        // Only the username is trimmed; the password is hashed exactly as typed,
                        // so leading or trailing spaces change the MD5.
                        map.put("username", etMobileLogin.getText().toString().trim());
                        map.put("password", StringUtils.getMD5(etPwdLogin.getText().toString()));
                        // The alias is the push client id with "s" appended. The same MD5 of it is
                        // bound with the push SDK and sent to the server, and the "alias" key is
                        // added only when bindAlias reports success.
                        String alias = PushManager.getInstance().getClientid(this) + "s";
                        if (!TextUtils.isEmpty(alias)) {
                            //绑定别名
                            boolean b = PushManager.getInstance().bindAlias(this, StringUtils.getMD5(alias));
                            if (b) {
                                //绑定成功更新code
                                map.put("alias", StringUtils.getMD5(alias));
                            }
                        } else {
                            map.put("alias", StringUtils.getMD5(etMobileLogin.getText().toString() + "s"));
                        }
                        // The outcome comes back through showProgress, hideProgress, showMessage
                        // and gotoNext.
                        presenter.login(map);
                    }
                }
                break;
            case R.id.tv_forget_pwd:
                mActivityUtils.startActivity(ForgetPasswordActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_to_register:
                mActivityUtils.startActivity(RegisterActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_service_phone:
                // Opens the dialer with the number pre-filled rather than placing the call.
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
                break;
            case R.id.tv_answer:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_anwer, null);
        dialog = new AlertDialog.Builder(this).setView(viewDialog).create();
        iv_back = viewDialog.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Back and outside touches are ignored, so the iv_back icon is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.show();

    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("登录中...").setActivity(this).show();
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
    public void setData(VersionModel.DataBean data) {
        // The forced-update check runs first. If the installed version is not below the minimum,
        // the optional dialog appears only when the installed name differs, as an exact string,
        // from the server's current version. For example, installed "1.3.0" against current
        // "1.3.0" shows nothing.
        if (data != null) {
            String currentVersion = data.getVersion_code();
            String minVersion = data.getMinimum_version();
            String version = getVersion();
            boolean state = compareVersion(minVersion, version);
            if (state) {
                showForceVersion();
            } else {
                if (!version.equals(currentVersion)) {
                    showVersionDialog();
                }
            }
        }
    }

    /**
     * Returns true when version is lower than minVersion, comparing three dot-separated integer
     * parts from left to right. Both strings need at least three numeric parts or parsing throws.
     * For example, min "1.2.0" and version "1.1.5" give equal first parts, then 1 < 2, so the
     * result is true.
     */
    private boolean compareVersion(String minVersion, String version) {
        boolean bl = false;
        String[] min = minVersion.split("\\.");
        String[] ver = version.split("\\.");
        int m1 = Integer.parseInt(min[0]);
        int m2 = Integer.parseInt(min[1]);
        int m3 = Integer.parseInt(min[2]);
        int v1 = Integer.parseInt(ver[0]);
        int v2 = Integer.parseInt(ver[1]);
        int v3 = Integer.parseInt(ver[2]);
        if (m1 > v1) {
            bl = true;
        } else {
            if (v1 > m1) {
                bl = false;
            } else {
                if (v2 < m2) {
                    bl = true;
                } else {
                    if (v2 > m2) {
                        bl = false;
                    } else {
                        if (v3 < m3) {
                            bl = true;
                        } else {
                            // Reaching here means v3 >= m3, so this yields false; identical
                            // versions such as "1.2.0" and "1.2.0" do not force an update.
                            bl = v3 < m3;
                        }
                    }
                }
            }
        }
        return bl;
    }

    private void showForceVersion() {
        // This alert cannot be cancelled and its second button has empty text. The only action is
        // opening the app-market page, so the user cannot dismiss it and continue.
        StyledDialog.buildIosAlert("版本更新", "当前版本低于最低更新版本，请立即更新，以免影响使用", new MyDialogListener() {
            @Override
            public void onFirst() {//确定跳转市场更新
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.ant.seller");
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("立即更新", "").setActivity(this).setCancelable(false, false).show();

    }

    @Override
    public void gotoNext(FactoryModel.DataBean data) {
        //登录成功，设置状态值
        //环信登录
        if (data != null) {
            LogUtils.i(data.getStore_id());
            // With no chat account in the reply, nothing further happens: no flags are stored and
            // no navigation occurs.
            if (!TextUtils.isEmpty(data.getHuanxin())) {
                login(data.getHuanxin(), "1", data);
            }
        }
    }

    private void login(final String name, String pass, final FactoryModel.DataBean data) {
        // Every chat account uses the fixed password "1", the same value used when the account is
        // created in onError.
        EMClient.getInstance().login(name, pass, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.i("环信登录成功");
                //在登录回调里设置状态值
                PreferencesUtils.putBoolean(LoginActivity.this, "huanxin_isLogin", true);
                PersonalInformationUtils.setUserModelInformationUtils(LoginActivity.this, data);
                PreferencesUtils.putBoolean(LoginActivity.this, "isLogin", true);
                //保存密码
                PreferencesUtils.putBoolean(getApplicationContext(), "sace_pwd", cbSavePwd.isChecked());
                PreferencesUtils.putString(getApplicationContext(), "mobile", etMobileLogin.getText().toString());
                // When "remember" is unchecked, the mobile number is still saved, but the password
                // is overwritten with "".
                PreferencesUtils.putString(getApplicationContext(), "password", cbSavePwd.isChecked() ? etPwdLogin.getText().toString() : "");
                mActivityUtils.showToast("登录成功");
                mActivityUtils.startActivity(MainActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();

            }

            @Override
            public void onError(int i, String s) {
                PreferencesUtils.putBoolean(LoginActivity.this, "huanxin_isLogin", false);
                LogUtils.i("登录失败" + i + "info:" + s);
                // Code 204 is handled as a missing user. createAccount runs synchronously with
                // password "1", then login is called again. Any new error re-enters this callback,
                // while a thrown HyphenateException ends the attempt with no toast.
                if (i == 204) {
                    //用户不存在，则注册
                    try {
                        EMClient.getInstance().createAccount(name, "1");
                        login(data.getHuanxin(), "1", data);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else {
                    mActivityUtils.showToast("登录失败");
                }

            }

            @Override

            public void onProgress(int i, String s) {

            }
        });

    }

    @Override
    public void setData(ServiceModel.DataBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getCustomer_tel())) {
                tvServicePhone.setText("客服热线：" + data.getCustomer_tel());
                tvServicePhone.setVisibility(View.VISIBLE);
                phone = data.getCustomer_tel();
            }
        }
    }

    /**
     * Returns the installed versionName, or "" when the package lookup throws.
     */
    public String getVersion() {
        String versionName = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionName = info.versionName;

        } catch (Exception e) {
            e.printStackTrace();

            return versionName;
        }
        return versionName;
    }

    private void showVersionDialog() {
        // The first button cancels; the second opens the same app-market page as the forced
        // dialog. Unlike the forced dialog, this one keeps the default cancel behaviour.
        StyledDialog.buildIosAlert("版本更新", "有新的版本，马上更新?", new MyDialogListener() {
            @Override
            public void onFirst() {//取消
                onCancle();
            }

            @Override
            public void onSecond() {//确定跳转市场更新
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.ant.seller");
                intent.setData(content_url);
                startActivity(intent);
            }
        }).setBtnText("下次更新", "立即更新").setActivity(this).show();
    }
}
