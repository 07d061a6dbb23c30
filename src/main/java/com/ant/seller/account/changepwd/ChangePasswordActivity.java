/*
 * Lets a signed-in seller change their password. Clicking submit checks the three input fields,
 * MD5-hashes the old and new passwords and passes them to ChangePwdPresenter. The activity passes
 * itself to that presenter as its ChangePwdView, so progress, messages and the final success
 * result come back through the callbacks at the bottom of the class.
 */
package com.ant.seller.account.changepwd;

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
import com.ant.seller.account.presenter.ChangePwdPresenter;
import com.ant.seller.account.view.ChangePwdView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends AppCompatActivity implements ChangePwdView {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_2)
    EditText etNewPassword2;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private ActivityUtils activityUtils;
    private ChangePwdPresenter changePwdPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText("修改密码");
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        // Created after ButterKnife.bind in onCreate, so any view callback from the presenter
        // finds the bound views and activityUtils already set.
        changePwdPresenter = new ChangePwdPresenter(this);
    }

    @OnClick({R.id.title_back, R.id.tv_submit})
    public void onClick(View view) {
        // The map is built on every click but only filled on the submit path, so going back sends
        // nothing.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_submit:
                String pwd_o, pwd_n, pwd_n_1;
                // Each value is trimmed, so whitespace-only input counts as empty and is rejected
                // by the checks below.
                pwd_o = etOldPassword.getText().toString().trim();
                pwd_n = etNewPassword.getText().toString().trim();
                pwd_n_1 = etNewPassword2.getText().toString().trim();
                if (TextUtils.isEmpty(pwd_o)) {
                    activityUtils.showToast("旧密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd_n)) {
                    activityUtils.showToast("新密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwd_n_1)) {
                    activityUtils.showToast("新密码不能为空");
                    return;
                }
                // The two new entries must match exactly after trimming, so "abc " and "abc" pass,
                // while "Abc" and "abc" do not.
                if (!pwd_n.equals(pwd_n_1)) {
                    activityUtils.showToast("两次密码不一致，请重新输入");
                    return;
                }
                map.put("uid", PersonalInformationUtils.getUid(this));
                map.put("uid_type", "2");
                // The fields are read and trimmed again rather than reusing pwd_o and pwd_n, which
                // gives the same text, so the hashes match what was validated.
                map.put("pwd_o", StringUtils.getMD5(etOldPassword.getText().toString().trim()));
                map.put("pwd_n", StringUtils.getMD5(etNewPassword.getText().toString().trim()));
                changePwdPresenter.changePwd(map);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...")
                .setActivity(this)
                .show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void success() {
        //修改本地存储密码
        if (PreferencesUtils.getBoolean(getApplicationContext(), "sace_pwd")) {
            PreferencesUtils.putString(getApplicationContext(), "password",
                    etNewPassword.getText().toString());
        }
        LogUtils.i("保存成功");
        // The screen closes only here; on other outcomes it stays open with the user's input kept.
        finish();
    }
}
