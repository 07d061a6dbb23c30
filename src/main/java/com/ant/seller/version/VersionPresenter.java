/*
 * Requests version information for an OS through the shared Retrofit API and passes the data part
 * of the response to the view.
 */
package com.ant.seller.version;

import com.ant.seller.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionPresenter {
    private VersionView versionView;

    public VersionPresenter(VersionView versionView) {
        this.versionView = versionView;
    }

    public void getVersion(String os){
        Call<VersionModel> versionModelCall = NetClient.getInstance().getAntSellerApi().getVersion(os);
        // The call runs asynchronously, and its result arrives later on the callback field below,
        // which every call shares.
        versionModelCall.enqueue(versionModelCallback);
    }

    private Callback<VersionModel> versionModelCallback = new Callback<VersionModel>() {
        @Override
        public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {
            if (response.isSuccessful()) {
                VersionModel versionModel = response.body();
                // Data reaches the view only for an HTTP success whose body code is 200; other
                // codes and network failures are ignored.
                if (versionModel.getCode() == 200) {
                    versionView.setData(versionModel.getData());
                }
            }
        }

        @Override
        public void onFailure(Call<VersionModel> call, Throwable t) {

        }
    };
}
