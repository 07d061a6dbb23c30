/*
 * Sends goods-publishing and lookup requests through the shared NetClient and passes each
 * asynchronous reply to the HitGoodsView. Each public method enqueues one call, and a matching
 * callback field turns the reply's code into view calls. Code 200 passes data on or moves forward,
 * 4101 shows a parameter-error message, and other codes show messages or are ignored. Every
 * callback hides progress on both response and failure. publish, getFare and getrelaeseGoods show
 * progress first, but getMixData does not. The callbacks are shared fields, so repeated calls of
 * the same kind all report into the same view.
 */
package com.ant.seller.goodsmanagement.hit_goods.presenter;

import com.ant.seller.goodsmanagement.hit_goods.model.Goods;
import com.ant.seller.goodsmanagement.hit_goods.model.GoodsFare;
import com.ant.seller.goodsmanagement.hit_goods.view.HitGoodsView;
import com.ant.seller.goodsmanagement.mix_setting.model.MixSettingModel;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HitGoodsPresenter {

    /**
     * The view that receives every outcome; it is set once in the constructor and used later from
     * the callbacks.
     */
    private HitGoodsView view;

    public HitGoodsPresenter(HitGoodsView view) {
        this.view = view;
    }

    /**
     * Maps the publish reply to view actions. 200 advances with gotoNext. 400 calls failed without
     * a message. 4101 shows a fixed parameter-error text. 4103 and any other code show the server
     * message and then call failed. An unsuccessful HTTP status or an empty body only hides
     * progress.
     */
    Callback<NoDataModel> publishCallBack = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel!=null) {
                    if (noDataModel.getCode()==200){
                        view.gotoNext();
                    }else if (noDataModel.getCode()==400){
                        view.failed();
                    }else if (noDataModel.getCode()==4103){
                        view.showMsg(noDataModel.getMessage());
                        view.failed();
                    }else if (noDataModel.getCode()==4101){
                        view.showMsg("参数错误");
                        view.failed();
                    } else {
                        view.showMsg(noDataModel.getMessage());
                        view.failed();
                    }
                }

            }

        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            // Transport errors such as no network show a retry hint and call failed, so the view
            // can leave its publishing state.
            view.hideProgress();
            view.showMsg("网络请求错误，请检查网络重试");
            view.failed();
        }
    };

    /**
     * Sends the field map unchanged to releaseGood; publishCallBack reports the outcome.
     */
    public void publish(Map<String,Object> map){
        view.showProgress();
        Call<NoDataModel> publishCall= NetClient.getInstance().getAntSellerApi().releaseGood(map);
        publishCall.enqueue(publishCallBack);
    }

    /**
     * Only codes 200 and 4101 have a visible effect. Any other code, an unsuccessful status or a
     * null body just hides progress.
     */
    private Callback<MixSettingModel> getfickleCallback =new Callback<MixSettingModel>() {
        @Override
        public void onResponse(Call<MixSettingModel> call, Response<MixSettingModel> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                MixSettingModel mixSettingModel= response.body();
                if (mixSettingModel!=null){
                    if (mixSettingModel.getCode()==200){
                        //成功
                        view.setMixData(mixSettingModel.getData());
                    }else if (mixSettingModel.getCode()==4101){
                        //失败
                        view.showMsg("参数错误");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<MixSettingModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("请求失败，请检查网络重试");
        }
    };

    /**
     * Does not call showProgress, although its callback still calls hideProgress.
     */
    public void getMixData(String storeId){
        Call<MixSettingModel> getfickleCall=NetClient.getInstance().getAntSellerApi().getfickle(storeId);
        getfickleCall.enqueue(getfickleCallback);
    }

    /**
     * A 400 reply shows a prompt saying nothing has been set up yet. Codes other than 200, 4101
     * and 400 are ignored apart from hiding progress.
     */
    Callback<GoodsFare> getGoodsFareCallBack = new Callback<GoodsFare>() {
        @Override
        public void onResponse(Call<GoodsFare> call, Response<GoodsFare> response) {
            view.hideProgress();
            if (response.isSuccessful()){
                GoodsFare goodsFare= response.body();
                if (goodsFare!=null){
                    if (goodsFare.getCode()==200){
                        view.setFareData(goodsFare.getData());
                    }else if (goodsFare.getCode()==4101){
                        //参数错误
                        view.showMsg("参数错误");
                    }else if (goodsFare.getCode()==400){
                        view.showMsg("还没有请去设置");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<GoodsFare> call, Throwable t) {
            view.hideProgress();
            view.showMsg("请求失败，请检查网络重试");
        }
    };

    /**
     * Loads the fare settings for the given store and passes them to setFareData through
     * getGoodsFareCallBack.
     */
    public void getFare(String storeId){
        view.showProgress();
        Call<GoodsFare> getGoodsFareCall=NetClient.getInstance().getAntSellerApi().getFare(storeId);
        getGoodsFareCall.enqueue(getGoodsFareCallBack);
    }

/**
 * Fills the form with existing goods data on 200. Error codes only show messages, and unlike
 * publishCallBack this callback never calls failed.
 */
Callback<Goods> goodsCallBack =new Callback<Goods>() {
    @Override
    public void onResponse(Call<Goods> call, Response<Goods> response) {
        view.hideProgress();
        if (response.isSuccessful()) {
            Goods goods = response.body();
            if (goods != null) {

                    if (goods.getCode() == 200) {
                        view.setGoodsData(goods.getData());
                    } else if (goods.getCode() == 4101) {
                        view.showMsg("参数错误");
                    } else if (goods.getCode()==400){
                        view.showMsg("请求错误，请重试");
                    }else {
                        view.showMsg(goods.getMessage());
                    }

            }
        }
    }

    @Override
    public void onFailure(Call<Goods> call, Throwable t) {
        view.hideProgress();

        view.showMsg("请求失败，请检查网络重试");
    }
};

    /**
     * Looks up one existing goods item by suid, storeId and goodId, and reports the result through
     * goodsCallBack.
     */
    public void getrelaeseGoods(String suid,String storeId,String goodId){
        view.showProgress();
        Call<Goods> goodsCall=NetClient.getInstance().getAntSellerApi().getReleaseGoods(suid,storeId,goodId);
        goodsCall.enqueue(goodsCallBack);
    }
}
