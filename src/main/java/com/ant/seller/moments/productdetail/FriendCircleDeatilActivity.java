/*
 * Shows one moments post passed in through the intent: author, text, pictures or a video
 * thumbnail, forward and like counts, and its comment list, and lets the user like, comment and
 * reply. onCreate reads the post, fills the views, and asks FriendCircleDetailPresenter for
 * comments. The presenter's results come back through the FriendCircleDetailView callbacks at the
 * bottom, which update the shared comment list and the post's like state. Tapping a comment, the
 * input row, the field or the popup's comment item builds a CommentConfig and passes it to
 * updateEditTextBodyVisible. That config is stored there and later read by the send button, so the
 * target of a send is whatever was chosen last.
 */
package com.ant.seller.moments.productdetail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.customview.MultiImageNormalView;
import com.ant.seller.customview.SnsPopupWindow;
import com.ant.seller.moments.model.FriendCircleModel;
import com.ant.seller.moments.model.PhotoInfo;
import com.ant.seller.moments.moment_detail.model.ZanModel;
import com.ant.seller.moments.productdetail.adapter.EmojiViewAdapter;
import com.ant.seller.moments.productdetail.adapter.FriendCircleDetailAdapter;
import com.ant.seller.moments.productdetail.model.ActionItem;
import com.ant.seller.moments.productdetail.model.CommentConfig;
import com.ant.seller.moments.productdetail.model.FriendCircleCommentModel;
import com.ant.seller.moments.productdetail.model.VideoModel;
import com.ant.seller.moments.productdetail.prensenter.FriendCircleDetailPresenter;
import com.ant.seller.moments.productdetail.view.FriendCircleDetailView;
import com.ant.seller.moments.send_moments.NetVideoActivity;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.CommonUtils;
import com.ant.seller.util.DateUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.ImgUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.StatusUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 朋友圈详情
 */
