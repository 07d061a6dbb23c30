/*
 * Drives a withdrawal screen: on each resume it asks WithdrawPresenter for the account balance and
 * withdrawal limits, and the presenter reports back through the WithdrawView callbacks implemented
 * here. A bank card is picked in BankCardActivity, and its id comes back through onActivityResult.
 * The confirm button checks the inputs in a fixed order, then builds a signed request that carries
 * the hashed payment password. A TextWatcher keeps the amount field to at most two decimal places
 * and removes redundant leading zeros.
 */
package com.ant.seller.fundmanage.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fundmanage.bankcard.BankCardActivity;
import com.ant.seller.fundmanage.bankcard.model.BankModel;
import com.ant.seller.fundmanage.model.FundModel;
import com.ant.seller.fundmanage.model.WithDrawModel;
import com.ant.seller.fundmanage.presenter.WithdrawPresenter;
import com.ant.seller.fundmanage.view.WithdrawView;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.hss01248.dialog.StyledDialog;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class WithDrawActivity extends AppCompatActivity implements WithdrawView{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_banck_card)
    LinearLayout llBanckCard;
    @BindView(R.id.ll_no_bank_card)
    LinearLayout llNoBankCard;
    @BindView(R.id.ll_select_bank_card)
    LinearLayout llSelectBankCard;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_my_banlance)
    TextView tvMyBanlance;
    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.tv_max_money)
    TextView tvMaxMoney;
    @BindView(R.id.tv_min_money)
    TextView tvMinMoney;
    @BindView(R.id.tv_counts)
    TextView tvCounts;
    @BindView(R.id.icon_bank)
    ImageView iconBank;
    @BindView(R.id.bank_name)
    TextView bankName;
    @BindView(R.id.bank_number)
    TextView bankNumber;

    /**
     * Card returned by BankCardActivity; its id is copied into bankcard_id, which the confirm
     * handler needs before it will submit.
     */
    private BankModel bankModel;
    /**
     * Refreshed on every loadData call.
     */
    private FactoryModel.DataBean userModel;
    private String bankcard_id;

    private ActivityUtils activityUtils;
    private WithdrawPresenter withdrawPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        titleName.setText("提现");

        // Must be created before onResume runs, because loadData uses it right away.
        withdrawPresenter = new WithdrawPresenter(this);
        setOnListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so balance and limits are fetched again after
        // coming back from the bank-card picker or another screen.
        loadData();
    }

    /**
     * Sends two independent requests: the fund query fills the balance through setData, and the
     * withdraw-settings query fills the limits through setWithData. The retry button calls this
     * method again after a network failure.
     */
    private void loadData() {
        userModel = PersonalInformationUtils.getUserModelInformationUtils(this);

        Map<String, String> map = new HashMap<>();
        map.put("uid", PersonalInformationUtils.getUid(this));
        // Both requests pass the same uid_type value "2".
        map.put("uid_type", "2");
        map.put("token", "");
        withdrawPresenter.getFund(map);
        withdrawPresenter.getWithDraw(PersonalInformationUtils.getUid(this), "2");
    }

    private void setOnListener() {
        /**
         * 输入框小数点后数字限制
         */
        etMoney.addTextChangedListener(textWatcher);

    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reassigning s here means the checks below see the trimmed text. For example,
            // "12.345" has a dot at index 2, and 6-1-2=3 is more than 2, so it is cut to index+3:
            // "12.34".
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    // Calling setText inside onTextChanged fires the watcher again with the new
                    // text. The guards then pass without change, so this does not loop.
                    etMoney.setText(s);
                    etMoney.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", and the cursor is placed after the dot at position 2.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                etMoney.setText(s);
                etMoney.setSelection(2);
            }

            // A leading zero may only be followed by a dot. For example, "05" is cut back to "0",
            // while "0.5" is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    etMoney.setText(s.subSequence(0, 1));
                    etMoney.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.title_back, R.id.tv_confirm, R.id.ll_select_bank_card, R.id.tv_retry})
    public void onClick(View view) {
        // Filled only by the confirm branch.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_confirm://确定
                String pay_pwd = etPayPwd.getText().toString();
                String money = etMoney.getText().toString();

                // The checks run in this order, so only the first missing or failing input is
                // reported in a toast.
                if (TextUtils.isEmpty(bankcard_id)) {
                    activityUtils.showToast("请选择银行卡");
                } else if (TextUtils.isEmpty(money)) {
                    activityUtils.showToast("请输入提现金额");
                } else if (TextUtils.isEmpty(pay_pwd)) {
                    activityUtils.showToast("请输入支付密码");
                } else if (Double.parseDouble(tvMyBanlance.getText().toString()) < Double.parseDouble(money)) {
                    activityUtils.showToast("余额不足,请重新输入提现金额");
                } else {
                    String mobile = PersonalInformationUtils.getUserModelInformationUtils(this).getUsername();
                    String uid = PersonalInformationUtils.getUid(this);
                    String mobileEnd4 = StringUtils.formatCardEnd4(mobile);
                    // The timestamp is the current time in whole seconds, passed through
                    // formatTimeStart7 before it goes into the signature.
                    String time = StringUtils.formatTimeStart7("" + System.currentTimeMillis() / 1000);
                    //签名字符串  MD5(MD5(ant+uid+手机号后4位)+MD5(手机号+time))
                    String sign = "ant" + uid + mobileEnd4;
                    sign = StringUtils.getMD5(sign);
                    String sign1 = mobile + time;
                    sign1 = StringUtils.getMD5(sign1);
                    String unique = sign + sign1;
                    unique = StringUtils.getMD5(unique);

                    map.put("unique", unique);
                    map.put("uid", PersonalInformationUtils.getUid(this));
                    map.put("uid_type", "2");
                    // The payment password is sent as its MD5 hash, never as entered.
                    map.put("pay_pwd", StringUtils.getMD5(pay_pwd));
                    map.put("money", money);
                    map.put("bankcard_id", bankcard_id);
                    // On success the presenter calls success(), which closes this screen.
                    withdrawPresenter.withdraw(map);
                }
                break;
            case R.id.ll_select_bank_card:
                Intent intent = new Intent(this, BankCardActivity.class);
                // Request code 100 must match the case in onActivityResult, or the chosen card is
                // ignored.
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_retry:
                loadData();
                break;

        }
    }

    @Override
    public void showMessage(String msg) {
        activityUtils.showToast(msg);
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("请求中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void setData(FundModel.DataBean data) {
        // The balance text is stored as received, and the confirm check later parses it with
        // Double.parseDouble.
        tvMyBanlance.setText(data.getMoney());
    }

    @Override
    public void success() {
        finish();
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
    public void setWithData(WithDrawModel.DataBean data) {
        // When data is null, the limit fields keep whatever they showed before.
        if (data != null) {
            tvMaxMoney.setText(data.getPostal_max());
            tvMinMoney.setText(data.getPostal_min());
            tvCounts.setText(data.getPostal_num());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier card and bankcard_id unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The picker returns the card as a Serializable extra under the key "bank". A
                    // null card leaves the view unchanged.
                    bankModel = (BankModel) data.getSerializableExtra("bank");
                    if (bankModel != null) {
                        // Swaps the "no card" placeholder for the card row.
                        llBanckCard.setVisibility(View.VISIBLE);
                        llNoBankCard.setVisibility(View.GONE);
                        Picasso.with(this).load(bankModel.getBank_ico()).into(iconBank);
                        bankName.setText(bankModel.getBank_name());
                        bankNumber.setText("" + bankModel.getCardnumber());

                        bankcard_id = bankModel.getBankcard_id();
                    }
                    break;
            }
        }
    }
}
