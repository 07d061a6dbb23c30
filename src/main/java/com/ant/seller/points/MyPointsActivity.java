package com.ant.seller.points;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.points.model.PointsModel;
import com.ant.seller.points.presenter.PointsPresenter;
import com.ant.seller.points.view.PointView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

/**
 * Screen that shows the user's points total. onCreate inflates the layout and binds the views
 * before initView runs. initView creates the presenter and requests points for the stored uid
 * right away. The presenter answers through the PointView methods, which open and close a loading
 * dialog, show toasts, and fill tvPoint.
 */
public class MyPointsActivity extends AppCompatActivity implements PointView {
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private PointsPresenter pointsPresenter;

    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_points);
        // Binding has to come before initView, so tvPoint is already set when the response later
        // reaches setData.
        ButterKnife.bind(this);
        initView();
    }
    private void initView(){
        StatusUtils.setStatusBarColor(this,R.color.orange);
        activityUtils=new ActivityUtils(this);
        pointsPresenter=new PointsPresenter(this);
        // The request starts here, so it runs on every onCreate. The literal "2" is passed as
        // uid_type.
        pointsPresenter.getMyPoint(PersonalInformationUtils.getUid(this),"2");
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        // The loading dialog is tied to this activity and is closed by dismissLoading in
        // hideProgress.
        StyledDialog.buildLoading("加载中").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(PointsModel.DataBean data) {
        // A null data bean leaves the current text unchanged. Otherwise getIntegral_count goes
        // straight to setText.
        if(data!=null){
            tvPoint.setText(data.getIntegral_count());
        }
    }
}
