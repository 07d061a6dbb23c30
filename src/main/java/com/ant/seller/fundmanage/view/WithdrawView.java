/*
 * Display contract for withdrawal: besides progress, messages and offline state, it takes the fund
 * account data, the withdrawal data and a success callback, so one screen can show both the
 * balance and the result.
 */
package com.ant.seller.fundmanage.view;

import com.ant.seller.fundmanage.model.FundModel;
import com.ant.seller.fundmanage.model.WithDrawModel;

/***
 * 提现
 */
public interface WithdrawView {
        public void showProgress();

        public void hideProgress();

        public void showMessage(String msg);

        public void setData(FundModel.DataBean data);

        public void setWithData(WithDrawModel.DataBean data);

        public void success();

        public void showNetLess();

        public void hideNetLess();


}
