/*
 * Drives a WithdrawView through three requests. getWithDraw loads withdrawal info into setWithData
 * with no progress indicator. getFund loads the fund summary into setData with progress and
 * no-network handling. withdraw submits an application and maps its server code to a specific
 * message. The fund load and the submission share one progress indicator, so whichever finishes
 * first hides it, and only a code-200 submission calls success() on the view.
 */
package com.ant.seller.fundmanage.presenter;

import com.ant.seller.fundmanage.model.FundModel;
import com.ant.seller.fundmanage.model.WithDrawModel;
import com.ant.seller.fundmanage.view.WithdrawView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *   提现
 */

public class WithdrawPresenter {

    private WithdrawView withdrawView;

    public WithdrawPresenter(WithdrawView withdrawView){
        this.withdrawView = withdrawView;
    }

    /**
     * Touches neither progress nor the no-network state, matching getWithDraw, which never shows
     * progress.
     */
    private Callback<WithDrawModel> drawModelCallback = new Callback<WithDrawModel>() {
        @Override
        public void onResponse(Call<WithDrawModel> call, Response<WithDrawModel> response) {
            // A non-2xx status shows nothing, and only code 200 reaches setWithData.
            if (response.isSuccessful()){
                WithDrawModel withDrawModel = response.body();
                if (withDrawModel.getCode() == 200){
                    withdrawView.setWithData(withDrawModel.getData());
                }else {
                    withdrawView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<WithDrawModel> call, Throwable t) {
            withdrawView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     *   请求提现信息
     */
    public void getWithDraw(String uid,String uid_type){
        Call<WithDrawModel> drawModelCall = NetClient.getInstance().getAntSellerApi().getWithDraw(uid,uid_type);
        drawModelCall.enqueue(drawModelCallback);
    }

    /***********************************资金**************************************************************/
    private Callback<FundModel>  fundCallback = new Callback<FundModel>() {
        @Override
        public void onResponse(Call<FundModel> call, Response<FundModel> response) {
            // 隐藏进度条
            withdrawView.hideProgress();
            // Clears the no-network state on any HTTP response, including one whose code is
            // rejected below.
            withdrawView.hideNetLess();
            if (response.isSuccessful()){
                FundModel fundModel = response.body();
                // Logs the whole body before the code check, so rejected responses are logged too.
                LogUtils.i(fundModel.toString());
                if (fundModel.getCode() == 200){
                    withdrawView.setData(fundModel.getData());
                }else {
                    withdrawView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<FundModel> call, Throwable t) {
            // 隐藏进度条
            withdrawView.hideProgress();
            withdrawView.showMessage("请求失败，请检查网络后重试");
            // The no-network state set here stays until a later fund response hides it.
            withdrawView.showNetLess();
        }
    };

    /**
     *   获取卖家的信息
     */
    public void getFund(Map<String, String> params){
        withdrawView.showProgress();  //开始请求，显示进度条
        Call<FundModel> fundCall = NetClient.getInstance().getAntSellerApi().getFundInitial(params);
        fundCall.enqueue(fundCallback);
    }

    private Callback<NoDataModel> withCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            // Hidden first, so every branch below ends with the indicator cleared.
            withdrawView.hideProgress();
            if (response.isSuccessful()){
                NoDataModel noDataModel = response.body();
                // Codes are tested in order. Code 200 succeeds, and 4400, 4444, 4500, 4601 and
                // 4602 each get their own message, while anything else gets the generic failure
                // text. For example, a body with code 4601 shows the below-minimum message, and
                // success() is not called.
                if (noDataModel.getCode() == 200){
                    withdrawView.showMessage("提现申请成功，请等待1-3个工作日");
                    // Called after the message and only for code 200, and no other branch calls
                    // it.
                    withdrawView.success();
                }else if (noDataModel.getCode() == 4400){   // 支付密码错误
                    withdrawView.showMessage("支付密码错误");
                }else if (noDataModel.getCode() == 4444){    // 身份验证错误
                    withdrawView.showMessage("身份验证错误，请重试");
                }else if (noDataModel.getCode() == 4500){   // 余额不足
                    withdrawView.showMessage("可提现余额不足");
                }else if (noDataModel.getCode() == 4601){
                    withdrawView.showMessage("金额小于最低提现金额");
                }else if (noDataModel.getCode() == 4602){
                    withdrawView.showMessage("金额大于最高提现金额");
                }else {
                    withdrawView.showMessage("提现失败，请重试");
                }
            }else {
                withdrawView.showMessage("提现失败，请重试");
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            withdrawView.hideProgress();
            // Unlike the fund load, a failed submission does not show the no-network state.
            withdrawView.showMessage("提现失败，请检查网络后重试");
        }
    };

    /**
     *   提交提现申请
     */
    public void withdraw(Map<String, String> params){
        // Progress is hidden by either callback method; a non-2xx response hides it and shows a
        // failure message.
        withdrawView.showProgress();
        // The params map is forwarded to the API unchanged, and this presenter adds no keys.
        Call<NoDataModel> withCall = NetClient.getInstance().getAntSellerApi().withdraw(params);
        withCall.enqueue(withCallback);
    }

}
