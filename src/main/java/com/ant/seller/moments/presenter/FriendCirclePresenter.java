/*
 * Loads and deletes circle posts for a FriendCircleView through the shared NetClient API, getting
 * replies asynchronously from Retrofit's enqueue. Each request calls showProgress first, and each
 * callback calls hideProgress before anything else, so the spinner is closed on success, server
 * error and network failure alike. A list reply with code 200 hands its data to setNewData, and a
 * delete with code 200 removes the row at the position the caller passed. The view is held for the
 * presenter's whole lifetime and is called from every callback.
 */
package com.ant.seller.moments.presenter;

import com.ant.seller.moments.model.FriendCircleModel;
import com.ant.seller.moments.view.interfaceview.FriendCircleView;
import com.ant.seller.net.BaseDataMold;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.LogUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 圈子列表：加载和删除
 */
public class FriendCirclePresenter {
    private FriendCircleView view;

    public FriendCirclePresenter(FriendCircleView view) {
        this.view = view;
    }

    /**
     * 获取圈子列表
     */
    public void getFriendList(Map<String, Object> map) {
        view.showProgress();
        Call<FriendCircleModel> listCall = NetClient.getInstance().getAntSellerApi().friendList(map);
        // listCallback is one shared field, so overlapping list requests all report to the same
        // view without knowing which request answered.
        listCall.enqueue(listCallback);
    }

    private Callback<FriendCircleModel> listCallback = new Callback<FriendCircleModel>() {
        @Override
        public void onResponse(Call<FriendCircleModel> call, Response<FriendCircleModel> response) {
            view.hideProgress();
            // A non-2xx HTTP status or an empty body falls through without a message; only the
            // spinner is hidden.
            if (response.isSuccessful()) {
                FriendCircleModel model = response.body();
                if (model != null) {
                    LogUtils.i(model.toString() + "圈子列表");
                    if (model.getCode() == 200) {
                        view.setNewData(model.getData());
                    } else if (model.getCode() == 4101) {
                        LogUtils.i("参数错误");
                    } else {
                        view.showMsg("请求失败，请重试");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<FriendCircleModel> call, Throwable t) {
            view.hideProgress();
            view.showMsg("请求失败，请检查网络后重试");
        }
    };

    /**
     * 删除圈子，成功后按position移除列表里的这一条
     */
    public void deleteData(String friends_id, final int position) {
        view.showProgress();
        Call<BaseDataMold> delCall = NetClient.getInstance().getAntSellerApi().friendDel(friends_id);
        delCall.enqueue(new Callback<BaseDataMold>() {
            @Override
            public void onResponse(Call<BaseDataMold> call, Response<BaseDataMold> response) {
                view.hideProgress();
                if (response.isSuccessful()) {
                    BaseDataMold noDataModel = response.body();
                    if (noDataModel != null) {
                        if (noDataModel.getCode() == 200) {
                            view.showMsg("删除成功");
                            // position was captured when the request started, so it must still
                            // index the same row when the reply arrives.
                            view.delete(position);
                        } else if (noDataModel.getCode() == 4101) {
                            view.showMsg("参数错误");
                        } else {
                            view.showMsg("删除失败，请重试");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseDataMold> call, Throwable t) {
                view.hideProgress();
                view.showMsg("删除失败，请检查网络后重试");
            }
        });
    }
}
