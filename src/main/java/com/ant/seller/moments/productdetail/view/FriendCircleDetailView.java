/*
 * Callbacks that a friend-circle detail screen implements. A caller uses them to toggle progress,
 * replace the comment list, insert a reply or a comment at a position, show a message, add a like
 * entry, or send the user to login.
 */
package com.ant.seller.moments.productdetail.view;

import com.ant.seller.moments.moment_detail.model.ZanModel;
import com.ant.seller.moments.productdetail.model.FriendCircleCommentModel;

import java.util.List;

public interface FriendCircleDetailView {
    void hideProgress();

    void showProgress();

    void success();

    void setNewData(List<FriendCircleCommentModel.DataBean> friendCircleCommentModel);
    void addReplyComment(int replayPosition, FriendCircleCommentModel.DataBean reply);
    void addPublicComment(int pos, FriendCircleCommentModel.DataBean comment);
    void showMsg(String msg);
    void update2AddFavorite(ZanModel.DataBean list);
    void toLogin();

}
