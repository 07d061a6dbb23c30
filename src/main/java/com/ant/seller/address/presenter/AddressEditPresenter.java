/*
 * Loads a list of addresses and deletes one address through the seller API, reporting each outcome
 * to an AddressEditView. Each public method builds a Retrofit call from the shared NetClient
 * instance and enqueues it with a callback held in a field, so the view is updated later from the
 * callback rather than when the method returns. Both callbacks branch on the code in the response
 * body: 200 is success, 4101 is only logged, and any other code shows a retry message.
 */
package com.ant.seller.address.presenter;

import com.ant.seller.address.model.AddressModel;
import com.ant.seller.address.view.AddressEditView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressEditPresenter {
    /**
     * Single view for every callback; it is set once in the constructor and never replaced, so
     * callbacks reach it for as long as this presenter lives.
     */
    private AddressEditView addressEditView;

    public AddressEditPresenter(AddressEditView addressEditView) {
        this.addressEditView = addressEditView;
    }

    public void getAddressList(Map<String, String> map) {
        addressEditView.showProgress();
        Call<BaseDataMold<AddressModel>> addressListCall = NetClient.getInstance().getAntSellerApi().getAddressList(map);
        addressListCall.enqueue(addressListCallback);
    }

    /**
     * Reused for every list request; a non-2xx HTTP response only runs hideProgress, hideNetLess
     * and complete, with no message.
     */
    private Callback<BaseDataMold<AddressModel>> addressListCallback = new Callback<BaseDataMold<AddressModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<AddressModel>> call, Response<BaseDataMold<AddressModel>> response) {
            addressEditView.hideProgress();
            addressEditView.hideNetLess();
            addressEditView.complete();
            if (response.isSuccessful()){
                BaseDataMold<AddressModel> baseDataMold = response.body();
                if (baseDataMold.getCode() == 200){
                    addressEditView.setListData(baseDataMold.getData());
                }else if (baseDataMold.getCode() == 4101){
                    LogUtils.i("参数错误");
                }else{
                    addressEditView.showMessage("请求失败，请重试");
                }

            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<AddressModel>> call, Throwable t) {
            addressEditView.hideProgress();
            // A transport failure, not a server code: the offline view is shown here and hidden
            // again by the next response of any kind.
            addressEditView.showNetLess();
            addressEditView.complete();
            addressEditView.showMessage("请求失败,请检查网络后重试");
        }
    };

    public void delAddress(String address_id) {
        Call<NoDataModel> delCall = NetClient.getInstance().getAntSellerApi().delAddress(address_id);
        delCall.enqueue(delCallback);
    }

    private Callback<NoDataModel> delCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            addressEditView.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200){
                    addressEditView.showMessage("删除成功");
                    addressEditView.success();
                }else if (noDataModel.getCode() == 4101){
                    LogUtils.i("参数错误");
                }else{
                    addressEditView.showMessage("删除失败，请重试");
                }

            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            addressEditView.hideProgress();
            addressEditView.showMessage("删除失败，请检查网络后重试");
        }
    };


}
