/*
 * Backs the my-bank-cards screen with two asynchronous Retrofit requests: unbinding a card by its
 * id and loading the user's cards by uid and uid type. Each request shows progress on the
 * BankcardView, and its callback hides it before anything else. Body code 200 is then treated as
 * success and any other code as a retry message. Only the list request toggles the no-network
 * view.
 */
package com.ant.seller.fundmanage.bankcard.presenter;

import com.ant.seller.fundmanage.bankcard.model.BankModel;
import com.ant.seller.fundmanage.bankcard.view.BankcardView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankcardPresenter {

    private BankcardView bankcardView;

    public BankcardPresenter(BankcardView bankcardView) {
        this.bankcardView = bankcardView;
    }

    /**
     * 解绑银行卡
     */
    public void delBankCard(String bankcard_id) {
        bankcardView.showProgress();
        // The id goes straight to delBank. On code 200 the view's success() decides what follows;
        // this presenter does not reload the list itself.
        Call<NoDataModel> delCall = NetClient.getInstance().getAntSellerApi().delBank(bankcard_id);
        delCall.enqueue(delCallback);
    }

    private Callback<NoDataModel> delCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            bankcardView.hideProgress();
            // A non-2xx HTTP status shows nothing beyond hiding the progress.
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    bankcardView.showMessage("删除成功");
                    bankcardView.success();
                } else {
                    bankcardView.showMessage("删除失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            // A failure leaves the card list and the no-network view as they are.
            bankcardView.hideProgress();
            bankcardView.showMessage("删除失败，请检查网络后重试");
        }
    };

    /**
     * 获取我的银行列表
     */
    public void getMyBankList(String uid, String uid_type) {
        bankcardView.showProgress();
        // uid and uid_type are passed through unchanged.
        Call<BaseDataMold<BankModel>> call = NetClient.getInstance().getAntSellerApi().getMyBankList(uid, uid_type);
        call.enqueue(callback);
    }

    private Callback<BaseDataMold<BankModel>> callback = new Callback<BaseDataMold<BankModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<BankModel>> call, Response<BaseDataMold<BankModel>> response) {
            bankcardView.hideProgress();
            // Any server reply hides the no-network view; only onFailure shows it.
            bankcardView.hideNetLess();
            if (response.isSuccessful()) {
                BaseDataMold<BankModel> data = response.body();
                // Only code 200 passes the list to the view, and it is passed without filtering.
                if (data.getCode() == 200) {
                    bankcardView.setBankData(data.getData());
                } else {
                    bankcardView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<BankModel>> call, Throwable t) {
            bankcardView.hideProgress();
            bankcardView.showNetLess();
            bankcardView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
