/*
 * Shows the logged-in seller's own moments feed as a paged RecyclerView under a store header, and
 * lets the seller post, open or delete moments. Requests go through FriendCirclePresenter, which
 * answers through the FriendCircleView callbacks: showProgress, hideProgress, showMsg, setNewData
 * and delete(int). Paging is kept in two fields. page is the page being requested, and loadedPage
 * is the last page that was appended. Every full reload (onResume, pull-down, no-data tap) resets
 * both, clears modellist and then requests page 1. Posting starts from a three-choice dialog
 * (camera, gallery, video) whose picks are passed to the send screens as the "imgPath" string-list
 * extra.
 */
package com.ant.seller.moments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ant.seller.R;
import com.ant.seller.moments.adapter.FriendNewCircleAdapter;
import com.ant.seller.moments.model.FreindCircleModel;
import com.ant.seller.moments.model.FriendCircleModel;
import com.ant.seller.moments.moment_detail.MomentsDetailActivity;
import com.ant.seller.moments.presenter.FriendCirclePresenter;
import com.ant.seller.moments.productdetail.FriendCircleDeatilActivity;
import com.ant.seller.moments.send_moments.SendMomentsNewActivity;
import com.ant.seller.moments.send_moments.SendVideoActivity;
import com.ant.seller.moments.view.interfaceview.FriendCircleView;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DateUtils;
import com.ant.seller.util.FileUtils;
import com.ant.seller.util.PersonalInformationUtils;
import com.ant.seller.util.PreferencesUtils;
import com.ant.seller.util.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hai.mediapicker.entity.Photo;
import com.hai.mediapicker.util.GalleryFinal;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卖家端好友朋友圈activity
 */

