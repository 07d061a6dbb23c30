/*
 * Fetches one page of the activity list with the parameters the view supplies and hands the result
 * to an ActiveView. Both callback paths hide progress and call complete, so the refresh or
 * load-more indicator closes. The list from a 200 body goes straight to setData, and a null list
 * there is how the view learns there is no data.
 */
package com.ant.seller.active.presenter;

import com.ant.seller.active.model.ActiveModel;
import com.ant.seller.active.view.ActiveView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivePresenter {
    private ActiveView activeView;

    public ActivePresenter(ActiveView activeView) {
        this.activeView = activeView;
    }

    public void getActiveList(Map<String,String> map){
        activeView.showProgress();
        Call<BaseDataMold<ActiveModel>> getCall = NetClient.getInstance().getAntSellerApi().getActiveList(map);
        getCall.enqueue(getCallback);
    }
    private Callback<BaseDataMold<ActiveModel>> getCallback = new Callback<BaseDataMold<ActiveModel>>() {
        @Override
        public void onResponse(Call<BaseDataMold<ActiveModel>> call, Response<BaseDataMold<ActiveModel>> response) {
            activeView.hideProgress();
            // complete runs before the body is checked, so the pull indicator closes even on an
            // unsuccessful response or an error code.
            activeView.complete();
            activeView.hideNetLess();
            if (response.isSuccessful()){
                BaseDataMold<ActiveModel> data = response.body();
                if (data.getCode()==200){
                    activeView.setData(data.getData());
                }else{
                   activeView.showMessage("请求失败，请重试");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseDataMold<ActiveModel>> call, Throwable t) {
            activeView.hideProgress();
            activeView.complete();
            // Only a failure shows the net-less view; the next response of any kind hides it.
            activeView.showNetLess();
            activeView.showMessage("请求失败，请检查网络后重试");
        }
    };
}
