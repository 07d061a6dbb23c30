/*
 * Loads a store's full category list over the network and hands the result to a SortManageView.
 * getAllSort shows progress and enqueues an asynchronous call. The single shared callback hides
 * progress, then either delivers the model, logs a parameter error, or shows a retry message.
 */
package com.ant.seller.moments.send_moments.presenter;

import com.ant.seller.customsort.model.CustomSortModel;
import com.ant.seller.customsort.view.SortManageView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinkPresenter {
    private SortManageView sortManageView;


    public LinkPresenter(SortManageView sortManageView) {
        this.sortManageView = sortManageView;
    }

    public void getAllSort(String store_id){
        sortManageView.showProgress();
        Call<CustomSortModel> allSortCall = NetClient.getInstance().getAntSellerApi().getAllSort(store_id);
        allSortCall.enqueue(allSortCallback);
    }

    private Callback<CustomSortModel> allSortCallback = new Callback<CustomSortModel>() {
        @Override
        public void onResponse(Call<CustomSortModel> call, Response<CustomSortModel> response) {
            sortManageView.hideProgress();
            // A non-2xx HTTP status falls through this check with only the progress hidden and
            // nothing shown to the user.
            if (response.isSuccessful()){
                CustomSortModel sortModel = response.body();
                LogUtils.i("分类列表="+sortModel.toString());
                // Only code 200 reaches setData. Code 4101 is logged without any message to the
                // user, and any other code shows the generic retry text.
                if (sortModel.getCode() == 200){
                    sortManageView.setData(sortModel);
                }else if (sortModel.getCode() == 4101){
                    LogUtils.i("参数错误");
                }else {
                    sortManageView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<CustomSortModel> call, Throwable t) {
            sortManageView.hideProgress();
            sortManageView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