public class FriendCircleDeatilActivity extends AppCompatActivity implements FriendCircleDetailView {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.imgs)
    MultiImageNormalView imgs;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.moment_comment)
    ImageView momentComment;
    @BindView(R.id.zan)
    TextView zan;
    @BindView(R.id.commentList)
    RecyclerView commentList;
    @BindView(R.id.praiseListView)
    LinearLayout praiseListView;
    @BindView(R.id.circle_content)
    LinearLayout circleContent;
    @BindView(R.id.digCommentBody)
    LinearLayout digCommentBody;
    @BindView(R.id.circleEt)
    EditText circleEt;
    @BindView(R.id.rl_input)
    RelativeLayout rl_input;
    @BindView(R.id.look)
    ImageView look;
    @BindView(R.id.have_input_send)
    TextView haveInputSend;
    @BindView(R.id.no_input_send)
    TextView noInputSend;
    @BindView(R.id.send)
    RelativeLayout send;
    @BindView(R.id.lin_dig)
    View linDig;
    @BindView(R.id.editTextBodyLl)
    RelativeLayout editTextBodyLl;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.forward_num)
    TextView forwardNum;

    /**
     * Created in onCreate with this activity as its view; every network action on this screen goes
     * through it.
     */
    private FriendCircleDetailPresenter presenter;
    // 点赞和评论
    private SnsPopupWindow snsPopupWindow;

    /**
     * The post read from the intent extra "bean"; its like count is a numeric string that
     * update2AddFavorite rewrites in place.
     */
    private FriendCircleModel.DataBean bean;

    // 评论列表
    private List<FriendCircleCommentModel.DataBean> list = new ArrayList<>();
    // 评论列表适配器
    private FriendCircleDetailAdapter adapter;
    // 要评论的详情model
    private CommentConfig commentConfig;

    @BindView(R.id.rec_emoji_view)
    RecyclerView emojiView;
    private EmojiViewAdapter emojiAdapter;
    /**
     * Maps each emoji character shown in the picker grid to the text that format substitutes for
     * it before sending.
     */
    private Map<String, String> emojiMap;
    private String sendMsg;


    /**
     * Built during activity construction on the main thread, so runnables posted to it from the
     * thumbnail thread run on the main thread and may touch views.
     */
    private Handler handler = new Handler();
    VideoModel videoModel;  // 视频实体
    private ActivityUtils activityUtils;
    /**
     * Static, so it is shared by every instance of this activity and holds the last thumbnail made
     * by any of them.
     */
    public static Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getDataFromIntent must run before initView, initData, initPopView and initListener,
        // since all of them read bean; initView must precede initListener because the listener is
        // attached to the adapter created there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle_deatil);
        ButterKnife.bind(this);
        StatusUtils.setStatusBar(this);
        presenter = new FriendCircleDetailPresenter(this);
        activityUtils = new ActivityUtils(this);

        initActionBar();
        getDataFromIntent();// 数据
        initView();
        initData();
        initPopView();
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // 播放视频
        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is set on videoModel in initView only when the post has a video; the
                // tile is only made visible in that case.
                Bundle bundle=new Bundle();
                bundle.putString("url",videoModel.getUrl());
                activityUtils.startActivity(NetVideoActivity.class,bundle);
            }
        });

        // 展开输入框
        circleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This fires on both focus gain and focus loss, and each time it resets the target
                // to a public comment on this post. An earlier reply target is lost when focus
                // moves, except for the focus updateEditTextBodyVisible requests itself.
                CommentConfig commentConfig = new CommentConfig();
                commentConfig.friends_id = bean.getFriends_id();
                commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getSuid();
                commentConfig.to_uid = "0";
                commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getContactname();
                commentConfig.uid_type = "2";
                commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                commentConfig.to_uid_type = "2";
                commentConfig.token = "";

                commentConfig.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, commentConfig, "评论");
            }
        });
        circleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the grey and the active send button, so a send can only be tapped while
                // the field has text; clearing the field after a send flips them back.
                if (s.length() != 0) {
                    noInputSend.setVisibility(View.GONE);
                    haveInputSend.setVisibility(View.VISIBLE);
                } else {
                    noInputSend.setVisibility(View.VISIBLE);
                    haveInputSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 评论的回复
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds a reply aimed at the tapped comment's author, taking that comment's uid
                // and uid_type as the target and its name as the field's hint.
                if (list.size() > 0) {
                    FriendCircleCommentModel.DataBean commentItem = list.get(position);
                    if (presenter != null) {
                        //回复评论
                        CommentConfig commentConfig = new CommentConfig();
                        commentConfig.friends_id = bean.getFriends_id();
                        commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getSuid();
                        commentConfig.to_uid = commentItem.getUid();
                        commentConfig.uid_type = "2";
                        commentConfig.to_uid_type = commentItem.getUid_type();
                        commentConfig.to_name = commentItem.getName();
                        commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getContactname();
                        commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                        commentConfig.token = "";
                        commentConfig.commentType = CommentConfig.Type.REPLY;
                        updateEditTextBodyVisible(View.VISIBLE, commentConfig, commentItem.getName());
                    }
                }

            }
        });
    }

    private void initPopView() {
        snsPopupWindow = new SnsPopupWindow(this);
        // Action item 0's title doubles as the like state: PopupItemClickListener reads "赞" to
        // mean the post is not yet liked.
        if (bean.getIs_zan() == 1) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            snsPopupWindow.imgZan.setImageResource(R.mipmap.have_zan);
        } else {
            snsPopupWindow.imgZan.setImageResource(R.mipmap.no_zan);
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        snsPopupWindow.update();
        // The listener acts on the activity's bean; the two values passed in are only stored in
        // its fields.
        snsPopupWindow.setmItemClickListener(new PopupItemClickListener(bean, bean.getFriends_id()));
    }


    /**
     * 点赞和评论的操作
     */
    class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        private long mLasttime = 0;
        private String mFavorId;
        private FriendCircleModel.DataBean mCircleItem;

        public PopupItemClickListener(FriendCircleModel.DataBean circleItem, String favorId) {
            this.mFavorId = favorId;
            mCircleItem = circleItem;
        }

        @Override
        public void onItemClick(ActionItem actionitem, int position) {
            switch (position) {
                case 0: //点赞
                    // 点赞或者取消
                    if (presenter != null) {
                        // Both branches send the same map to addFavort; the state shown afterwards
                        // comes from the is_zan value that update2AddFavorite receives.
                        if ("赞".equals(actionitem.mTitle.toString())) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("friends_id", bean.getFriends_id());
                            map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getSuid());
                            map.put("type", "2");
                            map.put("token", "");
                            presenter.addFavort(map);

                        } else {

                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("friends_id", bean.getFriends_id());
                            map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getSuid());
                            map.put("type", "2");
                            map.put("token", "");
                            presenter.addFavort(map);
                        }
                    }
                    break;
                case 1://评论
                    LogUtils.i("点击了发布评论");
                    // Same public-comment target as the input row: to_uid "0" marks a comment on
                    // the post itself rather than on a person.
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.friends_id = bean.getFriends_id();
                    commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getSuid();
                    commentConfig.to_uid = "0";
                    commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(FriendCircleDeatilActivity.this).getContactname();
                    commentConfig.uid_type = "2";
                    commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    commentConfig.to_uid_type = "2";
                    commentConfig.token = "";
                    commentConfig.commentType = CommentConfig.Type.PUBLIC;
                    updateEditTextBodyVisible(View.VISIBLE, commentConfig, "评论");
                    break;
            }
        }
    }


    private void getDataFromIntent() {
        // Expects extras with a serializable "bean"; later setup dereferences bean without a null
        // check.
        bean = (FriendCircleModel.DataBean) getIntent().getExtras().getSerializable("bean");
    }

    private void initData() {
        // Only the comment list is fetched; the post fields shown come from the intent as they
        // were when it was sent.
        presenter.getCommentList(bean.getFriends_id());

    }

    private void initView() {
        videoModel= new VideoModel();


        // The adapter is given the same list instance that the callbacks below clear and append
        // to, so each change needs only a notify call.
        adapter = new FriendCircleDetailAdapter(list);
        commentList.setLayoutManager(new LinearLayoutManager(this) {
            // 禁止评论列表自身纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentList.setAdapter(adapter);

        // 设置显示的头像名字等数据
        name.setText(bean.getStore_name());
        // Store logos are stored as relative paths and prefixed with the image base URL; a failed
        // load shows the load_failed image.
        Glide.with(this).load(NetClient.BASE_IMG_URL + bean.getStore_logo()).error(R.mipmap.load_failed).into(headImg);
        // 设置文字
        content.setText(bean.getFriendstitle());
        // 设置图片数据显示
        List<PhotoInfo> photoInfos = new ArrayList<>();
        forwardNum.setText("转发:" + bean.getForward_count());

        // Image paths are joined with ';', so "a.jpg;b.jpg" yields two PhotoInfo entries in that
        // order.
        if (!TextUtils.isEmpty(bean.getFriendsimg())) {
            for (int j = 0; j < bean.getFriendsimg().split(";").length; j++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(bean.getFriendsimg().split(";")[j]);
                photoInfos.add(photoInfo);
            }
            imgs.setList(photoInfos);  // 垫图片
            imgs.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);
        } else {
            imgs.setVisibility(View.GONE);
        }

        // Runs after the image branch, so a post with both pictures and a video shows only the
        // video tile.
        if (!TextUtils.isEmpty(bean.getFriendvideo())) {
            videoModel.setUrl(NetClient.BASE_VIDEO_URL+bean.getFriendvideo());
            imgs.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);

            // 异步获取视频缩略图
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Building a thumbnail from a network URL blocks, so it runs on a new
                        // thread at 100 by 100 pixels.
                        bitmap=ImgUtils.
                                createVideoThumbnail(NetClient.BASE_VIDEO_URL+bean.getFriendvideo(), 100, 100);
                        // Views are updated back on the main thread; when no thumbnail could be
                        // made, ivVideo keeps its layout image.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap!=null) {
                                    ivVideo.setImageBitmap(bitmap);
                                    videoModel.setBitmap(bitmap);
                                }
                            }
                        });
                    }
                }).start();
        }
        // A like count of "0" hides the praise row and its divider; update2AddFavorite shows them
        // again after a like.
        if (!bean.getZan().equals("0")) {
            // 显示点赞数
            zan.setText("点赞 " + bean.getZan());
        } else {
            praiseListView.setVisibility(View.GONE);
            linDig.setVisibility(View.GONE);
        }
        // Hidden from the intent data first; setNewData and addPublicComment set visibility again
        // once comments arrive.
        if (bean.getComment_list().size() == 0) {
            linDig.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
        }
        initEmojiView();
    }

    private void initEmojiView() {
        //点击edit显示输入法 隐藏emoji
        circleEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field while the picker is open closes it, so the keyboard and the
                // picker are not on screen together.
                if (emojiView.getVisibility() == View.VISIBLE) ShowEmojiView(false);
            }
        });

        // 读取json里数据并转化为emoji
        String s = getFromAssets("smile.json");
        // smile.json holds a flat JSON object of emoji to replacement text, read into a HashMap.
        Gson gson = new Gson();
        emojiMap = gson.fromJson(s, new TypeToken<HashMap<String, String>>() {
        }.getType());

        // HashMap key order is unspecified, so the grid's order is not the order in the file.
        emojiAdapter = new EmojiViewAdapter(new ArrayList<>(emojiMap.keySet()));
        // Nine emoji per row.
        emojiView.setLayoutManager(new GridLayoutManager(this, 9));
        emojiView.setAdapter(emojiAdapter);

        // 表情点击
        emojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //在光标所在处插入emoji
                int index = circleEt.getSelectionEnd();

                String s = emojiAdapter.getData().get(position);
                String editStr = circleEt.getText().toString();

                StringBuilder builder = new StringBuilder(editStr);
                // For "ab" with the cursor at 1, inserting X gives "aXb".
                builder.insert(index, s);
                circleEt.setText(builder.toString());

                // Puts the cursor right after the inserted emoji, using its char length, which is
                // 2 for a surrogate pair.
                circleEt.setSelection(index + s.length());
            }
        });
    }

    private void ShowEmojiView(boolean b) {
        // Calling it for the state the panel is already in does nothing, so callers need not check
        // first.
        if (b) {
            if (emojiView.getVisibility() != View.VISIBLE) {
                //如果emoji页面不显示，则显现
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.emoji_enter);
                emojiView.startAnimation(animation);
                emojiView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emojiView.getVisibility() == View.VISIBLE) {
                //如果emoji页面显示，则隐藏
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.emoji_exit);
                emojiView.startAnimation(animation);
                emojiView.setVisibility(View.GONE);
            }
        }
    }

    public String getFromAssets(String fileName) {
        // Returns the asset's lines joined with no line breaks, or whatever was read before an
        // exception, which is "" if the open failed.
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // Dropping the newlines is harmless for JSON, which needs none between tokens.
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result;
    }

    private void initActionBar() {
        titleName.setText("详情");
    }





    /**
     * Clicks for the title back button, the like/comment button, the input row, the emoji toggle
     * and the active send button.
     */
    @OnClick({R.id.title_back, R.id.moment_comment, R.id.rl_input, R.id.look, R.id.have_input_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:

                finish();
                break;
            case R.id.moment_comment:  // 点赞 评论按钮
                snsPopupWindow.showPopupWindow(view);
                break;
            case R.id.rl_input: {
                CommentConfig commentConfig = new CommentConfig();
                commentConfig.friends_id = bean.getFriends_id();
                commentConfig.uid = PersonalInformationUtils.getUserModelInformationUtils(this).getSuid();
                commentConfig.to_uid = "0";
                commentConfig.name = PersonalInformationUtils.getUserModelInformationUtils(this).getContactname();
                commentConfig.uid_type = "2";
                commentConfig.time = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                commentConfig.to_uid_type = "2";
                commentConfig.token = "";

                commentConfig.commentType = CommentConfig.Type.PUBLIC;
                updateEditTextBodyVisible(View.VISIBLE, commentConfig, "评论");
                break;
            }
            case R.id.look:
                //强制隐藏当前的软键盘
                if (CommonUtils.isShowSoftInput(this)) {
                    CommonUtils.hideSoftInput(this, circleEt);
                }
                if (emojiView.getVisibility() != View.VISIBLE) {
                    ShowEmojiView(true);
                } else {
                    ShowEmojiView(false);
                }
                break;
            case R.id.have_input_send:
                // 发表评论
                String msg = circleEt.getText().toString();
                // Emoji typed or picked are replaced with their emojiMap text before sending.
                String sendMsg = format(msg);
                // 请求添加
                presenter.addComment(sendMsg, commentConfig);
                // The field is cleared at once; commentConfig is kept, so a second send goes to
                // the same target.
                circleEt.setText("");
                break;

        }
    }

    /**
     * 替换emoji
     *
     * @param msg
     * @return
     */
    private String format(String msg) {
        // 查找
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        // The matcher scans the original text; msg is rebuilt separately, so replacements do not
        // move the scan.
        Matcher m = pattern.matcher(msg);
        // Each match is one code point from the two supplementary ranges or the U+2600 to U+27FF
        // block.
        while (m.find()) {
            Log.d("Kestrel", m.group());
            String key = m.group();
            String value = emojiMap.get(key);
            // 表情表中没有的字符保持原样
            if (value != null) {
                // replace swaps every copy of the character at once, so later matches of the same
                // character change nothing more; with a map entry from K to V, "aKbK" becomes
                // "aVbV".
                msg = msg.replace(key, value);
            }
        }
        return msg;
    }

    /**
     * Sole setter of commentConfig, the target the send button uses; the name argument becomes the
     * field's hint.
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, String name) {
        editTextBodyLl.setVisibility(visibility);
        if (emojiView.getVisibility() == View.VISIBLE) {
            ShowEmojiView(false);
        }
        if (View.VISIBLE == visibility) {
            // Visible opens the keyboard and gone hides it; any other value changes the layout
            // only.
            circleEt.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(circleEt.getContext(), circleEt);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(circleEt.getContext(), circleEt);
        }
        // Set after requestFocus, whose focus listener sets a public comment, so the target given
        // here wins.
        this.commentConfig = commentConfig;
        // The hint shows "评论" for a public comment or the author's name for a reply.
        circleEt.setHint(name);
    }

    /**
     * 显示加载
     */

    @Override
    public void showProgress() {
        // Paired with hideProgress, which dismisses this dialog.
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    /**
     * 该朋友圈的点赞
     */
    @Override
    public void update2AddFavorite(ZanModel.DataBean favortItem) {
        // The received is_zan replaces the local one, and the count is moved by one in its
        // direction.
        bean.setIs_zan(favortItem.getIs_zan());
        if (bean.getIs_zan() == 1) {
            // With a count of "3", a like makes it "4"; unliking from "1" makes it "0", which
            // hides the row below.
            bean.setZan("" + (Integer.valueOf(bean.getZan()) + 1));
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
            snsPopupWindow.imgZan.setImageResource(R.mipmap.have_zan);
        } else {
            bean.setZan("" + (Integer.valueOf(bean.getZan()) - 1));
            snsPopupWindow.imgZan.setImageResource(R.mipmap.no_zan);
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }

        // An unlike hides the praise row only when the count reaches zero; a like always shows it.
        if (favortItem.getIs_zan() == 0) {
            // 如果为0，则隐藏点赞栏
            if (Integer.valueOf(bean.getZan()) == 0) {
                praiseListView.setVisibility(View.GONE);
                linDig.setVisibility(View.GONE);
            }
        } else {
            praiseListView.setVisibility(View.VISIBLE);
            linDig.setVisibility(View.VISIBLE);
        }
        // The text is rewritten even when the row is hidden, so it is current if the row shows
        // again.
        zan.setText("点赞 " + bean.getZan());
    }

    /**
     * 显示消息
     *
     * @param msg
     */
    @Override
    public void showMsg(String msg) {
        activityUtils.showToast(msg);
    }


    /**
     * 关闭等待框
     */

    @Override
    public void hideProgress() {
        StyledDialog.dismissLoading();
    }

    /**
     * 设置评论数据列表
     *
     * @param item
     */
    @Override
    public void setNewData(List<FriendCircleCommentModel.DataBean> item) {
        // A null result keeps the current comments; otherwise they are replaced in place so the
        // adapter keeps seeing the same list.
        if (item != null) {
            list.clear();
            list.addAll(item);
        }
        // Visibility follows the list's content, reversing the hide done in initView once comments
        // exist.
        commentList.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 发表评论成功
     * 朋友圈列表局部刷新
     *
     * @param circlePosition
     * @param newItem
     */
    @Override
    public void addPublicComment(int circlePosition, FriendCircleCommentModel.DataBean newItem) {
        // The copy is built from the current comments plus the new item.
        List<FriendCircleCommentModel.DataBean> commentItemList = new ArrayList<>();
        commentItemList.addAll(list);
        commentItemList.add(newItem);
        list.add(newItem);
        commentList.setVisibility(View.VISIBLE);
        // The new comment is last, so only that row is inserted, and the list is shown in case it
        // was hidden while empty.
        adapter.notifyItemInserted(list.size() - 1);
        circleEt.setText("");
    }


    /**
     * 回复成功
     *
     * @param circlePosition
     * @param newItem
     */
    @Override
    public void addReplyComment(int circlePosition, FriendCircleCommentModel.DataBean newItem) {
        // The reply is appended at the end while the row at circlePosition is refreshed.
        list.add(newItem);
        adapter.notifyItemChanged(circlePosition);
    }

    @Override
    public void success() {
        // A success signal reloads the whole comment list, which comes back through setNewData.
        presenter.getCommentList(bean.getFriends_id());
    }

    /**
     * 未登录提示
     */
    @Override
    public void toLogin() {
        // Shows the not-logged-in dialog through DialogUtils with this activity's helper.
        DialogUtils.notLogIn(this, activityUtils);
    }
}
