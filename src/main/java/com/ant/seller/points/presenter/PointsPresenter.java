package com.ant.seller.points.presenter;

import com.ant.seller.net.NetClient;
import com.ant.seller.points.model.PointsModel;
import com.ant.seller.points.view.PointView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a user's points and passes the result to a PointView. getMyPoint shows progress, builds
 * the request from uid and uid_type through NetClient, and enqueues it with the shared callback.
 * That callback always hides progress first. On code 200 it passes the data bean to the view; any
 * other code, or a network failure, shows a retry message.
 */
public class PointsPresenter {
    private PointView pointView;

    public PointsPresenter(PointView pointView){
        this.pointView=pointView;
    }

    private Callback<PointsModel> pointsModelCallback=new Callback<PointsModel>() {
        @Override
        public void onResponse(Call<PointsModel> call, Response<PointsModel> response) {
            pointView.hideProgress();
            if(response.isSuccessful()){
                PointsModel pointsModel=response.body();
                // A non-successful HTTP response only hides progress. setData may receive a null
                // data bean, which MyPointsActivity ignores.
                if(pointsModel.getCode()==200){
                    pointView.setData(pointsModel.getData());
                }else {
                    pointView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<PointsModel> call, Throwable t) {
            pointView.hideProgress();
            pointView.showMessage("请求失败，请检查网络后重试");
        }
    };
    public void getMyPoint(String uid,String uid_type){
        pointView.showProgress();
        Call<PointsModel> pointsModelCall=NetClient.getInstance().getAntSellerApi().getMyPoints(uid,uid_type);
        pointsModelCall.enqueue(pointsModelCallback);
    }
}
