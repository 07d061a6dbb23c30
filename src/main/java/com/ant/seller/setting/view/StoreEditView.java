/*
 * Screen contract the store-edit presenter calls back into with progress states, messages, the
 * store's current data, the save result and the three option lists.
 */
package com.ant.seller.setting.view;

import com.ant.seller.setting.model.CompanyTypeModel;
import com.ant.seller.setting.model.EditStoreModel;
import com.ant.seller.setting.model.IndustryModel;
import com.ant.seller.setting.model.OperateModeModel;
import com.ant.seller.setting.model.StoreEditModel;

import java.util.List;

public interface StoreEditView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);

    void showLoadProgress();

    /**
     * showNetLess and hideNetLess are toggled only around the initial store load.
     */
    void showNetLess();

    void hideNetLess();

    void setData(StoreEditModel.DataBean dataBean);

    void success(EditStoreModel.DataBean dataBean);

    void setModeData(List<OperateModeModel.DataBean> modeData);

    void setTypeData(List<CompanyTypeModel.DataBean> typeData);

    void setIndustryData(List<IndustryModel.DataBean> industryData);
}
