/*
 * Sends the mix-batch setting to the server and loads it back, reporting progress and results to a
 * MixSettingView. Each public method shows progress, enqueues a Retrofit call through NetClient,
 * and hands the reply to a callback field. That callback hides progress first and then branches on
 * the body's code. saveSetting records the status string in a field so its callback can pick the
 * success message. The view's gotoNext runs only after a save answered with code 200.
 */
package com.ant.seller.goodsmanagement.mix_setting.presenter;

import com.ant.seller.goodsmanagement.mix_setting.model.MixSettingModel;
import com.ant.seller.goodsmanagement.mix_setting.view.MixSettingView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MixSettingPresenter {
    private MixSettingView view;
    private String status;
    public MixSettingPresenter(MixSettingView view){
        this.view = view;
    }
    /**
     * status is expected to be "0" (cancel) or "1" (enable); any other value still saves and calls
     * gotoNext on code 200 but shows no message.
     */
    public void saveSetting(Map<String, Object> param,String status){
        this.status = status;
        view.showSendProgress();
        Call<NoDataModel> uploadCall = NetClient.getInstance().getAntSellerApi().setfickle(param);
        uploadCall.enqueue(changePswCallback);
    }

    /**
     * 保存混批设置回调
     */
    private Callback<NoDataModel> changePswCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                NoDataModel body = response.body();
                if(body!=null){
                    if(body.getCode() == 200){
                        // Example: saveSetting(param, "1") answered with code 200 shows the enable
                        // message and then calls gotoNext.
                        if(status.equals("0")){
                            view.showMessage("取消全部支持混批成功");
                        }else if(status.equals("1")){
                            view.showMessage("设置全部支持混批成功");
                        }
                        view.gotoNext();
                    }else if(body.getCode()==400)
                        view.showMessage("设置混批失败");
                    else if(response.body().getCode()== 4101){
                        view.showMessage("参数错误");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
        }
    };

    /**
     * 获取混批设置信息
     * @param storeId
     */
    public void getMixData(String storeId){
        status = status;
        view.showSendProgress();
        Call<MixSettingModel> getfickleCall = NetClient.getInstance().getAntSellerApi().getfickle(storeId);
        getfickleCall.enqueue(getfickleCallback);
    }
    /**
     * On code 200 the data part of the body goes to the view, and code 4101 shows the parameter
     * error. Any other code, a failed HTTP status or a null body only hides progress.
     */
    private Callback<MixSettingModel> getfickleCallback = new Callback<MixSettingModel>() {
        @Override
        public void onResponse(Call<MixSettingModel> call, Response<MixSettingModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                MixSettingModel body = response.body();
                if(body!=null){
                    if(body.getCode() == 200){
                        view.setMixData(body.getData());
                    }else if(response.body().getCode()== 4101){
                        view.showMessage("参数错误");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<MixSettingModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
        }
    };
}
