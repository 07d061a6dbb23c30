/*
 * Fetches banners for the given specially argument and passes them to a BannerView. getBanner
 * enqueues the call with a callback held in a field. Both the response path and the failure path
 * call complete first, then either hand over the list when the body code is 200 or show a retry
 * message.
 */
package com.ant.seller.banner;

import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerPresenter {

    private BannerView bannerView;
    public BannerPresenter(BannerView bannerView){
        this.bannerView=bannerView;
    }

    public void getBanner(String specially){
        Call<BaseDataMold<BannerModel>> getBannerCall= NetClient.getInstance().getAntSellerApi().getBanner(specially);
        getBannerCall.enqueue(getBannerCallback);
    }
    private Callback<BaseDataMold<BannerModel>> getBannerCallback=new Callback<BaseDataMold<BannerModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<BannerModel>> call, Response<BaseDataMold<BannerModel>> response) {
            bannerView.complete();
            // A non-successful HTTP response stops after complete and shows no message.
            if (response.isSuccessful()){
                BaseDataMold<BannerModel> banner=response.body();
                if (banner.getCode()==200){
                    bannerView.setData(banner.getData());
                }else{
                    bannerView.showMessage("请求失败，请检查网络后重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<BannerModel>> call, Throwable t) {
            bannerView.complete();
            bannerView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
