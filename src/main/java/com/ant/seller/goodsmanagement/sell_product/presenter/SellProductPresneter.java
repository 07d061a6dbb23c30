/*
 * Loads the goods list and deletes, takes down or puts up single goods through the NetClient API,
 * reporting to a SellProductView. Every public method shows progress and enqueues a Retrofit call
 * whose callback is a field reused across calls. Each callback hides progress first, then acts
 * only on a successful HTTP reply with a non-null body, branching on its code. The delete, off and
 * up methods store the caller's position in a field so the matching success method on the view
 * receives it back. Each of these operations has its own field, so their positions do not mix.
 */
package com.ant.seller.goodsmanagement.sell_product.presenter;

import com.ant.seller.goodsmanagement.sell_product.model.GoodsManagmentModel;
import com.ant.seller.goodsmanagement.sell_product.view.SellProductView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellProductPresneter {
    private SellProductView view;
    private String deletePosition;
    private String offPosition;
    private String upPosition;
    public SellProductPresneter(SellProductView view){
        this.view = view;
    }
    /**
     * The map is passed as the request parameters. On code 200 the data part goes to view.setData,
     * and any other code shows a generic retry message.
     */
    public void getData(Map<String, Object> map){
        view.showProgress();
        Call<GoodsManagmentModel> call = NetClient.getInstance().getAntSellerApi().getGoodsList(map);
        call.enqueue(callback);
    }

    private Callback<GoodsManagmentModel> callback = new Callback<GoodsManagmentModel>() {
        @Override
        public void onResponse(Call<GoodsManagmentModel> call, Response<GoodsManagmentModel> response) {
           view.hideProgress();
            LogUtils.i("请求数据="+response.isSuccessful());
            if(response.isSuccessful()){
                GoodsManagmentModel model = response.body();
                if(model!= null){
                    if(model.getCode() == 200){
                        view.setData(model.getData());
                    }else {
                        view.showMessage("网络请求失败，请重试");
                    }
                }
            }
        }

        // Transport failures, such as no network, land here; the exception text is logged after
        // the message is shown.
        @Override
        public void onFailure(Call<GoodsManagmentModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("请求失败，请检查网络重试");
            LogUtils.i(t.toString()+t.getMessage());
        }
    };

    /**
     * 删除商品
     */
    public void deleteGoods(String goods_id,String position){
        view.showProgress();
        // Stored before the request because the reply carries no position. A second delete started
        // before the first reply replaces it, so the callback reports the latest value.
        deletePosition = position;
        Call<NoDataModel> call = NetClient.getInstance().getAntSellerApi().deletGoods(goods_id);
        call.enqueue(deleteCallBack);
    }

    private Callback<NoDataModel> deleteCallBack = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            // An unsuccessful HTTP status or a null body hides progress and shows nothing. A
            // non-200 code, by contrast, shows the failure message.
            view.hideProgress();
            if(response.isSuccessful()){
                NoDataModel model = response.body();
                if(model!= null){
                    if(model.getCode() == 200){
                        view.deleteSuccess(deletePosition);
                    }else {
                        view.showMessage("删除失败");
                    }
                }
            }

        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("网络请求失败，请重试");
        }
    };

    /**
     * 下架
     */
    public void offGoods(String goods_id,String position){
        view.showProgress();
        // Read by offGoodsCallBack to tell the view which row was taken down.
        offPosition = position;
        Call<NoDataModel> call = NetClient.getInstance().getAntSellerApi().off_good(goods_id);
        call.enqueue(offGoodsCallBack);
    }

    private Callback<NoDataModel> offGoodsCallBack = new Callback<NoDataModel>(){

        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                NoDataModel model = response.body();
                if(model!= null){
                    if(model.getCode() == 200){
                        view.offSuccess(offPosition);
                    }else {
                        view.showMessage("下架商品失败，请检查网络重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("网络请求失败，请重试");
        }
    };

    /**
     * 上架商品
     * @param goods_id
     * @param position
     */
    public void upGoods(String goods_id,String position){
        view.showProgress();
        // Example: upGoods("id", "3") answered with code 200 calls view.upSuccess("3").
        upPosition = position;
        Call<NoDataModel> call = NetClient.getInstance().getAntSellerApi().up_good(goods_id);
        call.enqueue(upGoodsCallBack);
    }

    private Callback<NoDataModel> upGoodsCallBack = new Callback<NoDataModel>(){

        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                NoDataModel model = response.body();
                if(model!= null){
                    if(model.getCode() == 200){
                        view.upSuccess(upPosition);
                    }else if(model.getCode() == 4103 ){
                        view.showMessage( model.getMessage());
                    }else{
                        view.showMessage("上架失败");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            view.showMessage("网络请求失败，请重试");
        }
    };
}
