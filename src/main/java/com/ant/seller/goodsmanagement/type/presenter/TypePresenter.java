/*
 * Requests category data for a seller id and hands the result to a TypeView. getData shows
 * progress and queues an asynchronous call. One shared callback field hides progress and then
 * chooses a view method from the response's code. The view must be given to the constructor before
 * getData runs.
 */
package com.ant.seller.goodsmanagement.type.presenter;

import com.ant.seller.goodsmanagement.type.model.TypeModel;
import com.ant.seller.goodsmanagement.type.view.TypeView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypePresenter {
    private TypeView view;

    public TypePresenter(TypeView view) {
        this.view = view;
    }

    /**
     * 请求网络
     */
    public void getData(String suid) {
        view.showProgress();
        // enqueue returns at once, and the result arrives later in typeModelCallBack.
        Call<TypeModel> typeModelCall = NetClient.getInstance().getAntSellerApi().getTypeData(suid);
        typeModelCall.enqueue(typeModelCallBack);
    }

    /**
     * One instance serves every getData call, and each of them reports to the same view.
     */
    Callback<TypeModel> typeModelCallBack = new Callback<TypeModel>() {
        @Override
        public void onResponse(Call<TypeModel> call, Response<TypeModel> response) {
            view.hideProgress();
            // An unsuccessful HTTP status or a null body only hides progress, and the user sees no
            // message.
            if (response.isSuccessful()) {
                TypeModel typeModel = response.body();
                if (typeModel != null) {
                    LogUtils.i("" + typeModel.getCode());
                    // Any code other than 200, 400 or 4101 makes no view call after hiding
                    // progress.
                    switch (typeModel.getCode()) {
                        case 200:
                            //成功
                            LogUtils.i(typeModel.toString());
                            view.setData(typeModel.getData());
                            break;
                        case 400:
                            //失败
                            view.loadFailed();
                            break;
                        case 4101:
                            view.showMessage("参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<TypeModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("网络连接错误，请检查网络重试");
        }
    };
}