public class FriendNewCircleActivity extends Activity implements FriendCircleView{


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.pullToRefresh_layout)
    PtrClassicFrameLayout pullToRefreshLayout;
    @BindView(R.id.recycler_moments)
    RecyclerView recyclerMoments;
    @BindView(R.id.send_moments)
    ImageView send_moments;//发送朋友圈图片
    @BindView(R.id.displacement)
    View displacement;

    private FriendCirclePresenter presenter;
    private ArrayList<FriendCircleModel.DataBean> modellist;
    private FriendNewCircleAdapter adapter;
    private ActivityUtils activityUtils;
    /**
     * Page of the request in flight. setNewData reads it to tell a first page from a later one, so
     * it must be set before initData is called.
     */
    private int page = 1;
    /**
     * Last page whose rows were appended. Load-more asks for loadedPage + 1, so an empty reply
     * leaves it unchanged and the same page is asked for again. Example: pages 1 and 2 loaded, so
     * the next pull-up requests page 3.
     */
    private int loadedPage = 0;
    /**
     * comment_page (1) and comment_limit (0) are sent unchanged with every request; nothing in
     * this class changes them.
     */
    private int comment_page = 1;
    private int limit = 10;
    private int comment_limit = 0;
    /**
     * One parameter map reused by every request. initData overwrites all of its keys each time, so
     * values never carry over from an earlier call.
     */
    private Map<String,Object> map=new HashMap<>();

    //商家头部店招
    private ImageView cover;
    private ImageView headImg; //头像
    private TextView storeName;//店铺名称
    private TextView imgAttention;
    private TextView tvAttention;
    private RelativeLayout attention;
    private View nodataView;
    /**
     * Media paths shared by the camera, gallery and video callbacks. Each callback clears it
     * before filling it, then passes it to the next screen.
     */
    private ArrayList<String> imgPath=new ArrayList<>();//图片集合
    private View headView;
    private AlertDialog alertDialog;//dialog
    private RelativeLayout rl_camera;
    private RelativeLayout rl_gallery;
    private RelativeLayout rl_video;
    /**
     * Row last tapped, handed to the detail screens as the "bean" extra.
     */
    private FriendCircleModel.DataBean beanIntent;//传递的对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_circle);
        // Views must be bound before initActionBar and initView touch them. initView must run
        // before initListener and onResume, because both use modellist and adapter, which it
        // creates.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this,null);
        presenter=new FriendCirclePresenter(this);
        activityUtils=new ActivityUtils(this);
        initActionBar();
        initView();
        initRefresh();
        initListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen becomes visible, including after returning from a send or
        // detail screen, so the feed is always reloaded from page 1. Clearing and notifying before
        // the request removes stale rows at once, and setNewData then only appends.
        page=1;
        loadedPage=0;
        modellist.clear();
        adapter.notifyDataSetChanged();
        adapter.resetTime();
        initData(page);
    }

    private void initListener() {
        // Tapping the no-data view retries from page 1 with the same reset as onResume, but
        // without notifying the adapter first.
        nodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                loadedPage=0;
                modellist.clear();
                adapter.resetTime();
                initData(page);
            }
        });
        //朋友圈item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> photoUrls=new ArrayList<>();
                // friendsimg holds image URLs separated by ";". Example: "a.jpg;b.jpg" gives two
                // URLs.
                String[] imgs = modellist.get(position).getFriendsimg().split(";");
                for (int i=0;i<imgs.length;i++){
                    photoUrls.add(imgs[i]);
                }
                beanIntent=modellist.get(position);
                // A row with images opens the image detail screen with the URL list, starting at
                // index 0. A row whose image string is empty opens the plain detail screen with
                // the zoom animation instead.
                if (!modellist.get(position).getFriendsimg().equals("")){
                    Intent intent=new Intent(FriendNewCircleActivity.this, MomentsDetailActivity.class);
                    intent.putStringArrayListExtra("imgurls",(ArrayList<String>) photoUrls);
                    intent.putExtra("position",0);//顺序
                    intent.putExtra("bean",beanIntent);
                    startActivity(intent);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("bean",beanIntent);
                    activityUtils.startActivity(FriendCircleDeatilActivity.class,R.anim.zoom_in,R.anim.zoom_out,bundle);
                }

            }
        });

        //控件点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete child view is handled; other child clicks do nothing.
                switch (view.getId()){
                    case R.id.delete:
                        deleteDialog(position);
                        break;
                }
            }
        });
    }


    //删除朋友圈
    private void deleteDialog(int position) {
        // Delegates to delete(Activity, int), which handles the overlay-permission check before
        // confirming.
        delete(this,position);
    }

    /**
     * 初始化数据
     */
    private void initData(int page) {
        // uid and to_suid are both the logged-in seller's suid, so the feed requested is the
        // seller's own.
        map.put("uid", PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
        map.put("to_suid", PersonalInformationUtils.getUserModelInformationUtils(this).getSuid());
        map.put("uid_type", 2);
        map.put("list_type","");
        map.put("token","");
        map.put("page",page);
        map.put("limit",limit);//一页长度
        map.put("comment_page",comment_page);
        map.put("comment_limit",comment_limit);
        // The reply arrives later through setNewData, or through showMsg and hideProgress.
        presenter.getFriendList(map);
    }

    private void initRefresh() {
        // The user must pull 1.2 times the header height to trigger a refresh. With
        // setPullToRefresh(false) the refresh starts on release rather than as soon as that
        // distance is reached. The header stays visible while loading.
        pullToRefreshLayout.setResistance(1.7f);
        pullToRefreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        pullToRefreshLayout.setDurationToClose(200);
        pullToRefreshLayout.setDurationToCloseHeader(1000);
        pullToRefreshLayout.setPullToRefresh(false);
        pullToRefreshLayout.setKeepHeaderWhenRefresh(true);

        //设置下拉刷新 和上拉加载
        pullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Asks for the page after the last one appended, not page + 1, so a page that came
                // back empty is requested again.
                page=loadedPage+1;
                adapter.resetTime();
                initData(page);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Same reset as onResume: page 1, nothing loaded, list emptied before the request.
                page=1;
                loadedPage=0;
                adapter.resetTime();
                modellist.clear();
                adapter.notifyDataSetChanged();
                initData(page);
            }
        });
    }

    private void initView() {
        modellist=new ArrayList<>();
        adapter=new FriendNewCircleAdapter(modellist);
        recyclerMoments.setLayoutManager(new LinearLayoutManager(this));
        recyclerMoments.setAdapter(adapter);
        // Inflated against the RecyclerView's parent for its layout params but not attached there;
        // it becomes the adapter's header below.
        headView = getLayoutInflater().inflate(R.layout.friend_circle_head, (ViewGroup) recyclerMoments.getParent(), false);
        cover = (ImageView) headView.findViewById(R.id.cover);
        imgAttention = (TextView) headView.findViewById(R.id.img_attention);
        tvAttention = (TextView) headView.findViewById(R.id.tv_attention);
        attention = (RelativeLayout) headView.findViewById(R.id.attention);
        storeName = (TextView) headView.findViewById(R.id.store_name);
        headImg = (ImageView) headView.findViewById(R.id.head_img);
        // Store name, title, logo and cover are filled only when the "isLogin" preference is true.
        // Image paths are appended to NetClient.BASE_IMG_URL. The cover falls back to
        // default_store_img if loading fails.
        if(PreferencesUtils.getBoolean(this, "isLogin")){
            storeName.setText(PersonalInformationUtils.getUserModelInformationUtils(this).getCompanyname());
            titleName.setText(PersonalInformationUtils.getUserModelInformationUtils(this).getCompanyname());
            Glide.with(this).load(NetClient.BASE_IMG_URL + PersonalInformationUtils.getUserModelInformationUtils(FriendNewCircleActivity.this).getLogo()).into(headImg);
            Glide.with(this).load(NetClient.BASE_IMG_URL+PersonalInformationUtils.getUserModelInformationUtils(this).getImg()).error(R.mipmap.default_store_img).into(cover);
        }
        adapter.addHeaderView(headView);
        // Inflated the same way as the header; initListener attaches a click handler to it.
        nodataView = getLayoutInflater().inflate(R.layout.nodataview, (ViewGroup) recyclerMoments.getParent(), false);
    }


    private void initActionBar() {
        // Sizes the displacement view to the system status_bar_height dimension, so the title bar
        // sits below the translucent status bar set in onCreate.
        int statusBarHeight1 = -1;
        //获取status_bar_height资源的ID
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = this.getResources().getDimensionPixelSize(resourceId);
        }
        ViewGroup.LayoutParams layoutParams = displacement.getLayoutParams();
        layoutParams.height=statusBarHeight1;
        displacement.setLayoutParams(layoutParams);
    }


    @OnClick({R.id.title_back, R.id.send_moments})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.send_moments://推送朋友圈
                showMyDialog();
                break;
        }
    }

    private void showMyDialog() {
        // A new dialog and new option views are built on every tap. alertDialog always refers to
        // the latest one, which each option dismisses before opening the picker.
        View dialogView=LayoutInflater.from(this).inflate(R.layout.select_dialog,null);
        rl_camera= (RelativeLayout) dialogView.findViewById(R.id.rl_camera);
        rl_gallery= (RelativeLayout) dialogView.findViewById(R.id.rl_gallery);
        rl_video= (RelativeLayout) dialogView.findViewById(R.id.rl_video);
        alertDialog=new AlertDialog.Builder(this).setView(dialogView).create();
        rl_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();//拍照
                // Captures into FileUtils.DATA_FILE_PATH.
                GalleryFinal.captureMedia(FriendNewCircleActivity.this, FileUtils.DATA_FILE_PATH, new GalleryFinal.OnCaptureListener() {
                    @Override
                    public void onSelected(Photo photo) {//broadcaster mediascanner 广播系统去扫描File
                        imgPath.clear();
                        imgPath.add(photo.getPath());
                        Log.e("TAG","拍摄完成："+photo);
                        File file=new File(photo.getPath());
                        // Broadcasts a media scan of the new file so it shows up in the device
                        // gallery.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                        // Routes by MIME type: video goes to SendVideoActivity, image goes to
                        // SendMomentsNewActivity. Any other type starts nothing.
                        if(photo.getMimetype().contains("video")){
                            Intent intent=new Intent(FriendNewCircleActivity.this,SendVideoActivity.class);
                            intent.putStringArrayListExtra("imgPath",imgPath);
                            startActivity(intent);
                        }else if(photo.getMimetype().contains("image")){
                            Intent intent=new Intent(FriendNewCircleActivity.this,SendMomentsNewActivity.class);
                            intent.putStringArrayListExtra("imgPath",imgPath);
                            startActivity(intent);
                        }
                    }

                });
            }
        });

        rl_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                //相册选择
                GalleryFinal.selectMedias(FriendNewCircleActivity.this, 1, 9, new GalleryFinal.OnSelectMediaListener() {
                    @Override
                    public void onSelected(ArrayList<Photo> photos) {
                        imgPath.clear();
                        Log.e("TAG","选择多张照片完成："+photos);
                        // Copies every selected path in selection order before opening the image
                        // send screen.
                        for (int i=0; i<photos.size(); i++){
                            imgPath.add(photos.get(i).getPath());
                        }
                        Intent intent=new Intent(FriendNewCircleActivity.this,SendMomentsNewActivity.class);
                        intent.putStringArrayListExtra("imgPath",imgPath);
                        startActivity(intent);
                    }
                });
            }
        });
        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                //视频选择
                GalleryFinal.selectMedias(FriendNewCircleActivity.this, 2, 1, new GalleryFinal.OnSelectMediaListener() {
                    @Override
                    public void onSelected(ArrayList<Photo> photos) {
                        Log.e("TAG","选择视频："+photos);
                        imgPath.clear();
                        // Duration is compared with 10 * 1000, matching the 10 s in the prompt.
                        // Example: 12000 opens the edit prompt and leaves imgPath empty, while
                        // 8000 goes straight to SendVideoActivity.
                        if(photos.get(0).getDuration()>10*1000){
                            showEditDialog(photos.get(0).getPath());
                        }else{
                            imgPath.add(photos.get(0).getPath());
                            Intent intent=new Intent(FriendNewCircleActivity.this,SendVideoActivity.class);
                            intent.putStringArrayListExtra("imgPath",imgPath);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        alertDialog.show();
    }

    private void showEditDialog(final String url){
        // The first button ("放弃编辑") calls onCancle. The second ("重新编辑") opens VideoEditActivity
        // with the video path as the "path" extra.
        StyledDialog.buildIosAlert("温馨提示","视频长度大于10s,是否编辑此视频?", new MyDialogListener() {
            @Override
            public void onFirst() {
                onCancle();
            }

            @Override
            public void onSecond() {
                Intent intent=new Intent(FriendNewCircleActivity.this,VideoEditActivity.class);
                intent.putExtra("path",url);
                startActivity(intent);
            }
        }).setBtnText("放弃编辑","重新编辑")
                .setActivity(this)
                .show();

    }

    /**
     * EventBus handler on the main thread that only logs a single Photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMedia(Photo photo) {
        Log.e("TAG","单个"+photo.toString());
    }


    /**
     * EventBus handler on the main thread that only logs a list of Photo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMedia(ArrayList<Photo> photoList) {
        Log.e("TAG","多个"+photoList.toString());
    }

    /**
     * Does nothing here; rows arrive through setNewData.
     */
    @Override
    public void setData(ArrayList<FreindCircleModel> freindCircleModels) {

    }

    @Override
    public void hideProgress() {
        // Ends both the pull-to-refresh animation and the loading dialog, since either may be
        // showing.
        pullToRefreshLayout.refreshComplete();
        StyledDialog.dismissLoading();
    }

    @Override
    public void showProgress() {
        StyledDialog.buildLoading("加载中...").setActivity(this).show();
    }

    @Override
    public void showMsg(String s) {
        activityUtils.showToast(s);
    }

    @Override
    public void setNewData(List<FriendCircleModel.DataBean> data) {
        // Page 1 is appended to the list that the reset already emptied. loadedPage advances only
        // when data is non-null, which is what lets load-more retry a page.
        if(page==1){//第一页
            if(data!=null){
                loadedPage=page;
                modellist.addAll(data);
            }else {
                FriendCircleModel.DataBean bean=new FriendCircleModel.DataBean();
                bean.setType("1");
                bean.setTime(DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            }
        }else{
            if(data!=null){
                loadedPage=page;
                modellist.addAll(data);
            }else {
                // A null result past page 1 means no further pages.
                showMsg("没有更多数据");
            }
        }
        // Always notifies, so the list shows its current contents even when nothing was added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Called back by the presenter with the position given to deleteData. The row is removed
     * locally without reloading.
     */
    @Override
    public void delete(int position) {
        modellist.remove(position);
        adapter.resetTime();
        adapter.notifyDataSetChanged();
    }

    /**
     * On API 23 and above, confirmation needs the overlay permission. Without it the system
     * overlay settings screen opens, no dialog is shown, and the user must tap delete again.
     */
    public void delete(Activity activity,final int position) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(activity)){

                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                activity.startActivity(intent);
            }else {
                StyledDialog.buildIosAlert("温馨提示","确定要删除该条数据吗?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        onCancle();
                    }

                    @Override
                    public void onSecond() {
                        // The row's friends_id is looked up only when the user confirms; the
                        // presenter later calls delete(int) with the same position.
                        presenter.deleteData(modellist.get(position).getFriends_id(),position);
                    }
                }).setBtnText("取消","确定")
                        .show();
            }


        } else {
            // Below API 23 the same confirmation is shown without any permission check.
            StyledDialog.buildIosAlert("温馨提示","确定要删除该条数据吗", new MyDialogListener() {
                @Override
                public void onFirst() {
                    onCancle();
                }

                @Override
                public void onSecond() {
                    presenter.deleteData(modellist.get(position).getFriends_id(),position);
                }
            }).setBtnText("取消","确定")
                    .show();
        }
    }
}
