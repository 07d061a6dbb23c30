/*
 * Form for adding a bank card. On creation it asks AddBankPresenter for the available banks, and
 * setBankData stores their names and ids in two parallel lists, so a picker choice at index i in
 * bank_item gives the id at index i in bank_item_id. The area comes from ProvinceActivity through
 * startActivityForResult with request code 100, which returns both display text and an id. Confirm
 * checks the fields in a fixed order and shows the first failing message. If all checks pass, it
 * builds a parameter map for addBank, and success() closes the form.
 */
package com.ant.seller.fundmanage.bankcard.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.ant.seller.area.ProvinceActivity;
import com.ant.seller.fundmanage.bankcard.model.BankModel;
import com.ant.seller.fundmanage.bankcard.presenter.AddBankPresenter;
import com.ant.seller.fundmanage.bankcard.view.AddBankView;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.util.StringUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.library.BandCardEditText;
import com.hss01248.dialog.StyledDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBandCardActivity extends AppCompatActivity implements AddBankView {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.ll_account_bank)
    LinearLayout llAccountBank;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_number)
    BandCardEditText etBankNumber;
    @BindView(R.id.et_bank_number_1)
    BandCardEditText etBankNumber1;
    @BindView(R.id.et_pay_pwd)
    EditText etPayPwd;
    @BindView(R.id.et_bank_address)
    EditText etBankAddress;
    @BindView(R.id.tv_area_result)
    TextView tvAreaResult;
    @BindView(R.id.net_less_view)
    RelativeLayout netLessView;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    /**
     * A new picker is built on every tap of the bank row, using the bank_item contents at that
     * moment.
     */
    private OptionsPickerView bankPicker;

    /**
     * Display text of the chosen area, from ProvinceActivity's "result" extra; it is shown in
     * tvAreaResult and sent as "bankaddress".
     */
    private String result;

    /**
     * Area id from the "totalId" extra, sent as "area"; confirm refuses to submit while it is
     * empty.
     */
    private String area;

    /**
     * Set only by a picker selection, so confirm stops with the choose-bank message until a bank
     * is picked.
     */
    private String bank_id;

    /**
     * Parallel lists: bank_item holds names shown in the picker and bank_item_id holds ids at the
     * same indices.
     */
    private ArrayList<String> bank_item = new ArrayList<>();
    private ArrayList<String> bank_item_id = new ArrayList<>();

    private ActivityUtils activityUtils;


    private AddBankPresenter addBankPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_band_card);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);

        addBankPresenter = new AddBankPresenter(this);
        // Banks are fetched at start so the picker has options; tv_retry calls the same fetch
        // again.
        addBankPresenter.getBankList();
    }

    @OnClick({R.id.title_back, R.id.ll_select_area, R.id.ll_account_bank, R.id.tv_confirm, R.id.tv_retry})
    public void onClick(View view) {
        // A new map is created on every click but is filled only on a confirm that passes every
        // check.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_area:
                Intent intent = new Intent();
                intent.setClass(this, ProvinceActivity.class);
                // Request code 100 is the one onActivityResult matches to read the chosen area.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_account_bank:
                bankPicker = new OptionsPickerView(this);
                bankPicker.setTitle("请选择开户银行");
                bankPicker.setPicker(bank_item);
                bankPicker.setCyclic(false);
                //监听确定选择按钮
                if (bank_item.size() > 0) bankPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        tvBank.setText(bank_item.get(options1));
                        bank_id = bank_item_id.get(options1);
                        LogUtils.i(bank_id);
                    }
                });
                bankPicker.show();
                break;
            case R.id.tv_confirm:
                String bankcardname = etBankName.getText().toString();
                String cardnumber = etBankNumber.getText().toString();
                String cardnumber1 = etBankNumber1.getText().toString();
                String pay_pwd = etPayPwd.getText().toString();
                // Checks run in order: bank, area, holder name, card number, repeated number,
                // payment password; only the first empty one is reported.
                if (TextUtils.isEmpty(bank_id)) {
                    activityUtils.showToast("请选择开户银行");
                } else if (TextUtils.isEmpty(area)) {
                    activityUtils.showToast("请选择所在省市区");
                } else if (TextUtils.isEmpty(bankcardname)) {
                    activityUtils.showToast("请输入开户人姓名");
                } else if (TextUtils.isEmpty(cardnumber)) {
                    activityUtils.showToast("请输入银行卡号");
                } else if (TextUtils.isEmpty(cardnumber1)) {
                    activityUtils.showToast("请再次输入银行卡号");
                } else if (TextUtils.isEmpty(pay_pwd)) {
                    activityUtils.showToast("请输入交易密码");
                } else {
                    // Length is the raw text length, so 15 characters is rejected and 16 passes to
                    // the next check.
                    if (cardnumber.length() < 16) {
                        activityUtils.showToast("银行卡号输入有误");
                    } else if (!cardnumber1.equals(cardnumber)) {
                        activityUtils.showToast("两次银行卡号输入不一致");
                    } else {
                        map.put("uid", PersonalInformationUtils.getUid(this));
                        // uid_type is the fixed "2", the same literal BankCardActivity passes to
                        // getMyBankList.
                        map.put("uid_type", "2");
                        map.put("bank_id", bank_id);
                        map.put("area", area);
                        map.put("bankaddress", result);
                        map.put("bankcardname", bankcardname);
                        map.put("cardnumber", cardnumber);
                        // The payment password is passed through StringUtils.getMD5 rather than
                        // being put in the map as typed.
                        map.put("pay_pwd", StringUtils.getMD5(pay_pwd));
                        addBankPresenter.addBank(map);
                    }
                }
                break;
            case R.id.tv_retry:
                addBankPresenter.getBankList();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier result and area unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    result = data.getStringExtra("result");
                    area = data.getStringExtra("totalId");
                    // Only the displayed text depends on result being non-empty; area has already
                    // been overwritten from "totalId".
                    if (!TextUtils.isEmpty(result)) {
                        tvAreaResult.setText(result);
                    }
                    break;
            }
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
    public void success() {
        // Closing returns to the card list, where BankCardActivity's onResume fetches the list
        // again.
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
    public void setBankData(List<BankModel> list) {
        // A null list adds nothing. Otherwise names and ids are appended in list order, so both
        // lists grow together and their indices stay aligned.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                bank_item.add(list.get(i).getBank_name());
                bank_item_id.add(list.get(i).getBank_id());
            }
        }
    }
}
