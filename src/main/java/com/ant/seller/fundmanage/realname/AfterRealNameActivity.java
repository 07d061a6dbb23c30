/*
 * Shows the verification details already on record for the current user. onCreate binds the
 * layout, builds an AfterRealNamePresenter with this activity as its view, and requests data by
 * the stored uid. The view callbacks below then toggle the loading dialog, toasts, the no-network
 * panel and the three text fields. The retry button repeats the same request, so a failed load can
 * be retried without reopening the screen.
 */
package com.ant.seller.fundmanage.realname;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fundmanage.model.RealNameModel;
import com.ant.seller.fundmanage.realname.presenter.AfterRealNamePresenter;
import com.ant.seller.fundmanage.realname.view.AfterRealNameView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

/*
 * 实名认证后状态显示页面
 */
public class AfterRealNameActivity extends AppCompatActivity implements AfterRealNameView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    /**
     * Assigned before the first request is started, so a message callback from the presenter
     * already has a toast helper to use.
     */
    private ActivityUtils activityUtils;
    private AfterRealNamePresenter realNamePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_real_name);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);

        realNamePresenter = new AfterRealNamePresenter(this);

        titleName.setText("实名认证");
        realNamePresenter.getRealName(PersonalInformationUtils.getUid(this));
    }

    @OnClick({R.id.title_back, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_retry:
                // Retry reissues exactly the request onCreate made, with the same uid source.
                realNamePresenter.getRealName(PersonalInformationUtils.getUid(this));
                break;
        }
    }

    @Override
    public void showProgress() {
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
    public void setData(RealNameModel.DataBean data) {
        // A null result leaves the fields as laid out instead of failing; the card type label is
        // fixed text and is not taken from the data.
        if (data != null) {
            tvName.setText(data.getFaname());
            tvCardType.setText("营业执照");
            tvCardId.setText(data.getLicense_number());
        }
    }

    @Override
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }
}
