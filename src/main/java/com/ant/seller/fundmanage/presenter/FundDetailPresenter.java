/*
 * Fetches one fund detail record and reports the outcome to a FundDetailView. getFundDetail shows
 * the progress bar and queues the request on the NetClient API. The single detailCallback then
 * clears the progress, no-network and loading-complete states on the view before acting on the
 * result. Server code 200 passes the record to setData, while any other code or a transport
 * failure ends in a message.
 */
package com.ant.seller.fundmanage.presenter;

import com.ant.seller.fundmanage.model.FundDetailModel;
import com.ant.seller.fundmanage.view.FundDetailView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundDetailPresenter {

    private FundDetailView fundDetailView;

    public FundDetailPresenter(FundDetailView fundDetailView){
        this.fundDetailView = fundDetailView;
    }

    /**
     * Built once per presenter and reused by every request, so it holds no per-request state.
     */
    private Callback<BaseDataMold<FundDetailModel>> detailCallback = new Callback<BaseDataMold<FundDetailModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<FundDetailModel>> call, Response<BaseDataMold<FundDetailModel>> response) {
            fundDetailView.hideNetLess();
            fundDetailView.hideProgress();
            fundDetailView.complete();
            // A non-2xx HTTP status falls through with no message, and only the hiding above takes
            // effect.
            if (response.isSuccessful()){
                BaseDataMold<FundDetailModel> data = response.body();
                if (data.getCode() == 200){
                    fundDetailView.setData(data.getData());
                }else if (data.getCode() == 4444){  // 身份验证错误
                    fundDetailView.showMessage("身份验证错误，请重试");
                }else {
                    fundDetailView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<FundDetailModel>> call, Throwable t) {
            fundDetailView.hideProgress();
            fundDetailView.complete();
            fundDetailView.showNetLess();
            fundDetailView.showMessage("请求失败，请检查我网络后重试");
        }
    };

    public void getFundDetail(Map<String, String> params){
        fundDetailView.showProgress();  //开始请求，显示进度条
        Call<BaseDataMold<FundDetailModel>> detailCall = NetClient.getInstance().getAntSellerApi().getFundDetail(params);
        detailCall.enqueue(detailCallback);
    }
}
