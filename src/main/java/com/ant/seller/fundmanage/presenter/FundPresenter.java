/*
 * Loads the seller's fund account summary into a FundView. getFund shows the progress bar and
 * queues getFundInitial. fundCallback hides the progress bar on every outcome and hides the
 * no-network state on any HTTP response. It passes the payload to setData only when the body's
 * code is 200.
 */
package com.ant.seller.fundmanage.presenter;

import com.ant.seller.fundmanage.model.FundModel;
import com.ant.seller.fundmanage.view.FundView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   资金账户的Presenter
 */

public class FundPresenter {

    private FundView fundView;

    public FundPresenter(FundView fundView){
        this.fundView = fundView;
    }

    private Callback<FundModel> fundCallback = new Callback<FundModel>() {
        @Override
        public void onResponse(Call<FundModel> call, Response<FundModel> response) {
            // 隐藏进度条
            fundView.hideProgress();
            fundView.hideNetLess();
            if (response.isSuccessful()){
                FundModel fundModel = response.body();
                // Logs the whole body before the code is checked, so rejected responses are logged
                // as well.
                LogUtils.i(fundModel.toString());
                if (fundModel.getCode() == 200){
                    fundView.setData(fundModel.getData());
                }else {
                    fundView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<FundModel> call, Throwable t) {
            // 隐藏进度条
            fundView.hideProgress();
            // A transport failure leaves the no-network state shown, and the next answered request
            // clears it.
            fundView.showMessage("请求失败，请检查网络后重试");
            fundView.showNetLess();
        }
    };

    /**
     *   获取卖家的信息
     */
    public void getFund(Map<String, String> params){
        fundView.showProgress();  //开始请求，显示进度条
        Call<FundModel> fundCall = NetClient.getInstance().getAntSellerApi().getFundInitial(params);
        fundCall.enqueue(fundCallback);
    }


}
