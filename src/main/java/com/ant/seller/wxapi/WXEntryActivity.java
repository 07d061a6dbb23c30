/*
 * Receives results sent back by the WeChat SDK: onCreate builds the API object, and handleIntent
 * passes the incoming intent to onReq or onResp. A response with errCode 0 and type 2 posts a form
 * request that awards points, shows the server's message or a failure toast, and then closes.
 * errCode -2 with type 2 shows a cancel toast and closes, and any request closes the activity at
 * once.
 */
package com.ant.seller.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String WX_LOGIN_APP_ID = "YOUR_WX_APP_ID";
    /**
     * The field is static, so each new instance replaces the object that all instances share.
     */
    private static IWXAPI iwxapi;
    private ActivityUtils activityUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, WX_LOGIN_APP_ID);
        iwxapi.handleIntent(this.getIntent(), this);
        activityUtils = new ActivityUtils(this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only the two cases below act; any other code or type leaves the activity open.
        switch (baseResp.errCode) {
            case 0:
                switch (baseResp.getType()) {
                    case 2:
                        addPoint();//加分
                        break;
                }
                break;
            case -2:
                switch (baseResp.getType()) {
                    case 2:
                        Toast.makeText(this, "分享取消了", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 分享加分
     */
    private void addPoint() {
        // The form sends the stored user id, with uid_type "2" and type "1" as fixed values.
        Ion.with(this)
                .load("POST", NetClient.BASE_URL + "orders/share_integral")
                .setBodyParameter("uid", PersonalInformationUtils.getUid(this))
                .setBodyParameter("uid_type", "2")
                .setBodyParameter("type", "1")
                .as(new TypeToken<NoDataModel>() {

                })
                .setCallback(new FutureCallback<NoDataModel>() {
                    @Override
                    public void onCompleted(Exception e, NoDataModel result) {
                        // A null result or any code other than 200 gives the generic failure
                        // toast, and the activity closes either way once the request completes.
                        if (result != null && result.getCode() == 200) {
                            Toast.makeText(WXEntryActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WXEntryActivity.this, "分享加分失败", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
    }
}
