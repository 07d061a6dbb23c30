/*
 * Drives the custom-category management screen. Each public method shows the view's progress
 * indicator and enqueues one Retrofit request through the shared NetClient API. A matching
 * callback field then hides the indicator and maps the reply onto the view. The body carries its
 * own code: 200 means success, 4101 is only logged, and any other code gives a retry message. Add,
 * delete and rename all end in the view's complete() on success, while listing hands the whole
 * model to setData.
 */
package com.ant.seller.customsort.presenter;

import com.ant.seller.customsort.model.CustomSortModel;
import com.ant.seller.customsort.view.SortManageView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SortManagePresenter {
    /**
     * Set once by the constructor and read by every callback when its reply arrives, so the view
     * must stay usable until pending requests finish.
     */
    private SortManageView sortManageView;

    public SortManagePresenter(SortManageView sortManageView) {
        this.sortManageView = sortManageView;
    }

    /**
     * showProgress here is paired with hideProgress in both onResponse and onFailure of
     * allSortCallback, so the indicator clears whether the request returns or fails.
     */
    public void getAllSort(String store_id) {
        sortManageView.showProgress();
        Call<CustomSortModel> allSortCall = NetClient.getInstance().getAntSellerApi().getAllSort(store_id);
        allSortCall.enqueue(allSortCallback);
    }

    /**
     * The map goes to addSort unchanged; its keys are whatever that API method expects, and
     * nothing is checked here.
     */
    public void addSort(Map<String, String> sortDetail) {
        sortManageView.showProgress();
        Call<NoDataModel> addSortCall = NetClient.getInstance().getAntSellerApi().addSort(sortDetail);

        addSortCall.enqueue(addSortCallback);
    }

    /**
     * A 200 reply shows a success message and calls complete(). There is no 4004 branch here, so
     * that code falls through to the generic failure message.
     */
    public void deleteSort(Map<String, String> deleteSort) {
        sortManageView.showProgress();
        Call<NoDataModel> deleteSortCall = NetClient.getInstance().getAntSellerApi().deleteSort(deleteSort);
        deleteSortCall.enqueue(deleteSortCallback);
    }

    /**
     * Renames a category through changeSortName. As in addSort, a 4004 reply is shown as a
     * duplicate-name message instead of a generic failure.
     */
    public void changeSort(Map<String, String> change) {
        sortManageView.showProgress();
        Call<NoDataModel> changeSortCall = NetClient.getInstance().getAntSellerApi().changeSortName(change);
        changeSortCall.enqueue(changeSortCallback);
    }

    /**
     * Instance-field initializers run before the constructor body, so every callback exists by the
     * time a public method enqueues it. One instance serves every call of its request type.
     */
    private Callback<CustomSortModel> allSortCallback = new Callback<CustomSortModel>() {
        @Override
        public void onResponse(Call<CustomSortModel> call, Response<CustomSortModel> response) {
            sortManageView.hideProgress();
            // The no-network placeholder is hidden on any reply, even a non-2xx one, because
            // reaching onResponse means the server answered.
            sortManageView.hideNetLessView();
            // A non-2xx HTTP status skips the rest, so only the progress and placeholder changes
            // above take effect and no message is shown.
            if (response.isSuccessful()) {
                CustomSortModel sortModel = response.body();
                LogUtils.i("分类列表=" + sortModel.toString());
                if (sortModel.getCode() == 200) {
                    sortManageView.setData(sortModel);
                } else if (sortModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortManageView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<CustomSortModel> call, Throwable t) {
            sortManageView.hideProgress();
            sortManageView.showMessage("请求失败，请检查网络后重试");
            // Only the list request toggles the no-network placeholder; the three edit callbacks
            // below show a message instead.
            sortManageView.showNetLessView();
        }
    };
    private Callback<NoDataModel> addSortCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            sortManageView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();

                // Example: a reply with code 200 shows the success message, then complete(). Code
                // 4004 shows the duplicate-name message and leaves the screen open for another
                // try.
                if (noDataModel.getCode() == 200) {
                    sortManageView.showMessage("新建成功");
                    sortManageView.complete();
                } else if (noDataModel.getCode() == 4004) {
                    sortManageView.showMessage("分类名不能重复");
                } else if (noDataModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortManageView.showMessage("新建失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            sortManageView.hideProgress();
            sortManageView.showMessage("新建失败,请检查网络后重试");
        }
    };
    private Callback<NoDataModel> deleteSortCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            sortManageView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();

                if (noDataModel.getCode() == 200) {
                    sortManageView.showMessage("删除成功");
                    sortManageView.complete();
                } else if (noDataModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortManageView.showMessage("删除失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            sortManageView.hideProgress();
            sortManageView.showMessage("删除失败,请检查网络后重试");
        }
    };
    private Callback<NoDataModel> changeSortCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            sortManageView.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                LogUtils.i(noDataModel.toString());
                if (noDataModel.getCode() == 200) {
                    sortManageView.showMessage("修改成功");
                    sortManageView.complete();
                } else if (noDataModel.getCode() == 4004) {
                    sortManageView.showMessage("分类名不能重复");
                } else if (noDataModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    sortManageView.showMessage("修改失败,请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            sortManageView.hideProgress();
            sortManageView.showMessage("修改失败,请检查网络后重试");
        }
    };
}
