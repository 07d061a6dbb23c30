/*
 * Drives the add-bank-card screen: it fetches the banks a card can be added to and submits a new
 * card. Each action is an asynchronous Retrofit call whose callback reports back to the
 * AddBankView given to the constructor. Progress is shown before each request is enqueued and
 * hidden first in every callback path. The two callbacks are single fields reused for every
 * request, and they map server result codes to user messages.
 */
package com.ant.seller.fundmanage.bankcard.presenter;

import com.ant.seller.fundmanage.bankcard.model.BankModel;
import com.ant.seller.fundmanage.bankcard.view.AddBankView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述：切换、添加银行卡
 */
public class AddBankPresenter {

    /**
     * This is the only screen results go to; it is set once in the constructor and never replaced.
     */
    private AddBankView addBankView;

    public AddBankPresenter(AddBankView addBankView) {
        this.addBankView = addBankView;
    }

    /**
     * 获取可以添加的银行卡列表
     */
    public void getBankList() {
        addBankView.showProgress();
        Call<BaseDataMold<BankModel>> bankCall = NetClient.getInstance().getAntSellerApi().getBankList();
        bankCall.enqueue(bankCallback);
    }

    /**
     * One callback object serves every getBankList call.
     */
    private Callback<BaseDataMold<BankModel>> bankCallback = new Callback<BaseDataMold<BankModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<BankModel>> call, Response<BaseDataMold<BankModel>> response) {
            addBankView.hideProgress();
            // Any reply from the server, even one with a failed HTTP status, clears the no-network
            // view.
            addBankView.hideNetLess();
            // For a non-2xx HTTP status nothing more happens. Only body code 200 delivers the
            // list; any other code shows a generic retry message.
            if (response.isSuccessful()) {
                BaseDataMold<BankModel> data = response.body();
                if (data.getCode() == 200) {
                    addBankView.setBankData(data.getData());
                } else {
                    addBankView.showMessage("请求失败，请重试");
                }
            }

        }

        @Override
        public void onFailure(Call<BaseDataMold<BankModel>> call, Throwable t) {
            addBankView.hideProgress();
            // A transport failure, such as no connection or a timeout, shows the no-network view
            // as well as a message.
            addBankView.showNetLess();
            addBankView.showMessage("请求失败，请检查网络后重试");
        }
    };

    /**
     * 添加银行卡
     */
    public void addBank(Map<String, String> map) {
        // The map's entries are sent as they are to addBank; this presenter does not check them.
        addBankView.showProgress();
        Call<NoDataModel> addCall = NetClient.getInstance().getAntSellerApi().addBank(map);
        addCall.enqueue(addCallback);
    }

    private Callback<NoDataModel> addCallback = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            addBankView.hideProgress();
            // Code 200 shows success and calls success(). Code 300 reports that the card number
            // already exists, and 4003 reports a wrong payment password. Code 4101 is only logged.
            // For any other code, or a non-2xx status, only the progress is hidden and the user
            // sees no message.
            if (response.isSuccessful()) {
                NoDataModel noDataModel = response.body();
                if (noDataModel.getCode() == 200) {
                    addBankView.showMessage("添加成功");
                    addBankView.success();
                } else if (noDataModel.getCode() == 300) {
                    addBankView.showMessage("该卡号已经存在");
                } else if (noDataModel.getCode() == 4101) {
                    LogUtils.i("参数错误");
                } else if (noDataModel.getCode() == 4003) {
                    addBankView.showMessage("支付密码不正确");
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            // Unlike the bank-list request, a failure here leaves the no-network view untouched.
            addBankView.hideProgress();
            addBankView.showMessage("添加失败，请检查网络后重试");
        }
    };
}
