/*
 * Runs the seller's home screen: a rotating banner, the seller's logo, name and VIP badge, and a
 * grid of entries that open the other screens once the "isLogin" preference is true. onCreate
 * creates the presenters, asks for the banner and version data, sets up pull-to-refresh and
 * requests runtime permissions before push is initialized. The presenters call back through the
 * setData overloads, which fill the banner lists, show update dialogs, set the VIP badge and store
 * the status, believe and long_believe gates that onClick checks. onResume reloads the seller,
 * reattaches the chat message listener and shows pending dialogs. A remote-login "conflict" extra
 * logs the seller out.
 */
package com.ant.seller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ant.seller.account.AccountActivity;
import com.ant.seller.account.model.ServiceModel;
import com.ant.seller.active.ActiveActivity;
import com.ant.seller.address.AddressActivity;
import com.ant.seller.aftersale.AfterSaleActivity;
import com.ant.seller.banner.BannerModel;
import com.ant.seller.banner.BannerPresenter;
import com.ant.seller.banner.BannerView;
import com.ant.seller.customservice.PushService;
import com.ant.seller.fastsend.FastSendActivity;
import com.ant.seller.fundmanage.FundManageActivity;
import com.ant.seller.fundmanage.model.PayResultModel;
import com.ant.seller.fundmanage.model.PromiseModel;
import com.ant.seller.fundmanage.model.VipModel;
import com.ant.seller.fundmanage.presenter.VipInfoPresenter;
import com.ant.seller.fundmanage.promise.PromiseMoneyActivity;
import com.ant.seller.fundmanage.promise.presenter.PromisePresenter;
import com.ant.seller.fundmanage.promise.view.PromiseView;
import com.ant.seller.fundmanage.view.VipInfoView;
import com.ant.seller.goodsmanagement.GoodsManagmentActivity;
import com.ant.seller.login.LoginActivity;
import com.ant.seller.login.model.FactoryModel;
import com.ant.seller.login.presenter.LoginPresenter;
import com.ant.seller.login.view.LoginView;
import com.ant.seller.message.MessageCenterActivity;
import com.ant.seller.moments.FriendNewCircleActivity;
import com.ant.seller.net.NetClient;
import com.ant.seller.net.NoDataModel;
import com.ant.seller.order.OrderActivity;
import com.ant.seller.points.MyPointsActivity;
import com.ant.seller.scanner.ScannerActivity;
import com.ant.seller.setting.SettingActivity;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DialogUtils;
import com.ant.seller.util.LogUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusUtils;
import com.ant.seller.version.VersionModel;
import com.ant.seller.version.VersionPresenter;
import com.ant.seller.version.VersionView;
import com.ant.seller.webview.WebActivity;
import com.ant.seller.webview.WebContentActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.exceptions.HyphenateException;
import com.igexin.sdk.PushManager;
import com.jph.takephoto.app.TakePhotoActivity;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for five presenters, so several interface callbacks here are empty because this
 * screen does not use them.
 */
