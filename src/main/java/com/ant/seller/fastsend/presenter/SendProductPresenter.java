/*
 * Submits a shipment through two Retrofit calls on different clients: query checks a courier and
 * tracking number with the express service, and sendProduct posts the shipment to the seller
 * backend. A successful query does not hide the progress dialog but calls the view's isSure, which
 * in SendProductActivity calls sendProduct, so one dialog stays up across both requests. The
 * sendProduct callback then hides it and reports success or the server's message.
 */
package com.ant.seller.fastsend.presenter;

import com.ant.seller.fastsend.send.model.QueryModel;
import com.ant.seller.fastsend.view.SendProductView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.ExpressNetClient;
import com.ant.seller.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendProductPresenter {
    private SendProductView view;

    public SendProductPresenter(SendProductView view) {
        this.view = view;
    }

    public void sendProduct(Map<String, Object> map){
        // Shows no progress dialog itself; the callback still hides one, covering a dialog left
        // open by query.
        Call<BaseDataMold> freeCall = NetClient.getInstance().getAntSellerApi().sendProduct(map);
        freeCall.enqueue(freeCallback);
    }

    public void query(String type, String postid){
        view.showProgress();
        Call<QueryModel> query = ExpressNetClient.getInstance().getAntSellerApi().query(type, postid);
        query.enqueue(queryCallback);
    }

    private Callback<BaseDataMold> freeCallback = new Callback<BaseDataMold>() {

        @Override
        public void onResponse(Call<BaseDataMold> call, Response<BaseDataMold> response) {
            // Hidden before the status check, so every completed response ends the dialog; a
            // non-2xx response shows no message.
            view.hideProgress();
            if (response.isSuccessful()){
                BaseDataMold promiseModel = response.body();
                // The body's code, not the HTTP status, decides success: 200 closes the send
                // screen, anything else shows the server's message.
                if (promiseModel.getCode() == 200){
                    view.haveSendProduct();
                }else{
                    view.showMessage(promiseModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };

    private Callback<QueryModel> queryCallback = new Callback<QueryModel>() {

        @Override
        public void onResponse(Call<QueryModel> call, Response<QueryModel> response) {
            if (response.isSuccessful()){
                QueryModel promiseModel = response.body();
                // Status arrives as a string; on "200" the dialog stays open because the
                // sendProduct call started from isSure will close it.
                if (promiseModel.getStatus().equals("200")){
                    view.isSure();
                }else{
                    view.hideProgress();
                    view.showMessage(promiseModel.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<QueryModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络后重试");
        }
    };
}
