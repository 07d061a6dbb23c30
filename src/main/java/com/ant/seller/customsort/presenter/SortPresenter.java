/*
 * Serves the screen that lists products in a custom category and acts on them: loading categories,
 * searching products, removing a product from a category, deleting a product and taking one off
 * sale. Each call enqueues one Retrofit request, and a callback field maps the reply's body code
 * onto the view. Code 200 succeeds, 4101 is only logged, and anything else shows a retry message.
 * Successful product changes call loadAgain() rather than complete(). The category request runs
 * without the progress indicator, while the other four show and hide it.
 */
package com.ant.seller.customsort.presenter;

import com.ant.seller.customsort.model.CustomSortModel;
import com.ant.seller.customsort.model.SortProductModel;
import com.ant.seller.customsort.view.SortView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SortPresenter {

    /**
     * The only state; every callback reads it when its reply arrives.
     */
    private SortView sortView;

    public SortPresenter(SortView sortView) {
        this.sortView = sortView;
    }

    /**
     * There is no showProgress here, and allSortCallback never hides progress, so this load leaves
     * the indicator alone even while a product search is running.
     */
    public void getAllSort(String store_id) {
        Call<CustomSortModel> allSortCall = NetClient.getInstance().getAntSellerApi().getAllSort(store_id);
        allSortCall.enqueue(allSortCallback);
    }

    /**
     * Values are typed Object so mixed value types can be sent; the map is handed to
     * getSortProduct unchanged.
     */
    public void getSortProduct(Map<String, Object> search) {
        sortView.showProgress();
        Call<BaseDataMold<SortProductModel>> sortProductCall = NetClient.getInstance().getAntSellerApi().getSortProduct(search);
        sortProductCall.enqueue(sortProductCallback);
    }

    /**
     * Takes products out of a category, a different request from delGood. A 200 reply shows a
     * message and calls loadAgain().
     */
    public void removeSort(Map<String, String> removeData) {
        sortView.showProgress();
        Call<NoDataModel> removeCall = NetClient.getInstance().getAntSellerApi().removeProduct(removeData);
        removeCall.enqueue(removeCallback);
    }

    /**
     * Sends only the product id through deletGoods; success shows a message and calls loadAgain().
     */
    public void delGood(String good_id) {
        sortView.showProgress();
        Call<NoDataModel> delCall = NetClient.getInstance().getAntSellerApi().deletGoods(good_id);
        delCall.enqueue(delCallback);
    }

    /**
     * Sends only the product id through off_good, with the same success path as delGood.
     */
    public void offGood(String good_id) {
        sortView.showProgress();
        Call<NoDataModel> offCall = NetClient.getInstance().getAntSellerApi().off_good(good_id);
        offCall.enqueue(offCallback);
    }

    /**
     * On code 200 only the sgc part of the model reaches setData; failures show a message but
     * never touch progress, matching getAllSort.
     */
    private Callback<CustomSortModel> allSortCallback = new Callback<CustomSortModel>() {
        @Override
        public void onResponse(Call<CustomSortModel> call, Response<CustomSortModel> response) {
            if (response.isSuccessful()) {
                CustomSortModel sortModel = response.body();
                if (sortModel.getCode() == 200) {
                    sortView.setData(sortModel.getData().getSgc());
                } else if (sortModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<CustomSortModel> call, Throwable t) {
            sortView.showMessage("请求失败，请检查网络后重试");
        }
    };

    private Callback<BaseDataMold<SortProductModel>> sortProductCallback = new Callback<BaseDataMold<SortProductModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<SortProductModel>> call, Response<BaseDataMold<SortProductModel>> response) {
            sortView.hideProgress();
            // The no-network placeholder is hidden on any server reply, including non-2xx ones.
            sortView.hideNetLessView();
            // complete() runs before the body is checked, and onFailure calls it too, so it is
            // called once for every search whatever the outcome.
            sortView.complete();
            if (response.isSuccessful()) {
                BaseDataMold<SortProductModel> sortProductModel = response.body();
                // Example: a 200 reply passes its data object to setProductData; code 4101 only
                // logs, so the list stays as it was.
                if (sortProductModel.getCode() == 200) {
                    sortView.setProductData(sortProductModel.getData());
                } else if (sortProductModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<SortProductModel>> call, Throwable t) {
            sortView.complete();
            sortView.hideProgress();
            sortView.showMessage("请求失败，请检查网络后重试");
            // Only a failed product search shows the no-network placeholder; the other four
            // requests report failure with a message alone.
            sortView.showNetLessView();
        }
    };
    private Callback<NoDataModel> removeCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            sortView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                LogUtils.i(noDataModel.toString());
                if (noDataModel.getCode() == 200) {
                    sortView.showMessage("操作成功");
                    // A successful removal asks the view to reload through loadAgain() instead of
                    // editing its list here.
                    sortView.loadAgain();
                } else if (noDataModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortView.showMessage("操作失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            sortView.hideProgress();
            sortView.showMessage("操作失败，请检查网络后重试");
        }
    };
    /**
     * Same code mapping as removeCallback, with a delete-specific success message.
     */
    private Callback<NoDataModel> delCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            sortView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    sortView.showMessage("删除成功");
                    sortView.loadAgain();
                } else if (noDataModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            sortView.hideProgress();
            sortView.showMessage("请求失败，请检查网络后重试");
        }
    };
    /**
     * Same code mapping as delCallback; only the success message differs.
     */
    private Callback<NoDataModel> offCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            sortView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    sortView.showMessage("下架成功");
                    sortView.loadAgain();
                } else if (noDataModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            sortView.hideProgress();
            sortView.showMessage("请求失败，请检查网络后重试");
        }
    };

}
