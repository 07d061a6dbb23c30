/*
 * Submits a merchant's real-name verification form and reports the outcome to a RealNameView.
 * sendIdentify shows progress and enqueues the form map on the shared sendSmsCallback. That
 * callback hides progress, turns the body code into a toast, and moves on through gotoNext only
 * for code 200.
 */
package com.ant.seller.fundmanage.realname.presenter;

import com.ant.seller.fundmanage.realname.view.RealNameView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 实名认证
 */
public class RealNamePresneter {

    private RealNameView view;

    private Callback<NoDataModel> sendSmsCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            LogUtils.i("请求是否成功="+response.isSuccessful());
            if(response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                // A successful HTTP reply with no body only hides progress, so no message appears.
                if(noDataModel!=null){
                    LogUtils.i("请求是否成功="+noDataModel.getCode());
                    if(noDataModel.getCode()== 200){
                        view.showMessage("认证提交成功,请等待审核");
                        view.gotoNext();
                    }else if(noDataModel.getCode()== 400){
                        view.showMessage("认证提交失败");
                    }else if(noDataModel.getCode()== 4111){
                        view.showMessage("未知错误");
                    }else {
                        view.showMessage("认证提交失败");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            // Network and conversion failures end here, so the user gets a retry prompt and
            // gotoNext is never called.
            view.showMessage("认证提交失败，请重试");
            LogUtils.i(t.toString()+t.getMessage());
        }
    };


    public RealNamePresneter(RealNameView view) {
        this.view = view;
    }



    /***
     * 商户填写认证资料
     */
    public void sendIdentify(Map<String,Object> map){
        view.showProgress();
        Call<NoDataModel> sendSmsCall= NetClient.getInstance().getAntSellerApi().factoryIdentify(map);
        sendSmsCall.enqueue(sendSmsCallback);
    }
}
