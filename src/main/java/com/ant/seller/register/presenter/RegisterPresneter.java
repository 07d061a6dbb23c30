/*
 * Drives the seller registration screen by sending Retrofit requests through the shared NetClient
 * API and turning each response into calls on RegisterView. Each public method starts an
 * asynchronous request and hands it to one long-lived callback field. That callback hides the
 * progress indicator, checks the HTTP status and then the body's own code, and either passes the
 * data to the view or shows a message. The area lookup stores currentItem before it enqueues, and
 * its callback reads whatever value the most recent lookup stored.
 */
package com.ant.seller.register.presenter;

import com.ant.seller.net.NetClient;
import com.ant.seller.register.model.AreaModel;
import com.ant.seller.register.model.CodeModel;
import com.ant.seller.register.model.IndustrialModel;
import com.ant.seller.register.model.RegistModel;
import com.ant.seller.register.view.RegisterView;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresneter {
    private RegisterView view;
    /**
     * Level passed to the latest getAddressData call, echoed back to the view with the area list
     * so it knows which picker to fill.
     */
    private int currentItem;

    public RegisterPresneter(RegisterView view) {
        this.view = view;
    }

    public void sendSms(String username){
        // Uses the send-specific progress indicator, while the callback closes it with
        // hideProgress on both success and failure.
        view.showSendProgress();
        Call<CodeModel> sendSmsCall= NetClient.getInstance().getAntSellerApi().sendSms(username);
        sendSmsCall.enqueue(sendSmsCallback);
    }

    /**
     * A non-2xx response or a null body only hides the progress with no message. Otherwise code
     * 200 shows the sent notice and hands the body's data to the view, 4002 reports the account as
     * already registered, 4001 reports a wrong phone number, and any other code asks the user to
     * retry.
     */
    private Callback<CodeModel> sendSmsCallback=new Callback<CodeModel>() {
        @Override
        public void onResponse(Call<CodeModel> call, Response<CodeModel> response) {
            view.hideProgress();
            LogUtils.i("请求是否成功="+response.isSuccessful());
            if(response.isSuccessful()){
                CodeModel noDataModel = response.body();
                if (noDataModel != null) {
                    if (noDataModel.getCode() == 200) {
                        view.showMessage("验证码已发送");
                        view.sendSms(noDataModel.getData());
                    } else if (noDataModel.getCode() == 4002) {
                        view.showMessage("该账号已注册");
                    }else if (noDataModel.getCode() == 4001) {
                        view.showMessage("手机号不正确");
                    }else {
                        view.showMessage("获取验证码失败，请重试");
                    }
                }
            }

        }

        @Override
        public void onFailure(Call<CodeModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("获取验证码失败，请重试");
            LogUtils.i(t.toString()+t.getMessage());
        }
    };

    /**
     * parent_id chooses which set of child areas the server returns, and currentItem is stored
     * first so the callback can pass it along.
     */
    public void getAddressData(String parent_id,int currentItem){
        view.showProgress();
        this.currentItem=currentItem;
        Call<AreaModel> call= NetClient.getInstance().getAntSellerApi().getArea(parent_id);
        call.enqueue(callback);
    }


    /**
     * Only code 200 reaches setData. Other codes show a retry message, and a failed HTTP status or
     * null body just closes the progress.
     */
    private Callback<AreaModel> callback=new Callback<AreaModel>() {
        @Override
        public void onResponse(Call<AreaModel> call, Response<AreaModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                AreaModel model=response.body();
                if(model!=null ){
                    if(model.getCode()==200){
                        LogUtils.i("请求数据="+model.getData().size());
                        view.setData(model.getData(),currentItem);
                    }else{
                        view.showMessage("网络请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<AreaModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString()+t.getMessage());
        }
    };


    /**
     * The map is sent unchanged as the registration parameters.
     */
    public void regist(Map<String, Object> map){
        view.showProgress();
        Call<RegistModel> call=NetClient.getInstance().getAntSellerApi().register(map);
        call.enqueue(registModelCallback);
    }

    /**
     * Code 200 stores the returned suid on the view before moving on, while 4005 moves on without
     * setting it. Codes 400, 4101 and 4111 each get their own message, and any other code gets a
     * generic retry message.
     */
    private Callback<RegistModel> registModelCallback=new Callback<RegistModel>() {
        @Override
        public void onResponse(Call<RegistModel> call, Response<RegistModel> response) {
            view.hideProgress();
            LogUtils.i("请求数据是否成功="+response.isSuccessful());
            if(response.isSuccessful()){
                RegistModel model = response.body();
                if (model != null) {
                    LogUtils.i("请求数据="+model.getCode());
                    if (model.getCode() == 200) {
                       view.setRegistData(model.getData().getSuid());
                        view.gotoNext();
                    } else if (model.getCode() == 400) {
                        view.showMessage("注册失败");
                    }else if(model.getCode() == 4101){
                        view.showMessage("参数错误");
                    } else if(model.getCode() == 4005){
                       view.gotoNext();
                    } else if (model.getCode() == 4111){
                        view.showMessage("未知错误");
                    } else {
                        view.showMessage("网络请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<RegistModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString()+t.getMessage());
        }
    };

    /**
     * Shows no progress indicator, so neither callback hides one.
     */
    public void getIndustrial(){
        Call<IndustrialModel> call=NetClient.getInstance().getAntSellerApi().getIndustrialList();
        call.enqueue(industrialModelCallback);
    }

    private Callback<IndustrialModel> industrialModelCallback=new Callback<IndustrialModel>() {
        @Override
        public void onResponse(Call<IndustrialModel> call, Response<IndustrialModel> response) {
            // Unlike the other callbacks, a null body is treated like a non-200 code and shows a
            // message; only a non-2xx status stays silent.
            if(response.isSuccessful()){
                IndustrialModel industrialModel=response.body();
                if(industrialModel!=null && industrialModel.getCode()==200){
                    view.setInduData(industrialModel.getData());
                }else{
                    view.showMessage("网络请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<IndustrialModel> call, Throwable t) {
            view.showMessage("网络请求失败，请重试");
        }
    };
}
