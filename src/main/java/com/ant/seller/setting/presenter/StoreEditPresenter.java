/*
 * Loads and saves a store's profile for a StoreEditView, and fetches the three option lists the
 * edit form offers: operating modes, company types and industries. Each public method enqueues one
 * Retrofit call through the shared NetClient and routes the reply to its own callback field, which
 * is reused across calls. A reply counts as success only when the HTTP response is successful and
 * the body's code is 200; a non-successful HTTP response produces no message at all. Only the
 * initial load toggles the NetLess state, and the three list fetches show no progress indicator.
 */
package com.ant.seller.setting.presenter;

import com.ant.seller.net.NetClient;
import com.ant.seller.setting.model.CompanyTypeModel;
import com.ant.seller.setting.model.EditStoreModel;
import com.ant.seller.setting.model.IndustryModel;
import com.ant.seller.setting.model.OperateModeModel;
import com.ant.seller.setting.model.StoreEditModel;
import com.ant.seller.setting.view.StoreEditView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreEditPresenter {
    private StoreEditView storeEditView;

    public StoreEditPresenter(StoreEditView storeEditView) {
        this.storeEditView = storeEditView;
    }

    /**
     * Initial load of the form: it uses the load-style progress indicator, and its callback
     * chooses between showing the data and showing the NetLess state.
     */
    public void getStoreEdit(String store_id, String suid) {
        storeEditView.showLoadProgress();
        Call<StoreEditModel> getEditCall = NetClient.getInstance().getAntSellerApi().getStoreEdit(store_id, suid);
        getEditCall.enqueue(getEditCallback);
    }

    private Callback<StoreEditModel> getEditCallback = new Callback<StoreEditModel>() {
        @Override
        public void onResponse(Call<StoreEditModel> call, Response<StoreEditModel> response) {
            storeEditView.hideProgress();
            // Any response, even one with an error code, means the server was reached, so the
            // NetLess state is cleared before the body is inspected.
            storeEditView.hideNetLess();
            if (response.isSuccessful()) {
                StoreEditModel storeEditModel = response.body();
                if (storeEditModel.getCode() == 200) {
                    storeEditView.setData(storeEditModel.getData());
                } else {
                    storeEditView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<StoreEditModel> call, Throwable t) {
            storeEditView.hideProgress();
            // Only a transport failure, where no response arrived at all, switches the screen to
            // the NetLess state.
            storeEditView.showNetLess();
            storeEditView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * The map is handed straight to the API call, so the caller must build every field name and
     * value the edit request needs.
     */
    public void editStore(Map<String, String> map) {
        storeEditView.showProgress();
        Call<EditStoreModel> editCall = NetClient.getInstance().getAntSellerApi().editStore(map);
        editCall.enqueue(editCallback);
    }

    private Callback<EditStoreModel> editCallback = new Callback<EditStoreModel>() {
        @Override
        public void onResponse(Call<EditStoreModel> call, Response<EditStoreModel> response) {
            storeEditView.hideProgress();
            if (response.isSuccessful()) {
                EditStoreModel editStoreModel = response.body();
                // On code 200 the message is shown first, then success receives the returned data.
                if (editStoreModel.getCode() == 200) {
                    storeEditView.showMessage("上传成功");
                    storeEditView.success(editStoreModel.getData());
                } else {
                    storeEditView.showMessage("上传失败，请检查网络后重试");
                }
            }
        }

        @Override
        public void onFailure(Call<EditStoreModel> call, Throwable t) {
            storeEditView.hideProgress();
            storeEditView.showMessage("上传失败，请检查网络后重试");
        }
    };

    /**
     * The three list fetches share one pattern: no progress indicator, and on code 200 the whole
     * list goes to the matching setter of the view.
     */
    public void getModeList() {
        Call<OperateModeModel> modeCall = NetClient.getInstance().getAntSellerApi().getModeList();
        modeCall.enqueue(modeCallback);
    }

    private Callback<OperateModeModel> modeCallback = new Callback<OperateModeModel>() {
        @Override
        public void onResponse(Call<OperateModeModel> call, Response<OperateModeModel> response) {
            if (response.isSuccessful()) {
                OperateModeModel modeModel = response.body();
                if (modeModel.getCode() == 200) {
                    storeEditView.setModeData(modeModel.getData());
                } else {
                    storeEditView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<OperateModeModel> call, Throwable t) {
            // A failure here shows only a message and leaves every other state of the view as it
            // was.
            storeEditView.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void getTypeList() {
        Call<CompanyTypeModel> typeCall = NetClient.getInstance().getAntSellerApi().getTypeList();
        typeCall.enqueue(typeCallback);
    }

    private Callback<CompanyTypeModel> typeCallback = new Callback<CompanyTypeModel>() {
        @Override
        public void onResponse(Call<CompanyTypeModel> call, Response<CompanyTypeModel> response) {
            if (response.isSuccessful()) {
                CompanyTypeModel typeModel = response.body();
                if (typeModel.getCode() == 200) {
                    storeEditView.setTypeData(typeModel.getData());
                } else {
                    storeEditView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<CompanyTypeModel> call, Throwable t) {
            storeEditView.showMessage("请求失败，请检查网络后重试");
        }
    };

    public void getIndustryList() {
        Call<IndustryModel> industryModelCall = NetClient.getInstance().getAntSellerApi().getIndustryList();
        industryModelCall.enqueue(industryModelCallback);
    }

    private Callback<IndustryModel> industryModelCallback = new Callback<IndustryModel>() {
        @Override
        public void onResponse(Call<IndustryModel> call, Response<IndustryModel> response) {
            if (response.isSuccessful()) {
                IndustryModel industryModel = response.body();
                if (industryModel.getCode() == 200) {
                    storeEditView.setIndustryData(industryModel.getData());
                } else {
                    storeEditView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<IndustryModel> call, Throwable t) {
            storeEditView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
