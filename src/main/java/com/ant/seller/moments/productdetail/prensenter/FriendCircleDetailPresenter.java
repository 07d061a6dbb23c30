/*
 * Sends the post-detail screen's network requests and reports results to a FriendCircleDetailView:
 * loading the comment list, sending a like and posting a comment. Each public method builds a
 * Retrofit call through NetClient and enqueues it with one of three callback objects held in
 * fields, so one callback instance serves every request of its kind. Each callback checks for an
 * HTTP success and a non-null body, then switches on the body's code and calls a view method for
 * the codes it knows. Other codes, unsuccessful responses and null bodies make no view call. Only
 * the list request shows and hides progress.
 */
package com.ant.seller.moments.productdetail.prensenter;

import com.ant.seller.moments.moment_detail.model.ZanModel;
import com.ant.seller.moments.productdetail.model.CommentConfig;
import com.ant.seller.moments.productdetail.model.FriendCircleCommentModel;
import com.ant.seller.moments.productdetail.view.FriendCircleDetailView;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendCircleDetailPresenter {

    /**
     * Set once in the constructor; the callbacks read this field when they run, not when they are
     * created.
     */
    private FriendCircleDetailView view;

    public FriendCircleDetailPresenter(FriendCircleDetailView view) {
        this.view = view;
    }

    /**
     * Shows progress before enqueueing; getListCallBack hides it on both response and failure, so
     * each showProgress is paired with one hideProgress.
     */
    public void getCommentList(String friendId) {
        view.showProgress();
        Call<FriendCircleCommentModel> getList = NetClient.getInstance().getAntSellerApi().friendCommentList(friendId);
        getList.enqueue(getListCallBack);
    }

    Callback<FriendCircleCommentModel> getListCallBack = new Callback<FriendCircleCommentModel>() {
        @Override
        public void onResponse(Call<FriendCircleCommentModel> call, Response<FriendCircleCommentModel> response) {
            // Hidden before any check, so an unsuccessful response or unknown code still clears
            // the indicator.
            view.hideProgress();
            if (response.isSuccessful()) {
                FriendCircleCommentModel commentModel = response.body();
                if (commentModel != null) {
                    switch (commentModel.getCode()) {
                        case 200:
                            view.setNewData(commentModel.getData());
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<FriendCircleCommentModel> call, Throwable t) {
            // A failed list request hides progress but shows no message, unlike failures of the
            // like and comment requests.
            view.hideProgress();
        }
    };

    /**
     * The map goes to friendZan unchanged, so the caller supplies every request parameter; no
     * progress indicator is shown.
     */
    public void addFavort(Map<String, Object> map) {
        Call<ZanModel> friendZan = NetClient.getInstance().getAntSellerApi().friendZan(map);
        friendZan.enqueue(friendZanCallBack);

    }

    Callback<ZanModel> friendZanCallBack = new Callback<ZanModel>() {
        @Override
        public void onResponse(Call<ZanModel> call, Response<ZanModel> response) {
            if (response.isSuccessful()) {
                ZanModel zanModel = response.body();
                if (zanModel != null) {
                    switch (zanModel.getCode()) {
                        case 200:
                            view.update2AddFavorite(zanModel.getData());
                            break;
                        // 4005 sends the user to login, while 900 and 4101 each show a fixed
                        // message, about the token and about parameters.
                        case 4005:
                            view.toLogin();
                            break;
                        case 900:
                            view.showMsg("token参数错误");
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<ZanModel> call, Throwable t) {
            view.showMsg("网络请求错误，请检查网络重试");
        }
    };
    /**
     * Overwritten by each addComment call, together with content.
     */
    private CommentConfig config;
    Callback<NoDataModel> commentCallBack = new Callback<NoDataModel>() {
        @Override
        public void onResponse(Call<NoDataModel> call, Response<NoDataModel> response) {
            if (response.isSuccessful()) {
                NoDataModel zanModel = response.body();
                if (zanModel != null) {
                    switch (zanModel.getCode()) {
                        case 200:
                            // success() receives nothing from the body.
                            view.success();
                            break;
                        case 4005:
                            view.toLogin();
                            break;
                        case 900:
                            view.showMsg("token参数错误");
                            break;
                        case 4101:
                            view.showMsg("参数错误");
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<NoDataModel> call, Throwable t) {
            view.showMsg("网络请求错误，请检查网络重试");
        }
    };


    /**
     * Builds the request from five CommentConfig fields plus content; token, name, to_name, time,
     * the positions and commentType are not sent. Null fields go into the HashMap as null values,
     * not left out. commentConfig must be non-null because its fields are read directly.
     */
    public void addComment(String content, CommentConfig commentConfig) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("friends_id", commentConfig.friends_id);
        map.put("uid", commentConfig.uid);
        map.put("to_uid", commentConfig.to_uid);
        map.put("uid_type", commentConfig.uid_type);
        map.put("to_uid_type", commentConfig.to_uid_type);
        map.put("content", content);
        this.config = commentConfig;
        this.content = content;
        // Logs the full parameter map before the request is enqueued.
        LogUtils.i(map.toString());
        Call<NoDataModel> comment = NetClient.getInstance().getAntSellerApi().friendComment(map);
        comment.enqueue(commentCallBack);
    }

    private String content;
}
