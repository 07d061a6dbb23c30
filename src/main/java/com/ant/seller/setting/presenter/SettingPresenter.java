/*
 * Drives the settings screen's two server actions, logging out and changing the store logo, and
 * reports their results to a SettingView. Each public method shows a progress indicator, enqueues
 * a Retrofit call through the shared NetClient and hands the reply to its own callback field. That
 * callback hides progress and then checks both HTTP success and the body's code; only 200 counts
 * as success.
 */
package com.ant.seller.setting.presenter;

import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.setting.model.LogoModel;
import com.ant.seller.setting.view.SettingView;
import com.ant.seller.util.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingPresenter {
    private SettingView view;

    public SettingPresenter(SettingView view) {
        this.view = view;
    }

    public void logout(String suid) {
        view.showProgress();
        Call<NoDataModel> logoutCall = NetClient.getInstance().getAntSellerApi().logout(suid);
        logoutCall.enqueue(logoutCallBack);
    }

    /**
     * Created once with the presenter and reused by every logout call. A non-successful HTTP
     * response or a null body only hides the progress indicator and shows no message.
     */
    private Callback<NoDataModel> logoutCallBack = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            LogUtils.i("请求是否成功=" + response.isSuccessful());
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel != null) {
                    LogUtils.i("请求是否成功=" + noDataModel.getCode());
                    // Success on the server side is signalled by code 200 in the body, separate
                    // from the HTTP status; only then does the view move on via gotoNext.
                    if (noDataModel.getCode() == 200) {
                        view.showMessage("退出登录");
                        view.gotoNext();
                    } else {
                        view.showMessage("退出登录失败");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("退出登录失败，请重试");
            LogUtils.i(t.toString() + t.getMessage());
        }
    };

    public void changeLogo(String store_id, String logo) {
        view.showLoadProgress();
        Call<LogoModel> logoCall = NetClient.getInstance().getAntSellerApi().changeLogo(store_id, logo);
        logoCall.enqueue(logoCallback);
    }

    /**
     * On code 200 the returned data goes to setImgData before the message is shown; any other code
     * leaves the image as it was.
     */
    private Callback<LogoModel> logoCallback = new Callback<LogoModel>() {
        @Override
        public void onResponse(Call<LogoModel> call, Response<LogoModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                LogoModel logoModel = response.body();
                if (logoModel.getCode() == 200) {
                    view.setImgData(logoModel.getData());
                    view.showMessage("上传成功");
                } else {
                    view.showMessage("上传失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<LogoModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("上传失败，请重试");
        }
    };
}
