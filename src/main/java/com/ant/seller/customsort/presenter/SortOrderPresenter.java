/*
 * Backs the category-ordering screen with three Retrofit requests: the top-level category list,
 * the sub-categories under one parent, and submitting a new order. Each public method shows
 * progress and enqueues its request. The matching callback hides progress and passes data to the
 * view on body code 200, logs 4101, and shows a retry message otherwise. Only the order submission
 * calls complete() on success, and the view reference is the only state kept.
 */
package com.ant.seller.customsort.presenter;

import com.ant.seller.customsort.model.CustomSortModel;
import com.ant.seller.customsort.model.SecondSortModel;
import com.ant.seller.customsort.view.SortOrderView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SortOrderPresenter {
    /**
     * Read by each callback at reply time rather than captured when the request is sent.
     */
    private SortOrderView sortOrderView;

    public SortOrderPresenter(SortOrderView sortOrderView) {
        this.sortOrderView = sortOrderView;
    }

    /**
     * sgc_pid picks the parent category whose children are fetched; on code 200 the reply's data
     * object goes straight to setSecondData.
     */
    public void getOrderSort(String store_id, String sgc_pid) {
        sortOrderView.showProgress();
        Call<BaseDataMold<SecondSortModel>> sortCall = NetClient.getInstance().getAntSellerApi().getAllOrderSort(store_id, sgc_pid);
        sortCall.enqueue(sortCallback);
    }

    public void getAllSort(String store_id) {
        sortOrderView.showProgress();
        Call<CustomSortModel> allSortCall = NetClient.getInstance().getAntSellerApi().getAllSort(store_id);
        allSortCall.enqueue(allSortCallback);
    }

    /**
     * The whole order travels as one preformatted string. It is logged before sending but not
     * parsed or checked here.
     */
    public void changeSort(String sortStr) {
        LogUtils.i(sortStr);
        sortOrderView.showProgress();
        Call<NoDataModel> changeCall = NetClient.getInstance().getAntSellerApi().changeSortOrder(sortStr);
        changeCall.enqueue(changeCallback);
    }

    /**
     * Like the other callbacks, this is built once with the presenter and reused for every
     * getOrderSort call.
     */
    private Callback<BaseDataMold<SecondSortModel>> sortCallback = new Callback<BaseDataMold<SecondSortModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<SecondSortModel>> call, Response<BaseDataMold<SecondSortModel>> response) {
            sortOrderView.hideProgress();
            // A non-2xx status only hides progress; nothing reaches the view.
            if (response.isSuccessful()) {
                BaseDataMold<SecondSortModel> data = response.body();
                if (data.getCode() == 200) {
                    sortOrderView.setSecondData(data.getData());
                } else if (data.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortOrderView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<SecondSortModel>> call, Throwable t) {
            sortOrderView.hideProgress();
            sortOrderView.showMessage("请求失败，请检查网络后重试");
        }
    };
    /**
     * Unlike the management screen, only the sgc part of the list model is passed to setData, and
     * no no-network placeholder is toggled.
     */
    private Callback<CustomSortModel> allSortCallback = new Callback<CustomSortModel>() {
        @Override
        public void onResponse(Call<CustomSortModel> call, Response<CustomSortModel> response) {
            sortOrderView.hideProgress();
            if (response.isSuccessful()) {
                CustomSortModel sortModel = response.body();
                if (sortModel.getCode() == 200) {
                    // The list is logged only on code 200, so failed replies leave no log line
                    // here.
                    LogUtils.i("分类列表=" + sortModel.toString());
                    sortOrderView.setData(sortModel.getData().getSgc());
                } else if (sortModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortOrderView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<CustomSortModel> call, Throwable t) {
            sortOrderView.hideProgress();
            sortOrderView.showMessage("请求失败，请检查网络后重试");
        }
    };
    private Callback<NoDataModel> changeCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            sortOrderView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel data = response.body();
                if (data.getCode() == 200) {
                    sortOrderView.showMessage("排序成功");
                    // complete() follows the success message; error codes leave the view open so
                    // the order can be sent again.
                    sortOrderView.complete();
                } else if (data.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortOrderView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            sortOrderView.hideProgress();
            sortOrderView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
