/*
 * Shows the buyer details passed in the launching Bundle and collects a courier and a tracking
 * number before submitting the shipment. The courier comes back from ExpressActivity under request
 * 101 as a code and a display name; the tracking number is typed or filled in from ScannerActivity
 * under request 100, and both results land in onActivityResult. The submit button checks both and
 * hands the order number, courier code and tracking number to SendProductPresenter. When the
 * presenter reports success, haveSendProduct shows a toast and finishes, returning to the list
 * that launched this screen, which reloads in its onResume.
 */
package com.ant.seller.fastsend.send;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.fastsend.presenter.SendProductPresenter;
import com.ant.seller.fastsend.send.express.ExpressActivity;
import com.ant.seller.fastsend.view.SendProductView;
import com.ant.seller.scanner.ScannerActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.StatusUtils;
import com.hss01248.dialog.StyledDialog;

import java.util.HashMap;
import java.util.Map;

public class SendProductActivity extends AppCompatActivity implements SendProductView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tv_receive_name)
    TextView tvReceiveName;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_buyer_address)
    TextView tvBuyerAddress;
    @BindView(R.id.tv_buyer_message)
    TextView tvBuyerMessage;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.et_express_id)
    EditText etExpressId;
    @BindView(R.id.tv_send_product)
    TextView tvSendProduct;
    @BindView(R.id.ll_scanner)
    LinearLayout llScanner;
    @BindView(R.id.ll_select_express)
    LinearLayout llSelectExpress;
    private ActivityUtils activityUtils;
    /**
     * Set from the intent extras, except expressCode and expressName, which stay null until a
     * courier is picked.
     */
    private String tv_receive_name, tv_contact_name, tv_buyer_address, tv_buyer_message, orderid, expressCode, expressName;
    private SendProductPresenter presenter;
    private String scan_result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_product);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        activityUtils = new ActivityUtils(this);
        presenter = new SendProductPresenter(this);
        titleName.setText("发货");
        getDataFromIntent();

    }

    /**
     * Reads the keys FastSendActivity.clickToSend writes and assumes the intent carries extras.
     */
    private void getDataFromIntent() {
        tv_receive_name = getIntent().getExtras().getString("tv_receive_name");
        tv_contact_name = getIntent().getExtras().getString("tv_contact_name");
        tv_buyer_address = getIntent().getExtras().getString("tv_buyer_address");
        tv_buyer_message = getIntent().getExtras().getString("tv_buyer_message");
        orderid = getIntent().getExtras().getString("orderid");
        tvReceiveName.setText(tv_receive_name);
        tvContactName.setText(tv_contact_name);
        tvBuyerAddress.setText(tv_buyer_address);
        tvBuyerMessage.setText(tv_buyer_message);
    }


    @OnClick({R.id.title_back, R.id.ll_select_express, R.id.ll_scanner, R.id.tv_send_product})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_select_express:
                intent.setClass(this, ExpressActivity.class);
                // 101 routes the picker's result to the courier branch of onActivityResult.
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_scanner:
                intent.setClass(this, ScannerActivity.class);
                // 100 routes the scanned text to the tracking number field.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_send_product:
                // TextUtils.isEmpty counts null as empty, so submitting before any courier is
                // picked only shows this toast.
                if(TextUtils.isEmpty(expressCode)){
                    activityUtils.showToast("请选择物流公司");
                }else if (TextUtils.isEmpty(etExpressId.getText())){
                    activityUtils.showToast("请填写运单编号");
                }else{
                    Map<String, Object> map = new HashMap<>();
                    map.put("ordernumber", orderid);
                    map.put("shipping_type", expressCode);
                    map.put("shipping_code", etExpressId.getText().toString());
                    // Sent directly without query, so no progress dialog appears on this path.
                    presenter.sendProduct(map);
                }
                break;

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or scan leaves the previous courier and tracking number unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A scan replaces whatever was typed in the field.
                    scan_result = data.getStringExtra("scan_result");
                    etExpressId.setText(scan_result);
                    break;
                case 101:
                    expressCode = data.getStringExtra("expressCode");
                    expressName = data.getStringExtra("expressName");
                    tvExpressName.setText(expressName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("提交中...").setActivity(this).show();
    }

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    @Override
    public void showMessage(String message) {
        activityUtils.showToast(message);
    }

    @Override
    public void haveSendProduct() {
        showMessage("发货成功");
        // Closing returns to the order list, whose onResume fetches the list again so the shipped
        // order is reloaded.
        finish();
    }

    @Override
    public void isSure() {
        // Called by the presenter once query accepts the number; builds the same fields as the
        // submit button, reading the current text of the tracking number field.
        Map<String, Object> map = new HashMap<>();
        map.put("ordernumber", orderid);
        map.put("shipping_type", expressCode);
        map.put("shipping_code", etExpressId.getText().toString());
        presenter.sendProduct(map);
    }
}
