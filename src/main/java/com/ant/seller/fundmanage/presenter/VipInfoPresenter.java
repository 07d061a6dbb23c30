/*
 * Serves one VipInfoView with two independent requests: getVipInfo loads the user's membership
 * data through vipCallback, and buyVip submits a purchase through buyCallback. Both show and hide
 * the same progress indicator. The info callback also clears or shows the no-network state and
 * calls complete(). The purchase callback only touches progress and messages, and it sends its
 * payload to setPayData rather than setData.
 */
package com.ant.seller.fundmanage.presenter;

import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.model.VipModel;
import com.ant.seller.fundmanage.view.VipInfoView;
import com.ant.seller.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   会员服务申请的Presenter
 */

public class VipInfoPresenter {

    private VipInfoView vipInfoView;

    public VipInfoPresenter(VipInfoView vipInfoView){
        this.vipInfoView = vipInfoView;
    }

    /**
     *   请求vip信息的回调
     */
    private Callback<VipModel> vipCallback = new Callback<VipModel>() {
        @Override
        public void onResponse(Call<VipModel> call, Response<VipModel> response) {
            // Hides progress, no-network and loading states before reading the body, so they clear
            // even when the code is rejected.
            vipInfoView.hideProgress();
            vipInfoView.hideNetLess();
            vipInfoView.complete();
            if (response.isSuccessful()){
                VipModel vipModel = response.body();
                // Only code 200 counts as success, and every other code, 4444 included, gets the
                // same generic message.
                if (vipModel.getCode() == 200){
                    vipInfoView.setData(vipModel.getData());
                }else {
                    vipInfoView.showMessage("请求失败，请重试");
                }
            }

        }

        @Override
        public void onFailure(Call<VipModel> call, Throwable t) {
            vipInfoView.hideProgress();
            vipInfoView.complete();
            vipInfoView.showMessage("请求失败，请检查网络后重试");
            vipInfoView.showNetLess();
        }
    };

    /**
     *   请求该用户的vip信息
     */
    public void getVipInfo(String uid){
        vipInfoView.showProgress();
        // The uid goes to the API as a single argument rather than a parameter map.
        Call<VipModel> vipCall = NetClient.getInstance().getAntSellerApi().getVipInfo(uid);
        vipCall.enqueue(vipCallback);
    }

    /************************************购买**********************************************************/
    private Callback<PayResultModel> buyCallback = new Callback<PayResultModel>() {
        @Override
        public void onResponse(Call<PayResultModel> call, Response<PayResultModel> response) {
            // The progress indicator is shared with getVipInfo, so whichever request finishes
            // first hides it.
            vipInfoView.hideProgress();  //关闭进度条
            if (response.isSuccessful()){
                PayResultModel payResultModel = response.body();
                if (payResultModel.getCode() == 200){
                    vipInfoView.setPayData(payResultModel.getData());
                }else {
                    vipInfoView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<PayResultModel> call, Throwable t) {
            // Only the message is shown here, and the no-network state is left as it was.
            vipInfoView.hideProgress();
            vipInfoView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     *   提交数据购买vip
     */
    public void buyVip(Map<String, String> params){
        vipInfoView.showProgress();
        Call<PayResultModel> buyCall = NetClient.getInstance().getAntSellerApi().buyVip(params);
        buyCall.enqueue(buyCallback);
    }


}
