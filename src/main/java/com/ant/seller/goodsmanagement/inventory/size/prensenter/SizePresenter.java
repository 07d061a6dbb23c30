/*
 * Sends size requests (add, list all, rename) through the shared NetClient API and routes each
 * reply to a SizeView. Every public method shows progress, then enqueues a call whose callback
 * hides progress and maps the body's code to a view method or a message. changeSize keeps the new
 * name and list position in fields before the request, so the callback can hand them back on
 * success. Only the latest pair is kept, so overlapping rename requests share one pair.
 */
package com.ant.seller.goodsmanagement.inventory.size.prensenter;

import com.ant.seller.goodsmanagement.inventory.size.model.AllSizeModel;
import com.ant.seller.goodsmanagement.inventory.size.model.SizeGoodsModel;
import com.ant.seller.goodsmanagement.inventory.size.view.SizeView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SizePresenter {
    private SizeView view;
    public SizePresenter(SizeView view){
        this.view=view;
    }
    /**
     * The map is passed to the API unchanged, so the caller supplies all request parameters.
     */
    public void addSize(Map<String,Object> map){

        view.showProgress();
        Call<SizeGoodsModel> sizeModelCall= NetClient.getInstance().getAntSellerApi().addSize(map);
        sizeModelCall.enqueue(sizeModelCallBack);
    }
    public void getAllSizes(String suid){
        view.showProgress();
        Call<AllSizeModel> allSizeModelCall=NetClient.getInstance().getAntSellerApi().getAllSize(suid);
        allSizeModelCall.enqueue(allSizeModelCallBack);
    }
    public void changeSize(Map<String,Object> map,String colorName,int position){
        view.showProgress();
        // The callback receives only the response, so the name and position it must report are
        // stashed here first.
        this.changeSize=colorName;
        this.changePosition=position;
        Call<NoDataModel> changeColorCall=NetClient.getInstance().getAntSellerApi().changeSize(map);
        changeColorCall.enqueue(changeColorCallBack);
    }
    /**
     * Written by changeSize and read by changeColorCallBack when code 200 arrives.
     */
    private int changePosition;
    private String changeSize;
    Callback<SizeGoodsModel> sizeModelCallBack = new Callback<SizeGoodsModel>() {
        @Override
        public void onResponse(Call<SizeGoodsModel> call, Response<SizeGoodsModel> response) {
            view.hideProgress();
            // A non-successful HTTP status, a null body or a code not listed below only hides the
            // progress, with no message.
            if(response.isSuccessful()){
                SizeGoodsModel sizeGoodsModel=response.body();
                if(sizeGoodsModel!=null) {
                    // Code 200 passes the returned size to view.addSize. Codes 400, 4003 and 4101
                    // only show their messages, with 4003 reporting a duplicate size.
                    if (sizeGoodsModel.getCode() == 200) {
                        view.showMsg("添加尺寸成功");
                        view.addSize(sizeGoodsModel.getData());
                    } else if (sizeGoodsModel.getCode() == 400) {
                        view.showMsg("添加尺寸失败");
                    } else if (sizeGoodsModel.getCode() == 4003) {
                        view.showMsg("这个尺码已经存在了");
                    } else if (sizeGoodsModel.getCode() == 4101) {
                        view.showMsg("参数错误");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<SizeGoodsModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络加载错误，请重试");
        }
    };
    Callback<AllSizeModel> allSizeModelCallBack=new Callback<AllSizeModel>() {
        @Override
        public void onResponse(Call<AllSizeModel> call, Response<AllSizeModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                AllSizeModel allSizeModel=response.body();
                if(allSizeModel!=null){
                    // Only code 200 delivers the list to the view. Code 400 is treated as "none
                    // set up yet" and shows a prompt instead.
                    if(allSizeModel.getCode()==200){
                        view.setData(allSizeModel.getData());
                    }else if(allSizeModel.getCode()==400){
                        view.showMsg("还没有，请去设置吧");
                    }else if(allSizeModel.getCode()==4101){
                        view.showMsg("参数错误");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<AllSizeModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("网络加载错误，请重试");
        }
    };
    Callback<NoDataModel> changeColorCallBack =new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            view.hideProgress();
            if(response.isSuccessful()){
                NoDataModel addColorModel=response.body();
                if(addColorModel!=null){
                    if(addColorModel.getCode()==200){
                        // The view applies the rename using the stored name and position before
                        // the success message appears.
                        view.changeSizeSuccess(changeSize,changePosition);
                        view.showMsg("修改尺码成功");
                    }else  if(addColorModel.getCode()==400){
                        view.showMsg("修改尺码失败");
                    }else if(addColorModel.getCode()==4101){
                        view.showMsg("参数错误");
                    }else if(addColorModel.getCode()==4003){
                        view.showMsg("这个尺码已经存在了");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.hideProgress();
            // Network failure on rename uses its own message, unlike the shared one for add and
            // list.
            view.showMsg("尺码修改失败，请检查网络重试");
        }
    };
}
