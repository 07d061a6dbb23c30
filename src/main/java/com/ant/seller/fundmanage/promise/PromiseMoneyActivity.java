/*
 * Seller deposit screen: each time it resumes, it requests the deposit status, and setData stores
 * the numeric flags and shows either the pay panel or the unfreeze panel. Submit builds a request
 * map that includes a hashed "unique" token and hands it to PromisePresenter. A pay result
 * arriving in setPayData opens PaymentActivity. Unfreezing needs confirmation in a dialog before
 * presenter.free runs with the same kind of token. The progress, message and no-network callbacks
 * of PromiseView drive the loading dialog, toasts and retry view.
 */
package com.ant.seller.fundmanage.promise;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.model.PromiseModel;
import com.ant.seller.fundmanage.promise.presenter.PromisePresenter;
import com.ant.seller.fundmanage.promise.view.PromiseView;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.pay.PaymentActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.HashMap;
import java.util.Map;

public class PromiseMoneyActivity extends AppCompatActivity implements PromiseView {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.rl_free)
    RelativeLayout rlFree;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rl_submit)
    RelativeLayout rlSubmit;
    @BindView(R.id.tv_promise_money)
    TextView tvPromiseMoney;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    private ActivityUtils mActivityUtils;
    private PromisePresenter promisePresenter;
    /**
     * Parsed from the status string in setData. It stays at the Java default 0 until a response
     * with a non-empty status arrives, so a submit tap before the first load takes the status 0
     * branch.
     */
    private int status;
    /**
     * Parsed from believe_close. While status is 0, payment is only submitted when this is 1;
     * otherwise a toast reports that the shop is closed.
     */
    private int believe;
    /**
     * Parsed from long_believe in setData the same way as the other two flags.
     */
    private int long_believe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promise_money);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        mActivityUtils = new ActivityUtils(this);
        titleName.setText("保证金");
        promisePresenter = new PromisePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Status is fetched on every resume rather than once in onCreate, so returning from
        // PaymentActivity or another screen refreshes which panel is shown.
        promisePresenter.getPromiseStatus(PersonalInformationUtils.getUid(this));
    }

    @OnClick({R.id.title_back, R.id.tv_submit, R.id.tv_free, R.id.tv_retry})
    public void onClick(View view) {
        // A new map is built on every click, but only the submit branch fills it.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_submit:
                // Status 1 submits at once. Status 0 submits only if believe is 1. Any other
                // status value makes the tap do nothing.
                if (status == 1) {
                    String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                    String uid = PersonalInformationUtils.getUid(this);
                    //ant + 用户id + 格式化后的手机号
                    String t1 = StringUtils.getMD5("ant" + uid + StringUtils.formatCardEnd4(mobile));
                    //商家账号 + 时间前七位
                    String t2 = StringUtils.getMD5(mobile + StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + ""));
                    // The final token is MD5(t1 + t2). t2 mixes the account with the current time
                    // in whole seconds, after formatTimeStart7 formats it, so the token can differ
                    // between taps made at different times.
                    String uniqueFinal = StringUtils.getMD5(t1 + t2);
                    map.put("unique", uniqueFinal);
                    map.put("uid", uid);
                    map.put("uid_type", "2");
                    map.put("type", "4");
                    // Money is sent as an empty string. The amount shown for payment is read later
                    // from the PayResultModel data in setPayData.
                    map.put("money", "");
                    promisePresenter.submitPromise(map);
                } else if (status == 0) {
                    if (believe == 1) {
                        String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                        String uid = PersonalInformationUtils.getUid(this);
                        //ant + 用户id + 格式化后的手机号
                        String t1 = StringUtils.getMD5("ant" + uid + StringUtils.formatCardEnd4(mobile));
                        //商家账号 + 时间前七位
                        String t2 = StringUtils.getMD5(mobile + StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + ""));
                        String uniqueFinal = StringUtils.getMD5(t1 + t2);
                        map.put("unique", uniqueFinal);
                        map.put("uid", uid);
                        map.put("uid_type", "2");
                        map.put("type", "4");
                        map.put("money", "");
                        promisePresenter.submitPromise(map);
                    } else {
                        mActivityUtils.showToast("店铺已关闭，无法缴纳保证金");
                    }

                }
                break;
            case R.id.tv_free:
                confirmFree();
                break;
            case R.id.tv_retry:
                promisePresenter.getPromiseStatus(PersonalInformationUtils.getUid(this));
                break;
            default:
                break;
        }
    }

    private void confirmFree() {
        // Buttons map in setBtnText order: the first ("取消") runs onFirst and cancels, the second
        // ("确定") runs onSecond and requests the unfreeze.
        StyledDialog.buildIosAlert("解冻保证金", "解冻后店铺将关闭，商品将下架", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                // getApplicationContext is used because inside the anonymous listener "this" is
                // the listener, not the activity.
                String mobile = PersonalInformationUtils.getUserModelInformationUtils(getApplicationContext()).getUsername();
                String uid = PersonalInformationUtils.getUid(getApplicationContext());
                //ant + 用户id + 格式化后的手机号
                String t1 = StringUtils.getMD5("ant" + uid + StringUtils.formatCardEnd4(mobile));
                //商家账号 + 时间前七位
                String t2 = StringUtils.getMD5(mobile + StringUtils.formatTimeStart7(System.currentTimeMillis() / 1000 + ""));
                String uniqueFinal = StringUtils.getMD5(t1 + t2);
                // Only uid and the token are sent. Unlike submit, no map is built here.
                promisePresenter.free(uid, uniqueFinal);
            }
        }).setBtnText("取消", "确定").setActivity(this).show();
    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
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
    public void setPayData(PayResultModel.DataBean dataBean) {
        String money = dataBean.getMoney();
        String orderNumber = dataBean.getOrdernumber();
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        // Type 2, along with the order number and money from the pay result, tells PaymentActivity
        // what is being paid.
        bundle.putInt("type", 2);
        bundle.putString("orderNumber", orderNumber);
        bundle.putString("title", "保证金缴纳");
        bundle.putString("content", "缴纳保证金");
        mActivityUtils.startActivity(PaymentActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
    }

    @Override
    public void setData(PromiseModel.DataBean dataBean) {
        // Empty strings leave the previous value in place. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(dataBean.getStatus())) {
            status = Integer.parseInt(dataBean.getStatus());
        }
        if (!TextUtils.isEmpty(dataBean.getBelieve_close())) {
            believe = Integer.parseInt(dataBean.getBelieve_close());
        }
        if (!TextUtils.isEmpty(dataBean.getLong_believe())) {
            long_believe = Integer.parseInt(dataBean.getLong_believe());
        }
        // A null is_believe throws NullPointerException here. Values other than "0" or "1" leave
        // both panels and the stored user info unchanged.
        if (dataBean.getIs_believe().equals("0")) {//未缴纳
            rlSubmit.setVisibility(View.VISIBLE);
            rlFree.setVisibility(View.GONE);
            // The stored user model is rewritten so its is_believe matches the value the server
            // just returned.
            FactoryModel.DataBean dataBean1 = PersonalInformationUtils.getUserModelInformationUtils(this);
            dataBean1.setIs_believe("0");
            PersonalInformationUtils.setUserModelInformationUtils(this, dataBean1);
        } else if (dataBean.getIs_believe().equals("1")) {//已缴纳
            rlSubmit.setVisibility(View.GONE);
            rlFree.setVisibility(View.VISIBLE);
            // The deposit amount is only filled in for the paid case, where the unfreeze panel is
            // visible.
            tvPromiseMoney.setText(dataBean.getBelieve_money());
            FactoryModel.DataBean dataBean1 = PersonalInformationUtils.getUserModelInformationUtils(this);
            dataBean1.setIs_believe("1");
            PersonalInformationUtils.setUserModelInformationUtils(this, dataBean1);
        }
    }

    @Override
    public void showNetLess() {
        // The no-network view carries the retry button, whose tap repeats the status request.
        netLessView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetLess() {
        netLessView.setVisibility(View.GONE);
    }

    @Override
    public void loadAgain() {
        // Repeats the same status request as onResume and the retry button.
        promisePresenter.getPromiseStatus(PersonalInformationUtils.getUid(this));
    }
}
