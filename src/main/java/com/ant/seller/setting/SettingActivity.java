/*
 * Seller settings screen that shows the stored seller's logo, company name and area. It lets the
 * seller replace the logo through the photo picker inherited from TakePhotoActivity, opens store
 * editing, and logs out after confirmation. As a SettingView, it receives calls from
 * SettingPresenter for progress dialogs, messages, the uploaded logo and logout teardown. The
 * seller record is reloaded in every onResume, and that same object is later updated and saved by
 * setImgData. takeSuccess therefore relies on onResume having run first.
 */
package com.ant.seller.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.AntSellerApplication;
import com.ant.seller.R;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.net.NetClient;
import com.ant.seller.setting.edit.StoreEditActivity;
import com.ant.seller.setting.model.LogoModel;
import com.ant.seller.setting.presenter.SettingPresenter;
import com.ant.seller.setting.view.SettingView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.ImgUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.bumptech.glide.Glide;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.model.TResult;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

/**
 * 卖家个人设置界面
 */
public class SettingActivity extends TakePhotoActivity implements SettingView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.userhead)
    RoundedImageView userhead;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_area_result)
    TextView tvAreaResult;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    private ActivityUtils activityUtils;
    private SettingPresenter presenter;
    /**
     * Seller record read from PersonalInformationUtils on each resume; supplies the store id for
     * logo upload and is re-saved when the logo changes.
     */
    private FactoryModel.DataBean seller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presenter = new SettingPresenter(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("设置");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the fields reflect whatever was saved while this screen was
        // in the background.
        seller = PersonalInformationUtils.getUserModelInformationUtils(SettingActivity.this);
        // A null logo shows the default icon; an empty string leaves the image view untouched, and
        // only a non-empty logo is loaded from BASE_IMG_URL.
        if (seller.getLogo() != null) {
            if (!seller.getLogo().equals("")) {
                Glide
                        .with(this)
                        .load(NetClient.BASE_IMG_URL + PersonalInformationUtils.getUserModelInformationUtils(SettingActivity.this).getLogo()).into(userhead);
            }
        } else userhead.setImageResource(R.mipmap.seller_default_icon);

        tvSellerName.setText(seller.getCompanyname());
        // The area is stored with ';' separators and shown with '-', so "A;B;C" is displayed as
        // "A-B-C".
        tvAreaResult.setText(seller.getArea().replace(";", "-"));
    }

    @OnClick({R.id.title_back, R.id.ll_photo, R.id.tv_logout, R.id.ll_select_area, R.id.ll_store_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_photo:
                DialogUtils.uploadPhoto(this, 1);
                break;
            case R.id.ll_store_edit:
                activityUtils.startActivity(StoreEditActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_logout:

                // gotoNext sets isLogin to false, so a logout attempt after a completed logout
                // only shows the not-logged-in toast.
                if (PreferencesUtils.getBoolean(SettingActivity.this, "isLogin")) {
                    showExitDialog();
                } else activityUtils.showToast("您还没有登录");
                break;

        }

    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {

        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed file is previewed locally at once, before the upload result is known.
        Glide.with(this).load(new File(result.getImage().getCompressPath())).into(userhead);
        // The same compressed file is decoded and Base64-encoded so the logo travels as a string
        // in the changeLogo request.
        Bitmap bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
        String logo = ImgUtils.getInstance().Bitmap2StrByBase64(bitmap);
        // Uses the seller loaded in onResume; its store id identifies whose logo is replaced.
        presenter.changeLogo(seller.getStore_id(), logo);

    }

    @Override
    public void showProgress() {
        // Text reads as logging out; showLoadProgress supplies the upload text, and hideProgress
        // dismisses whichever loading dialog is showing.
        StyledDialog.buildLoading("退出中...").setActivity(this).show();

    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String s) {
        activityUtils.showToast(s);
    }

    @Override
    public void gotoNext() {
        // Logout teardown clears the login flag first, so code reading isLogin afterwards treats
        // the seller as logged out.
        PreferencesUtils.putBoolean(SettingActivity.this, "isLogin", false);
        // Stored preferences are wiped only when the sace_pwd flag is false; when it is true, the
        // rest of the preferences survive logout.
        if (!PreferencesUtils.getBoolean(getApplicationContext(), "sace_pwd")) {
            PreferencesUtils.cleanSharedPreference(getApplicationContext());
            PreferencesUtils.clearData(getApplicationContext());
        }
        // Dropping the cached seller and the new-message flags, then turning off push and logging
        // out of EMClient, leaves no session state for the next account.
        PersonalInformationUtils.setUserModelInformationUtils(SettingActivity.this, null);
        AntSellerApplication.getInstance().setIsNewSystemMsg(false);
        AntSellerApplication.getInstance().setIsNewUserMsg(false);
        PushManager.getInstance().turnOffPush(getApplicationContext());
        EMClient.getInstance().logout(true);
        activityUtils.startActivity(LoginActivity.class, R.anim.zoom_in, R.anim.zoom_out);
        // finish removes settings from the back stack so pressing back on the login screen does
        // not return here.
        finish();
    }

    @Override
    public void showLoadProgress() {
        StyledDialog.buildLoading("上传中...").setActivity(this).show();
    }

    @Override
    public void setImgData(LogoModel.DataBean data) {
        // Updates the in-memory seller and persists it, so the reload in the next onResume keeps
        // the new logo path instead of the old one.
        seller.setLogo(data.getLogo());
        PersonalInformationUtils.setUserModelInformationUtils(SettingActivity.this, seller);
    }


    private void showExitDialog() {
        StyledDialog.buildIosAlert("退出当前帐号", "请确认是否退出当前帐号", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                // The second button logs out with the logged-in seller's id; the first
                // only closes the dialog.
                presenter.logout(PersonalInformationUtils.getUid(SettingActivity.this));
            }
        }).setBtnText("取消", "退出").setActivity(SettingActivity.this).show();

    }
}
