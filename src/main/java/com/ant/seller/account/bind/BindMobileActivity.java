/*
 * Shows the seller's bound mobile number and offers two actions: open the platform
 * customer-service web page, or start the phone-change flow at PhoneBind1Activity. On creation it
 * asks GetServicePresenter for service data, which comes back through setData and fills web_url.
 * The number is reloaded from stored user information in onResume.
 */
package com.ant.seller.account.bind;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.account.model.ServiceModel;
import com.ant.seller.account.presenter.GetServicePresenter;
import com.ant.seller.account.view.GetServiceView;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.webview.WebActivity;
import com.hss01248.dialog.StyledDialog;

public class BindMobileActivity extends AppCompatActivity implements GetServiceView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.tv_contact_service)
    TextView tvContactService;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;

    /**
     * Customer-service page address from setData; it stays null until the presenter responds with
     * non-null data.
     */
    private String web_url;
    private GetServicePresenter servicePresenter;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleName.setText("手机绑定");
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        servicePresenter=new GetServicePresenter(this);
        // The request starts at creation and its result arrives later through setData, so web_url
        // can still be empty when the user taps.
        servicePresenter.getService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FactoryModel.DataBean seller= PersonalInformationUtils.getUserModelInformationUtils(this);
        // Set in onResume rather than onCreate, so coming back after PhoneBind2Activity has saved
        // a new username shows the new number.
        tvUserMobile.setText(seller.getUsername());
    }

    @OnClick({R.id.title_back, R.id.tv_contact_service, R.id.tv_change_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_contact_service:
                // A tap before the service data arrives, or with an empty address, is ignored
                // without any message.
                if (!TextUtils.isEmpty(web_url)){
                    Intent intent=new Intent(this, WebActivity.class);
                    intent.putExtra("web_url",web_url);
                    intent.putExtra("title","平台客服");
                    startActivity(intent);
                }
                break;
            case R.id.tv_change_phone:
                activityUtils.startActivity(PhoneBind1Activity.class);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The loading dialog is tied to this activity, and hideProgress dismisses it.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(ServiceModel.DataBean data) {
        if (data!=null){
            web_url=data.getCustomer_service();
        }
    }
}
