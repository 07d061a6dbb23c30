/*
 * Protocol text screen. The title comes from the launching intent, and the body is requested from
 * ChatPresenter.getRules in onCreate. The presenter answers through the ChatView callbacks:
 * getRuleSuccess renders the HTML content into tvProtocol, and showMessage shows a toast.
 */
package com.ant.seller.aftersale.protocol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.message.model.ChatRuleModel;
import com.ant.seller.message.presenter.ChatPresenter;
import com.ant.seller.message.view.ChatView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;

/**
 * 协议页：标题由上一页传入（title），正文是服务器上的交易规则（stings_protocol）
 */
public class ProtocolActivity extends AppCompatActivity implements ChatView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    private ActivityUtils activityUtils;
    private ChatPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        // A missing extra gives a null title, which leaves the title bar empty.
        titleName.setText(getIntent().getStringExtra("title"));
        presenter = new ChatPresenter(this);
        presenter.getRules();
    }

    @Override
    public void getRuleSuccess(ChatRuleModel.DataBean dataBeen) {
        // Missing data or content leaves the text view empty instead of failing. Html.fromHtml
        // turns the markup into styled text.
        if (dataBeen != null && dataBeen.getContent() != null) {
            tvProtocol.setText(Html.fromHtml(dataBeen.getContent()));
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