public class MainActivity extends TakePhotoActivity implements BannerView,VipInfoView,
        LoginView,VersionView,PromiseView{
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.richscan)
    ImageView richscan;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.userhead)
    RoundedImageView userhead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.rl_message_center)
    RelativeLayout rlMessageCenter;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.user_content)
    TextView userContent;
    @BindView(R.id.iv_is_vip)
    ImageView ivIsVip;
    @BindView(R.id.my_shop)
    TextView myShop;
    @BindView(R.id.rapid_delivery)
    TextView rapidDelivery;
    @BindView(R.id.my_cirlcle)
    TextView myCirlcle;
    @BindView(R.id.rl_commodity_management)
    RelativeLayout rlCommodityManagement;
    @BindView(R.id.rl_order_management)
    RelativeLayout rlOrderManagement;
    @BindView(R.id.rl_after_sale)
    RelativeLayout rlAfterSale;
    @BindView(R.id.rl_address_administration)
    RelativeLayout rlAddressAdministration;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.rl_funds_management)
    RelativeLayout rlFundsManagement;
    @BindView(R.id.rl_event_management)
    RelativeLayout rlEventManagement;
    @BindView(R.id.rl_my_points)
    RelativeLayout rlMyPoints;
    /**
     * Image paths for the banner pages, kept in the same order as bannerModels so a clicked page
     * index finds its model in both lists.
     */
    private List<String> localImages = new ArrayList<>();
    /**
     * Full banner records that the banner click handler reads by page position to get the type,
     * link, title and content.
     */
    private List<BannerModel> bannerModels = new ArrayList<>();
    private VersionPresenter versionPresenter;
    private FactoryModel.DataBean seller;
    private BannerPresenter bannerPresenter;
    private VipInfoPresenter vipInfoPresenter;
    private boolean hxIsOk;
    private LoginPresenter loginPresenter;
    /**
     * Set once the forced-update dialog has been shown, so onResume shows it again each time the
     * screen comes back and the seller cannot keep using an outdated build.
     */
    private boolean isForceDialogShow;
    private boolean isDialogShow;
    private ActivityUtils mActivityUtils;
    private PromisePresenter promisePresenter;
    /**
     * Request code for the bundled permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 0;

    /**
     * Order matters: ButterKnife.bind must run before initRefresh, because initRefresh uses the
     * bound pullToRefreshLayout. The presenters must exist before the refresh handler or any
     * callback can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        StatusUtils.setStatusBarColor(this, R.color.orange);
        loginPresenter = new LoginPresenter(this);
        mActivityUtils = new ActivityUtils(this);
        bannerPresenter = new BannerPresenter(this);
        bannerPresenter.getBanner("2");
        versionPresenter = new VersionPresenter(this);
        versionPresenter.getVersion("2");
        vipInfoPresenter = new VipInfoPresenter(this);
        promisePresenter = new PromisePresenter(this);
        initRefresh();

            // Storage and phone-state permissions are checked through PackageManager, so they are
            // checked on every API level.
            PackageManager pkgManager = getPackageManager();
            // 读写权限
            boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            // 读取电话状态权限
            boolean phoneSatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

                // Below API 23 the five int fields keep their default 0, which equals
                // PackageManager.PERMISSION_GRANTED. So on those devices only the phone-state
                // check in the condition below can trigger a request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audioPermission = this.checkSelfPermission(Manifest.permission.RECORD_AUDIO );
                    cameraPermission = this.checkSelfPermission(Manifest.permission.CAMERA);
                    coarsePermission = this.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    finePermission = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

                }

            // The storage check counts only on API 23 and above. Any other missing permission
            // triggers the request, and push is then initialized from onRequestPermissionsResult
            // instead of here.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission) || !phoneSatePermission
                     || coarsePermission != PackageManager.PERMISSION_GRANTED
                    ||finePermission != PackageManager.PERMISSION_GRANTED
                    || readPermission != PackageManager.PERMISSION_GRANTED
                    || audioPermission!=PackageManager.PERMISSION_GRANTED
                    || cameraPermission!=PackageManager.PERMISSION_GRANTED){
                requestPermission();
            } else {
                // Permissions are already granted, so the push SDK is started at once with the
                // service class held in userPushService.
                PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            }
            // Runs on both branches, so push is switched on even while the permission request is
            // still waiting for an answer.
            PushManager.getInstance().turnOnPush(this.getApplicationContext());

        }


    /**
     * Requests every permission in one dialog under REQUEST_PERMISSION. Only the first entry of
     * the result array is checked afterwards.
     */
    private void requestPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};

                ActivityCompat.requestPermissions(MainActivity.this, perms, REQUEST_PERMISSION);
    }

    /**
     * Sets up pull-to-refresh: the drag is slowed by a resistance of 1.7, and a refresh starts
     * once the pull reaches 1.2 times the header height. The layout closes in 200 ms and the
     * header in 1000 ms. Refresh fires on release, not while pulling, and the header stays visible
     * until complete() is called.
     */
    private void initRefresh() {
        // 头部下拉刷新
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        // default is false
        pullToRefreshLayout.setPullToRefresh(false);
        // default is true
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);
        // Reloads only the banner and the VIP status. The banner presenter's complete() callback
        // is what closes the header.
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Empties the image list and redraws the banner before the new data arrives, so
                // setData(List<BannerModel>) can add the fresh paths without keeping the old ones.
                localImages.clear();
                banner.notifyDataSetChanged();
                bannerPresenter.getBanner("2");

                // The VIP request needs seller, which initView loads only when the seller is
                // logged in, so this check is required before seller is read.
                if (PreferencesUtils.getBoolean(MainActivity.this, "isLogin")) {
                    vipInfoPresenter.getVipInfo(seller.getSuid());
                }
            }
        });
    }

    /**
     * Loads the stored seller model into seller and shows the logo and company name. It then asks
     * for VIP status, whose callback writes the result back into this same seller object.
     */
    private void initView() {
        if (PreferencesUtils.getBoolean(this, "isLogin")) {
            seller = PersonalInformationUtils.getUserModelInformationUtils(this);
            // A null logo shows the default icon. An empty string leaves the current image
            // untouched, and any other value is loaded by Glide from the image base URL.
            if (seller.getLogo() != null) {
                if (!seller.getLogo().equals("")) {
                    Glide.with(this).load(NetClient.BASE_IMG_URL + seller.getLogo()).into(userhead);
                }
            } else {
                userhead.setImageResource(R.mipmap.seller_default_icon);
            }

            userName.setText(PersonalInformationUtils.getUserModelInformationUtils(this).getCompanyname());
            vipInfoPresenter.getVipInfo(seller.getSuid());
        }
    }
    /**
     * Shop status from the deposit callback. 1 opens the gated screens, 0 shows a "shop closed"
     * toast, and the default 0 applies until that callback has run.
     */
    private int status;
    private int believe;
    /**
     * 0 means the gated screens open without a deposit. Any other value requires the stored
     * is_believe flag to be "1".
     */
    private int long_believe;

    /**
     * Runs on every return to this screen, so login state, the red dot, the chat listener, the
     * update dialogs and the deposit status are all refreshed here, not only once in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts auto-rotation 3000 ms after resume, with a 2000 ms interval between pages. The
        // isTurning check stops a second rotation from starting if one is already running.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!banner.isTurning()){
                    banner.startTurning(2000);
                }
            }
        }, 3000);
        // Either flag in the application object turns the red dot on. Nothing here turns it off;
        // only the message center click hides it.
        if (AntSellerApplication.getInstance().isNewSystemMsg()) {
            ivRed.setVisibility(View.VISIBLE);
        }

        if (AntSellerApplication.getInstance().isNewUserMsg()) {
            ivRed.setVisibility(View.VISIBLE);
        }

        // Removes the listener from the previous resume before building a new one. Without this,
        // each resume would add another listener and every incoming message would be notified more
        // than once.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        registerEventListener();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        EaseUI.getInstance().pushActivity(this);
        // The "conflict" extra on the launching intent is handled only once at a time
        // (isConflictDialogShow), and only while still logged in.
        if (getIntent().getBooleanExtra("conflict", false) &&
                !isConflictDialogShow && PreferencesUtils.getBoolean(this, "isLogin")) {
            showConflictDialog();
        }

        // Runs before the update dialogs so the seller data is loaded even when a blocking update
        // dialog follows.
        initView();
        if(isForceDialogShow){
            showForceVersion();
        }else if(isDialogShow){
            showVersionDialog();
        }

        // The deposit status drives the status, believe and long_believe fields used by the circle
        // and goods gates in onClick.
        if (AntSellerApplication.getInstance().isLogin()) {
            promisePresenter.getPromiseStatus(PersonalInformationUtils.getUid(this));
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main looper. The chat listener relies on this to update views.
     */
    private Handler handler = new Handler();

    /**
     * Handles a conflict intent delivered while this activity already exists. It shows the same
     * dialog as onResume and also clears the login flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow && PreferencesUtils
                .getBoolean(this, "isLogin")) {
            showConflictDialog();
            PreferencesUtils.putBoolean(this, "isLogin", false);
        }
    }

    /**
     * Stops the banner rotation while the screen is hidden. onResume restarts it after its 3000 ms
     * delay.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banner.isTurning()) {
            banner.stopTurning();
        }

    }

    /**
     * Detaches the chat listener so the chat client no longer holds a reference to this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    /**
     * One handler for every entry point. Except for the scanner, each branch first checks the
     * "isLogin" preference and otherwise shows the not-logged-in dialog.
     */
    @OnClick({R.id.richscan, R.id.share, R.id.userhead, R.id.my_shop, R.id.my_cirlcle, R.id.rapid_delivery,
            R.id.rl_order_management, R.id.rl_after_sale, R.id.rl_commodity_management,
            R.id.rl_message_center, R.id.rl_funds_management, R.id.rl_my_points, R.id.rl_event_management,
            R.id.rl_address_administration, R.id.rl_account, R.id.rl_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            // The scanner opens without a login check. Request code 100 is matched in
            // onActivityResult.
            case R.id.richscan:
                Intent intent = new Intent();
                intent.setClass(this, ScannerActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.share:
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    showShare();
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.userhead:
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(SettingActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.my_shop: //店铺首页
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    Intent intent1 = new Intent(this, WebActivity.class);
                    String web_url = "http://api.seller.example/html/1index.html?type=" + 2 + "&id=" + seller.getStore_id();
                    intent1.putExtra("web_url", web_url);
                    intent1.putExtra("title", "店铺主页");
                    startActivity(intent1);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.my_cirlcle: //我的圈子
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // Circle access: with status 1 and long_believe 0 the circle opens directly.
                    // With a nonzero long_believe it opens only when the stored is_believe is "1";
                    // otherwise a toast is shown and the deposit screen opens. Status 0 shows a
                    // closed-shop toast, and any other status does nothing.
                    if(status ==1 ){
                        if(long_believe == 0){
                            mActivityUtils.startActivity(FriendNewCircleActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                        }else{
                            // Reads is_believe from the persisted seller model, which
                            // setData(PromiseModel) keeps up to date, not from the seller field.
                            if(PersonalInformationUtils.getUserModelInformationUtils(this).getIs_believe().equals("1")){
                                mActivityUtils.startActivity(FriendNewCircleActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                            }else{
                                mActivityUtils.showToast("缴纳保证金后才能进入圈子哦~");
                                mActivityUtils.startActivity(PromiseMoneyActivity.class,R.anim.zoom_in,R.anim.zoom_out);
                                return;
                            }
                        }
                    }else if(status == 0){
                        mActivityUtils.showToast("店铺已关闭，无法进入朋友圈");
                    }
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rapid_delivery: //快速发货
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(FastSendActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_order_management: //订单管理
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(OrderActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_after_sale: //售后
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(AfterSaleActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_commodity_management: //商品管理
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // Same status, long_believe and is_believe gate as the circle entry, but it
                    // leads to goods management.
                    if(status ==1 ){
                            if(long_believe == 0){
                                mActivityUtils.startActivity(GoodsManagmentActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                            }else{
                                if(PersonalInformationUtils.getUserModelInformationUtils(this).getIs_believe().equals("1")){
                                    mActivityUtils.startActivity(GoodsManagmentActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                                }else{
                                mActivityUtils.showToast("缴纳保证金后才能进行商品管理哦~");
                                mActivityUtils.startActivity(PromiseMoneyActivity.class,R.anim.zoom_in,R.anim.zoom_out);
                                return;
                            }
                        }
                    }else if(status == 0){
                        mActivityUtils.showToast("店铺已关闭，无法进行商品管理");
                    }
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_message_center: //消息中心
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    // Both unread flags are cleared in the application object before the red dot
                    // is hidden, so onResume does not show the dot again when the seller comes
                    // back.
                    AntSellerApplication.getInstance().setIsNewSystemMsg(false);
                    AntSellerApplication.getInstance().setIsNewUserMsg(false);
                    ivRed.setVisibility(View.GONE);
                    mActivityUtils.startActivity(MessageCenterActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_funds_management: //资金管理
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(FundManageActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_my_points: //我的积分
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(MyPointsActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_event_management: //活动管理
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(ActiveActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_address_administration: //地址管理
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(AddressActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_account: //我的账户
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(AccountActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
            case R.id.rl_setting: //设置
                if (PreferencesUtils.getBoolean(this, "isLogin")) {
                    mActivityUtils.startActivity(SettingActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                } else {
                    DialogUtils.notLogIn(this, mActivityUtils);
                }
                break;
        }
    }

    /**
     * Builds a one-click share of the seller's store page, using the company name as the title and
     * the logo as the image. A completed share, or a cancel after the screen stopped twice, earns
     * points through addPoint.
     */
    private void showShare() {

        // Resets the stop counter that onStop increments, so onCancel can tell how many times the
        // screen was stopped during this share.
        isStop = 0;

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ空间等平台使用
        oks.setTitle(seller.getCompanyname());
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://api.seller.example/html/1index.html?type=" + 2 + "&id=" + seller.getStore_id());
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我在蚂蚁聚工厂发现一间好的店铺，与您分享！");
        // seller must already be loaded by initView. The share entry is only reachable while
        // logged in, which is when initView sets it.
        oks.setImageUrl(NetClient.BASE_IMG_URL + seller.getLogo());
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://api.seller.example/html/1index.html?type=" + 2 + "&id=" + seller.getStore_id());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://api.seller.example/html/1index.html?type=" + 2 + "&id=" + seller.getStore_id());

        // A share error only writes a log line; no points and no toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtils.i("分享成功");
                addPoint();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.i("分享失败");
            }

            // If isStop reached exactly 2 between showShare and this cancel, the cancel is treated
            // as a completed share. For example, stopping once to open the other app and once more
            // gives 2, so points are added; with 0 or 1 the "share cancelled" toast appears.
            @Override
            public void onCancel(Platform platform, int i) {

                // 分享期间离开过页面时视为已分享
                if (isStop == 2) {
                    addPoint();
                } else {
                    mActivityUtils.showToast("分享取消");
                }

            }
        });
        // 启动分享
        oks.show(this);
    }

    /**
     * Each stop after a share has started adds one to isStop, which the share cancel callback
     * compares with 2.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop++;
    }

    /**
     * 分享后增加积分
     */
    private void addPoint() {
        // Posts the share-points request with the stored uid, uid_type "2" and type "1". The
        // response is parsed with Gson into NoDataModel through Ion.
        Ion.with(this)
                .load("POST", NetClient.BASE_URL + "orders/share_integral")
                .setBodyParameter("uid", PersonalInformationUtils.getUid(this))
                .setBodyParameter("uid_type", "2")
                .setBodyParameter("type", "1")
                .as(new TypeToken<NoDataModel>() {
                })
                .setCallback(new FutureCallback<NoDataModel>() {
                    @Override
                    public void onCompleted(Exception e, NoDataModel result) {
                        // Only a non-null response with code 200 shows the server's message.
                        // Network errors and other codes are dropped without feedback.
                        if (result != null && result.getCode() == 200) {
                            mActivityUtils.showToast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled scan does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result of the scanner started from the richscan click. An empty or missing
                // "scan_result" is ignored.
                case 100:
                    String url = data.getStringExtra("scan_result");
                    if (!TextUtils.isEmpty(url)) {

                        LogUtils.i("扫一扫返回的=" + url);
                        // A scanned URL counts as a store page only when it contains "type", "id"
                        // and the same host used to build the store URLs in this class. Anything
                        // else shows the cannot-recognize toast.
                        if (url.contains("type") && url.contains("id") && url.contains("api.seller.example")) {

                            Intent intent = new Intent(this, WebActivity.class);
                            intent.putExtra("web_url", url);
                            intent.putExtra("title", "店铺主页");
                            startActivity(intent);
                        } else {

                            mActivityUtils.showToast("无法识别图中二维码");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 再按一次返回键退出程序
     */
    private long mExitTime;

    /**
     * Exit needs two back presses within 2000 ms. For example, a first press at t=10000 is far
     * from mExitTime=0, so it shows the toast and stores 10000. A second press at t=11500 gives
     * 1500 ≤ 2000 and exits.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mActivityUtils.showToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {

            finish();
            // Ends the whole process after finishing, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String msg) {
        mActivityUtils.showToast(msg);
    }

    /**
     * Version callback: a build below minimum_version forces the blocking dialog. Otherwise any
     * difference from version_code, not only an older version, offers the optional update.
     */
    @Override
    public void setData(VersionModel.DataBean data) {
        if(data != null){
            String currentVersion = data.getVersion_code();
            String minVersion = data.getMinimum_version();
            String version = getVersion();
            // compareVersion expects both strings to have at least three dot-separated numeric
            // parts, since it reads parts 0 to 2 with Integer.parseInt.
            if(compareVersion(minVersion,version)){
                showForceVersion();//强制更新
            }else{
                if (!version.equals(currentVersion)) {
                    showVersionDialog(); //有新版本
                }
            }
        }
    }

    /**
     * Shows a non-cancellable dialog whose only button opens the update page in a browser through
     * ACTION_VIEW. Dismissing it is not possible, and onResume shows it again after the seller
     * returns.
     */
    private void showForceVersion() {
        isForceDialogShow = true;
        StyledDialog.buildIosAlert("版本更新", "当前版本低于最低更新版本，请立即更新，以免影响使用", new MyDialogListener() {
            @Override
            public void onFirst() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.ant.seller");
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void onSecond() {

            }
        }).setBtnText("立即更新", "").setActivity(this).setCancelable(false, false).show();
    }

    /**
     * 当前版本低于最低版本时返回true
     */
    private boolean compareVersion(String minVersion, String version) {
        // Starts from true and only clears it when the current version is shown to be at least the
        // minimum. Every path that does not reach a false return reports "below minimum".
        boolean isVersionMin = true;
        String [] min = minVersion.split("\\.");
        String [] ver = version.split("\\.");

        // Integer.parseInt throws NumberFormatException on a non-numeric part. A string with fewer
        // than three parts throws ArrayIndexOutOfBoundsException.
        int minM=Integer.parseInt(min[0]);
        int minN=Integer.parseInt(min[1]);
        int minP=Integer.parseInt(min[2]);

        int verM=Integer.parseInt(ver[0]);
        int verN=Integer.parseInt(ver[1]);
        int verP=Integer.parseInt(ver[2]);

        // Compares major, then minor, then patch. For example, min 1.2.3 and current 1.3.0: majors
        // equal, 3 > 2, so false. Min 2.0.0 and current 1.9.9 fail this test, so true. An equal
        // 1.2.3 reaches the patch step, where 3 ≥ 3 gives false.
        if(minM<=verM){
            if(verM>minM){
                isVersionMin = false;
                return isVersionMin;
            }
            // Major parts are equal here, so the minor part decides unless it is equal too.
            if(verN<minN){
                return isVersionMin;
            }else if(verN>minN){
                isVersionMin = false;
                return isVersionMin;
            }

            // Major and minor are equal here, so an equal or higher patch counts as up to date.
            if(verP<minP){
                return isVersionMin;
            }
            if(verP>=minP){
                isVersionMin = false;
                return isVersionMin;
            }
        }

        // Reached only when the minimum major is greater than the current one, so the current
        // build is below minimum.
        return isVersionMin;
    }

    /**
     * 返回当前程序版本名
     */
    public String getVersion() {
        // Returns the installed versionName, or "" if the package lookup throws.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Optional update: the first button ("next time") calls onCancle, and the second opens the
     * same update page as the forced dialog.
     */
    private void showVersionDialog() {
        StyledDialog.buildIosAlert("版本更新", "有新的版本，马上更新?", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.ant.seller");
                intent.setData(content_url);
                startActivity(intent);
            }
        }).setBtnText("下次更新", "立即更新").setActivity(this).show();
    }

    @Override
    public void gotoNext(FactoryModel.DataBean data) {

    }

    @Override
    public void setData(ServiceModel.DataBean data) {

    }

    /**
     * Sets the badge and copies the flag into seller before saving it, so the stored model matches
     * the display. Values other than 0 and 1 change nothing. seller must already be loaded by
     * initView.
     */
    @Override
    public void setData(VipModel.DataBean data) {
        if (data.getIs_vip() == 1) {
            ivIsVip.setImageResource(R.mipmap.is_vip);
            seller.setIs_vip(1);
            PersonalInformationUtils.setUserModelInformationUtils(this, seller);
        } else if (data.getIs_vip() == 0) {
            ivIsVip.setImageResource(R.mipmap.not_vip);
            seller.setIs_vip(0);
            PersonalInformationUtils.setUserModelInformationUtils(this, seller);
        }
    }

    @Override
    public void showNetLess() {
    }

    @Override
    public void hideNetLess() {
    }

    @Override
    public void loadAgain() {
    }

    @Override
    public void setPayData(PayResultModel.DataBean data) {

    }

    /**
     * Stores the deposit-related gates. Empty strings leave the previous values in place, and a
     * non-numeric value would make Integer.parseInt throw.
     */
    @Override
    public void setData(PromiseModel.DataBean data) {
        if(!TextUtils.isEmpty(data.getStatus())){
        status = Integer.parseInt(data.getStatus());
        }

        if(!TextUtils.isEmpty(data.getBelieve_close())){
            believe = Integer.parseInt(data.getBelieve_close());
        }

        if(!TextUtils.isEmpty(data.getLong_believe())){
            long_believe= Integer.parseInt(data.getLong_believe());
        }

        // is_believe is written into a fresh copy of the stored seller model and saved. A value
        // other than "0" or "1" leaves storage unchanged.
        if (data.getIs_believe().equals("0")){

            // Reads the model from storage into a local variable rather than the seller field.
            // Only the persisted copy gets the new is_believe value.
            FactoryModel.DataBean seller = PersonalInformationUtils.getUserModelInformationUtils(this);
            seller.setIs_believe("0");
            PersonalInformationUtils.setUserModelInformationUtils(this, seller);

        }else if (data.getIs_believe().equals("1")){

            FactoryModel.DataBean seller = PersonalInformationUtils.getUserModelInformationUtils(this);
            seller.setIs_believe("1");
            PersonalInformationUtils.setUserModelInformationUtils(this, seller);

        }

    }

    /**
     * Appends each banner's image path and model in the same order. A null or empty list never
     * reaches initBanner, so the banner keeps its previous pages.
     */
    @Override
    public void setData(List<BannerModel> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                localImages.add(list.get(i).getImg());
                bannerModels.add(list.get(i));
                // initBanner runs once, after the last item is added, so the banner is built with
                // the complete list.
                if (i == list.size() - 1) {
                    initBanner();
                }
            }
        }
    }


    /**
     * Called by a presenter when its request finishes, and closes the pull-to-refresh header.
     */
    @Override
    public void complete() {
        pullToRefreshLayout.refreshComplete();
    }

    /**
     * Page view for the banner. Each page is one full-stretch ImageView filled from an image path.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // The path is relative, so it is prefixed with the image base URL. A failed load shows
            // the error image.
            Picasso.with(context).load(NetClient.BASE_IMG_URL + data).error(R.mipmap.error_img).into(imageView);
        }
    }

    /**
     * Only the bundled REQUEST_PERMISSION result is handled. Push is initialized when the first
     * requested permission (storage) was granted, whatever the others returned.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);

                }
                break;
            default:
                break;
        }
    }
    // 开发者设定的推送服务
    private Class userPushService = PushService.class;
    /**
     * Count of onStop calls since the last showShare. It is read by the share cancel callback.
     */
    private int isStop;

    /**
     * Gives the banner the shared localImages list, a two-drawable dot indicator and a click
     * handler. The click handler reads bannerModels by position, so both lists must keep the same
     * order.
     */
    private void initBanner() {
        banner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, localImages)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.shape_banner_no, R.drawable.shape_banner_yes})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Bundle bundle = new Bundle();
                        // The type string must be numeric, because Integer.parseInt throws
                        // otherwise.
                        int type = Integer.parseInt(bannerModels.get(position).getType());
                        switch (type) {
                            // Type 0 opens a link in the web screen with the banner title. An
                            // empty link does nothing.
                            case 0:
                                if (!TextUtils.isEmpty(bannerModels.get(position).getLink())) {
                                    Intent webIntent = new Intent(MainActivity.this, WebActivity.class);
                                    webIntent.putExtra("web_url", bannerModels.get(position).getLink());
                                    webIntent.putExtra("title", bannerModels.get(position).getTitle());
                                    startActivity(webIntent);
                                }
                                break;
                            // Type 4 passes the banner's inline content to the content screen.
                            // Other types are ignored.
                            case 4:
                                if (!TextUtils.isEmpty(bannerModels.get(position).getCentent())) {
                                    Intent webIntent = new Intent(MainActivity.this, WebContentActivity.class);
                                    webIntent.putExtra("web_content", bannerModels.get(position).getCentent());
                                    startActivity(webIntent);
                                }
                                break;
                        }
                    }
                });
        //设置指示器的位置（左、中、右）
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Redraws the banner so pages added after the lists changed are shown.
        banner.notifyDataSetChanged();
    }

    /**
     * Guards against stacking conflict or error dialogs. It is set when one opens and cleared by
     * either of its buttons.
     */
    private boolean isConflictDialogShow;

    /**
     * Clears the login preference and signs out of the chat client before asking the seller to log
     * in again. The dialog cannot be dismissed without pressing a button.
     */
    private void showConflictDialog() {

        PreferencesUtils.putBoolean(this, "isLogin", false);
        isConflictDialogShow = true;
        // The false argument signs out without unbinding the push token. The null callback means
        // the result is not observed.
        EMClient.getInstance().logout(false, null);
        StyledDialog.buildIosAlert("温馨提示", "您的帐号异地登录，是否再次登录?", new MyDialogListener() {
             @Override
             public void onFirst() {
                 mActivityUtils.startActivity(LoginActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                 isConflictDialogShow = false;
             }

             @Override
             public void onSecond() {
                 onCancle();
                 isConflictDialogShow = false;
             }
         }).setBtnText("登录", null).setActivity(this).setCancelable(false, false).show();


    }

    /**
     * Like the conflict dialog, but it does not clear the login preference and it can be
     * cancelled.
     */
    private void showErrorDialog() {
        isConflictDialogShow = true;
        EMClient.getInstance().logout(false, null);
        StyledDialog.buildIosAlert("温馨提示", "您的即时通讯帐号异常，是否再次登录即时通讯?", new MyDialogListener() {
            @Override
            public void onFirst() {
                mActivityUtils.startActivity(LoginActivity.class, R.anim.zoom_in, R.anim.zoom_out);
                isConflictDialogShow = false;
            }

            @Override
            public void onSecond() {
                onCancle();
                isConflictDialogShow = false;
            }
        }).setBtnText("登录", null).setActivity(this).show();


    }


    // ************************* 声明权限******************************

    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_AUDIO = 2;
    private static final int REQUEST_CAMERA = 3;
    /**
     * Results of the API 23+ permission checks in onCreate. Below API 23 they stay 0, which counts
     * as granted.
     */
    private int audioPermission;
    private int cameraPermission;
    private int coarsePermission;
    private int finePermission;
    private int readPermission;

    /**
     * Replaced on every onResume by registerEventListener and removed again in onResume and
     * onDestroy.
     */
    protected EMMessageListener messageListener = null;


    /**
     * Notifier shared through EaseUI, used to post a system notification for each incoming chat
     * message.
     */
    public EaseNotifier getNotifier(){
        return EaseUI.getInstance().getNotifier();
    }

   /**
    * Builds a new listener object but does not attach it. onResume adds it to the chat manager
    * right after this call.
    */
   private void registerEventListener() {
        // Only new-message events are handled. Command, read, delivered and changed events are
        // ignored.
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Posted to the main-thread handler, so the red dot and the unread flag are
                // updated on the main looper whatever thread delivers the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run(){
                        ivRed.setVisibility(View.VISIBLE);
                        AntSellerApplication.getInstance().setIsNewUserMsg(true);

                    }
                });
                // notify new message
                for (EMMessage message : messages) {
                    // The provider is set again for each message before onNewMsg. Each
                    // notification shows a fixed text, a title taken from the message, small icon
                    // 0 and a launch target chosen from the login state.
                    EaseNotifier notifier = getNotifier();
                    notifier.setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

                        @Override
                        public String getDisplayedText(EMMessage message) {
                            // refresh notification contents
                            return "您有一条新的消息";
                        }

                        @Override
                        public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                            return "您有一条新的消息";
                        }

                        @Override
                        public String getTitle(EMMessage message) {
                            // refresh notification title

                            String title;
                            // The title is the message's "username" attribute. If that attribute
                            // cannot be read, a generic chat-message title is used.
                            try {
                                title = message.getStringAttribute("username");
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                title = "聊天消息";
                            }
                            return title;
                        }

                        @Override
                        public int getSmallIcon(EMMessage message) {
                            return 0;
                        }

                        // A tap opens this screen while logged in, otherwise the login screen. The
                        // choice is made from the login preference at the time the notification is
                        // built.
                        @Override
                        public Intent getLaunchIntent(EMMessage message) {
                            Intent intent;
                            if (PreferencesUtils.getBoolean(AntSellerApplication.getContext(), "isLogin")) {
                                intent = new Intent(AntSellerApplication.getContext(), MainActivity.class);
                            } else {
                                intent = new Intent(AntSellerApplication.getContext(), LoginActivity.class);
                            }
                            return intent;
                        }
                    });
                    notifier.onNewMsg(message);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }
            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }
        };
    }
}
