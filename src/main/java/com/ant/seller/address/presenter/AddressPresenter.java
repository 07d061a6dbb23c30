/*
 * Adds or changes an address through the seller API and reports the outcome to an AddressView.
 * Each method shows progress, enqueues a Retrofit call and leaves the rest to a callback field.
 * Both callbacks hide progress first, call success only when the body code is 200, log code 4101
 * without telling the user, and show a retry message for other codes or for a network failure.
 */
package com.ant.seller.address.presenter;

import com.ant.seller.address.view.AddressView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressPresenter {
    private AddressView addressView;

    public AddressPresenter(AddressView addressView) {
        this.addressView = addressView;
    }

    public void addAddress(Map<String, String> map) {
        addressView.showProgress();
        Call<NoDataModel> addCall = NetClient.getInstance().getAntSellerApi().addAddress(map);
        addCall.enqueue(addCallback);
    }

    /**
     * Shared by every add request, so several adds in flight all report to the same view in
     * whatever order their responses arrive.
     */
    private Callback<NoDataModel> addCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            addressView.hideProgress();
            // A non-2xx HTTP response ends here with progress hidden and no message.
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200){
                    addressView.showMessage("添加成功");
                    addressView.success();
                }else if (noDataModel.getCode() == 4101){
                    LogUtils.i("参数错误");
                }else{
                    addressView.showMessage("添加失败，请重试");
                }

            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            addressView.hideProgress();
            addressView.showMessage("添加失败，请检查网络后重试");
        }
    };

    public void changeAddress(Map<String, String> map) {
        addressView.showProgress();
        Call<NoDataModel> changeCall = NetClient.getInstance().getAntSellerApi().changeAddress(map);
        changeCall.enqueue(changeCallback);
    }
    /**
     * Same code branches as addCallback with edit wording; success() is the view's single
     * completion hook for both add and change.
     */
    private Callback<NoDataModel> changeCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            addressView.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200){
                    addressView.showMessage("修改成功");
                    addressView.success();
                }else if (noDataModel.getCode() == 4101){
                    LogUtils.i("参数错误");
                }else{
                    addressView.showMessage("修改失败，请重试");
                }

            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            addressView.hideProgress();
            addressView.showMessage("修改失败，请检查网络后重试");
        }
    };
}
