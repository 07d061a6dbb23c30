/*
 * Shows one activity's title, content, start time and sign-up state, fetched by the id passed in
 * the launching intent, and lets the seller sign up for it. The activity is the ActiveDetailView
 * for an ActiveDetailPresenter. loadData asks for the detail on every resume and on retry. The
 * presenter answers through setData or the net-less and message methods. A successful sign-up
 * comes back through success(), which reloads the detail so the button shows the new state.
 */
package com.ant.seller.active.activedetail;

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
import com.ant.seller.active.model.ActiveDetailModel;
import com.ant.seller.active.presenter.ActiveDetailPresenter;
import com.ant.seller.active.view.ActiveDetailView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class ActivrDetailActivity extends AppCompatActivity implements ActiveDetailView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    private ActivityUtils activityUtils;
    private ActiveDetailPresenter detailPresenter;
    /**
     * Id read from the intent extras and sent with both the detail and the sign-up requests.
     */
    private String activity_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activr_detail);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        initActionBar();
        getDataFromIntent();
        // Created in onCreate so it exists before onResume calls loadData.
        detailPresenter = new ActiveDetailPresenter(this);

    }

    private void getDataFromIntent() {
        // The intent must carry extras holding this key, which the list fragment's item click puts
        // in.
        activity_id = getIntent().getExtras().getString("activity_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the sign-up state current when the user returns to this
        // screen.
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PersonalInformationUtils.getUid(this));
        map.put("uid_type", "2");
        map.put("activity_id", activity_id);
        detailPresenter.getDetail(map);
    }

    private void initActionBar() {
        titleName.setText("活动详情");
    }

    @OnClick({R.id.title_back, R.id.tv_apply,R.id.tv_retry})
    public void onClick(View view) {
        // Only the sign-up branch fills this map; it carries the same three parameters as the
        // detail request.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_apply:
                map.put("uid", PersonalInformationUtils.getUid(this));
                map.put("uid_type", "2");
                map.put("activity_id", activity_id);
                detailPresenter.activeUp(map);
                break;
            case R.id.tv_retry:
                loadData();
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
    public void showNetLess() {
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void setData(ActiveDetailModel.DataBean data) {
        if (data != null) {
            tvTitle.setText(data.getTitle());
            tvContent.setText(data.getConment());
            tvTime.setText(data.getStarttime());
            // A sign_up of 1 marks the seller as signed up in grey, and 0 offers sign-up in
            // orange. Any other value leaves the button as it was, and null data leaves every view
            // unchanged.
            if (data.getSign_up() == 1) {
                tvApply.setText("已报名");
                tvApply.setBackgroundColor(getResources().getColor(R.color.grayEE));
            } else if (data.getSign_up() == 0) {
                tvApply.setText("我要报名");
                tvApply.setBackgroundColor(getResources().getColor(R.color.orange));
            }
        }
    }

    @Override
    public void success() {
        // Reloads the detail so the button reflects the new sign-up.
        loadData();
    }


}
