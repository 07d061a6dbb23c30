/*
 * Publishes a moments post as a multipart upload and reports the outcome to a SendMomentView.
 * friendUp shows progress and enqueues the request. The callback always hides progress first, then
 * ends in exactly one of success() or fail(), each paired with a message.
 */
package com.ant.seller.moments.send_moments.presenter;

import com.ant.seller.moments.send_moments.view.SendMomentView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendMomentPresenter {
    private SendMomentView view;

    public SendMomentPresenter(SendMomentView view) {
        this.view = view;
    }

    /**
     * The map supplies the text parts and part supplies the file part of the same multipart
     * request, matching friendUp in AntSellerApi.
     */
    public void friendUp(Map<String,RequestBody> map, MultipartBody.Part part){
        view.showProgress();
        Call<BaseDataMold> changeCall = NetClient.getInstance().getAntSellerApi().friendUp(map,part);
        changeCall.enqueue(changeCallback);
    }

    private Callback<BaseDataMold> changeCallback = new Callback<BaseDataMold>() {
        @Override
        public void onResponse(Call<BaseDataMold> call, Response<BaseDataMold> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                BaseDataMold noDataModel = response.body();
                LogUtils.i(noDataModel.toString()+"发布圈子");
                if (noDataModel.getCode() == 200) {
                    view.showMessage("发布成功");
                    view.success();
                }else if (noDataModel.getCode() == 4101){
                    view.showMessage("参数错误");
                    view.fail();
                }else if (noDataModel.getCode() == 4103){
                    view.showMessage(noDataModel.getMessage());
                    view.fail();
                }else {
                    view.showMessage("发布失败,请检查网络后重试");
                    view.fail();
                }
            }else {
                view.showMessage("发布失败,请检查网络后重试");
                view.fail();
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold> call, Throwable t) {
            view.hideProgress();
            // Here fail() runs before the message, the reverse of the order used in the onResponse
            // branches.
            view.fail();
            view.showMessage("发布失败，请检查网络后重试");
        }
    };
}
