/*
 * Wires the views of an inflated layout into the fields of a FriendCircleDeatilActivity, then
 * undoes that wiring later. The constructor looks up each view by id in source, casts it to its
 * field's type and stores it on target. Five of the views also get a debouncing click listener
 * that forwards to target.onClick, and those five are kept in this object's own fields. unbind
 * nulls every target field, detaches those five listeners and drops target, so it can succeed only
 * once per construction.
 */
package com.ant.seller.moments.productdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ant.seller.R;
import com.ant.seller.customview.MultiImageNormalView;

/**
 * T lets a subclass of the activity reuse this binding; target is the object whose fields the
 * constructor fills.
 */
public class FriendCircleDeatilActivity_ViewBinding<T extends FriendCircleDeatilActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * four view fields below.
   */
  private View titleBackView;

  private View momentCommentView;

  private View haveInputSendView;

  private View rlInputView;

  private View lookView;

  /**
   * Must run on the main thread since it touches views. Every lookup is required:
   * Utils.findRequiredView throws IllegalStateException naming the field when the id is absent
   * from source, so a layout missing any of these ids fails here instead of leaving a null field.
   */
  @UiThread
  public FriendCircleDeatilActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched as plain View first, so one reference can be both cast into the
    // typed field and stored for unbind; the description string is used in the error message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the reset it posts to the main
    // thread has run, so a fast double tap reaches onClick once. All five clickable views share
    // target.onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; the cast throws
    // IllegalStateException when the view is not of the given class.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moment_comment, "field 'momentComment' and method 'onClick'");
    target.momentComment = Utils.castView(view, R.id.moment_comment, "field 'momentComment'", ImageView.class);
    momentCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.circleContent = Utils.findRequiredViewAsType(source, R.id.circle_content, "field 'circleContent'", LinearLayout.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    target.praiseListView = Utils.findRequiredViewAsType(source, R.id.praiseListView, "field 'praiseListView'", LinearLayout.class);
    // linDig is bound with no cast, so no type check is done for it.
    target.linDig = Utils.findRequiredView(source, R.id.lin_dig, "field 'linDig'");
    target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", RecyclerView.class);
    target.digCommentBody = Utils.findRequiredViewAsType(source, R.id.digCommentBody, "field 'digCommentBody'", LinearLayout.class);
    target.circleEt = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'circleEt'", EditText.class);
    target.noInputSend = Utils.findRequiredViewAsType(source, R.id.no_input_send, "field 'noInputSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.have_input_send, "field 'haveInputSend' and method 'onClick'");
    target.haveInputSend = Utils.castView(view, R.id.have_input_send, "field 'haveInputSend'", TextView.class);
    haveInputSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_input, "field 'rl_input' and method 'onClick'");
    target.rl_input = Utils.castView(view, R.id.rl_input, "field 'rl_input'", RelativeLayout.class);
    rlInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextBodyLl = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'editTextBodyLl'", RelativeLayout.class);
    target.imgs = Utils.findRequiredViewAsType(source, R.id.imgs, "field 'imgs'", MultiImageNormalView.class);
    view = Utils.findRequiredView(source, R.id.look, "field 'look' and method 'onClick'");
    target.look = Utils.castView(view, R.id.look, "field 'look'", ImageView.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emojiView = Utils.findRequiredViewAsType(source, R.id.rec_emoji_view, "field 'emojiView'", RecyclerView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.forwardNum = Utils.findRequiredViewAsType(source, R.id.forward_num, "field 'forwardNum'", TextView.class);
  }

  /**
   * A subclass that overrides unbind must call this one. A second call finds target null and
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBack = null;
    target.tvBack = null;
    target.titleName = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.actionBar = null;
    target.headImg = null;
    target.name = null;
    target.content = null;
    target.momentComment = null;
    target.circleContent = null;
    target.zan = null;
    target.praiseListView = null;
    target.linDig = null;
    target.commentList = null;
    target.digCommentBody = null;
    target.circleEt = null;
    target.noInputSend = null;
    target.haveInputSend = null;
    target.send = null;
    target.rl_input = null;
    target.editTextBodyLl = null;
    target.imgs = null;
    target.look = null;
    target.emojiView = null;
    target.ivVideo = null;
    target.rlVideo = null;
    target.forwardNum = null;

    // Removing the listeners drops the anonymous classes' captured reference to target, so views
    // that outlive the activity stop holding it.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    momentCommentView.setOnClickListener(null);
    momentCommentView = null;
    haveInputSendView.setOnClickListener(null);
    haveInputSendView = null;
    rlInputView.setOnClickListener(null);
    rlInputView = null;
    lookView.setOnClickListener(null);
    lookView = null;

    // Nulling target last is what makes a repeated unbind throw.
    this.target = null;
  }
}
