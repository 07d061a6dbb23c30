/*
 * Loads the child areas of a parent id through the shared network client and reports the result to
 * an AreaView. getAreaList shows progress and enqueues the request on the single shared callback.
 * That callback always hides progress, then hands the data on for body code 200, only logs code
 * 4101, and shows a retry message for any other code or a transport failure.
 */
package com.ant.seller.area.presenter;

import com.ant.seller.area.view.AreaView;
import com.ant.seller.net.NetClient;
import com.ant.seller.register.model.AreaModel;
import com.ant.seller.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaPresenter {

    private AreaView areaView;
    private Callback<AreaModel> areaCallback=new Callback<AreaModel>() {
        @Override
        public void onResponse(Call<AreaModel> call, Response<AreaModel> response) {
            areaView.hideProgress();
            if (response.isSuccessful()) {
                AreaModel areaModel = response.body();
                // An HTTP success is checked again against the body's own code. A non-2xx HTTP
                // response only hides progress and shows no message.
                if (areaModel.getCode() == 200) {
                    areaView.setAreaData(areaModel.getData());
                } else if (areaModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else {
                    areaView.showMessage("请求失败,请重试");
                }
            }

        }

        @Override
        public void onFailure(Call<AreaModel> call, Throwable t) {
            areaView.hideProgress();
            areaView.showMessage("请求失败,请检查网络后重试");
        }
    };
    public AreaPresenter(AreaView view) {
        this.areaView=view;
    }

    /**
     * 获取地址
     * @param parent_id 上级地址id
     */
    public void getAreaList(String parent_id) {
        areaView.showProgress();
        Call<AreaModel> areaCall= NetClient.getInstance().getAntSellerApi().getArea(parent_id);
        areaCall.enqueue(areaCallback);
    }
}
