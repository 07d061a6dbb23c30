/*
 * Fetches a list of sort entries from the seller API and hands it to an IntentSortView. getData
 * shows progress and enqueues an asynchronous call. The shared callback hides progress on every
 * outcome. It passes the data list to the view when the body carries code 200 and shows a retry
 * message for any other code. On failure it shows a network message and logs the throwable.
 */
package com.ant.seller.register.sort.presenter;

import com.ant.seller.net.NetClient;
import com.ant.seller.register.sort.model.SortModel;
import com.ant.seller.register.sort.view.IntentSortView;
import com.ant.seller.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntentSortPresenter {

    private IntentSortView view;

    public IntentSortPresenter(IntentSortView view) {
        this.view = view;
    }

    public void getData(){
        view.showProgress();

        Call<SortModel> call = NetClient.getInstance().getAntSellerApi().sortWangting();
        call.enqueue(callback);

    }

    private Callback<SortModel> callback = new Callback<SortModel>() {
        @Override
        public void onResponse(Call<SortModel> call, Response<SortModel> response) {
            view.hideProgress();
            // An unsuccessful HTTP status or a null body only hides the progress; no message
            // reaches the view in those cases.
            if (response.isSuccessful()) {

                SortModel model = response.body();

                if (model != null) {
                    if (model.getCode() == 200) {
                        view.setData(model.getData());

                    } else {

                        view.showMessage("网络请求失败，请重试");
                    }

                }
            }
        }

        @Override
        public void onFailure(Call<SortModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString() + t.getMessage());
        }
    };


}
