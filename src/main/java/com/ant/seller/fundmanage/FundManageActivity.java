/*
 * Shows the logged-in seller's balances and links to the money-related screens. Each onResume
 * reloads the balances through FundPresenter, which reports back through FundView to toggle the
 * loading dialog, the no-network overlay and the three balance texts. The seller profile read
 * during loading is cached in a field and gates the promise, withdraw and bank card entries. Those
 * entries do nothing until a load has run while logged in.
 */
package com.ant.seller.fundmanage;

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
import com.ant.seller.fundmanage.bankcard.BankCardActivity;
import com.ant.seller.fundmanage.detail.FundDetailActivity;
import com.ant.seller.fundmanage.model.FundModel;
import com.ant.seller.fundmanage.presenter.FundPresenter;
import com.ant.seller.fundmanage.promise.PromiseMoneyActivity;
import com.ant.seller.fundmanage.realname.AfterRealNameActivity;
import com.ant.seller.fundmanage.recharge.RechargeActivity;
import com.ant.seller.fundmanage.view.FundView;
import com.ant.seller.fundmanage.withdraw.WithDrawActivity;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * @Function: 概况页面
 */

public class FundManageActivity extends AppCompatActivity implements FundView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_total_balance)
    TextView tvTotalBalance;
    @BindView(R.id.tv_useful_balance)
    TextView tvUsefulBalance;
    @BindView(R.id.tv_useless_balance)
    TextView tvUselessBalance;
    @BindView(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @BindView(R.id.rl_recharge)
    RelativeLayout rlRecharge;
    @BindView(R.id.rl_promise)
    RelativeLayout rlPromise;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rlBankCard;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;


    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_manage);
        ButterKnife.bind(this);
        StatusUtils.setStatusBarColor(this, R.color.orange);
        activityUtils = new ActivityUtils(this);
        // The presenter is only used from onResume onward, which the activity lifecycle runs after
        // onCreate.
        fundPresenter = new FundPresenter(this);
    }

    private FundPresenter fundPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not once in onCreate, refreshes the figures each time the
        // user comes back from another screen.
        loadData();
    }

    private void loadData() {
        // When the isLogin flag is false, nothing is requested, seller keeps its previous value,
        // and the balance views keep their current text.
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            seller = PersonalInformationUtils.getUserModelInformationUtils(this);
            Map<String, String> map = new HashMap<>();
            map.put("uid", seller.getSuid());
            map.put("uid_type", "2");
            // The request always carries uid_type "2" and an empty token alongside the seller's
            // suid.
            map.put("token", "");
            fundPresenter.getFund(map);
        }
    }

    /**
     * Stays null until a logged-in load has run; the click handler checks it before reading
     * pay_pwd.
     */
    private FactoryModel.DataBean seller;

    @OnClick({R.id.iv_back, R.id.tv_detail, R.id.rl_promise, R.id.rl_withdraw, R.id.rl_bank_card, R.id.rl_real_name, R.id.rl_recharge, R.id.tv_retry})
    public void onClick(View view) {
        // Only the recharge case puts anything into this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry:
                loadData();
                break;
            case R.id.tv_detail:
                activityUtils.startActivity(FundDetailActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.rl_recharge:
                // Passes whatever text the available-balance view holds at the moment, so before
                // the first load returns this is the layout's initial text.
                bundle.putString("money", tvUsefulBalance.getText().toString());
                activityUtils.startActivity(RechargeActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                break;
            case R.id.rl_promise:
                // Without a loaded seller the tap is ignored, so getPay_pwd is never called on
                // null.
                if (seller == null) {
                    break;
                }
                // A pay_pwd of "0" calls DialogUtils.toSetPayPwd instead of opening the target
                // screen; the same check guards withdraw and bank card below.
                if (seller.getPay_pwd().equals("0")) {
                    DialogUtils.toSetPayPwd(this, activityUtils);
                } else {
                    activityUtils.startActivity(PromiseMoneyActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            case R.id.rl_withdraw:
                if (seller == null) {
                    break;
                }
                if (seller.getPay_pwd().equals("0")) {
                    DialogUtils.toSetPayPwd(this, activityUtils);
                } else {
                    activityUtils.startActivity(WithDrawActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            case R.id.rl_bank_card:
                if (seller == null) {
                    break;
                }
                if (seller.getPay_pwd().equals("0")) {
                    DialogUtils.toSetPayPwd(this, activityUtils);
                } else {
                    activityUtils.startActivity(BankCardActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            case R.id.rl_real_name:
                // Real-name, recharge and detail open without any seller or pay_pwd check, unlike
                // the three entries above.
                activityUtils.startActivity(AfterRealNameActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        // Dismisses through the same static StyledDialog API used to show it, so the activity
        // keeps no dialog reference.
        StyledDialog.dismissLoading();
    }

    @Override
    public void showNetLess() {
        // tv_retry's click reruns loadData, and hideNetLess removes this overlay again.
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void setData(FundModel.DataBean data) {
        // A null data object leaves the balances shown before in place.
        if (data != null) {
            // Only the total is parsed. Float.valueOf turns "1234.5" into 1234.5f for StringUtils
            // to format, and a non-numeric or null count_money throws. money and un_money are
            // shown exactly as received.
            tvTotalBalance.setText(StringUtils.formatStringToDecimals(Float.valueOf(data.getCount_money())));
            tvUsefulBalance.setText(data.getMoney());
            tvUselessBalance.setText(data.getUn_money());
        }
    }
}
