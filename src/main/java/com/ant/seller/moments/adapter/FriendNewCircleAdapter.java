/*
 * Builds timeline rows from FriendCircleModel.DataBean items, showing each row's date, title,
 * forward count and either a video thumbnail or an image grid. A row hides its date labels when it
 * falls on the same day as the row above it, and a row dated today shows 今天 instead. Video
 * thumbnails are made on a worker thread and handed back through a main-looper Handler. Tapping an
 * image opens MomentsDetailActivity with the post's image URLs, or FriendCircleDeatilActivity when
 * no URL is found, depending on friendstype.
 */
package com.ant.seller.moments.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.seller.R;
import com.ant.seller.customview.MultiImageView;
import com.ant.seller.moments.model.FriendCircleModel;
import com.ant.seller.moments.model.PhotoInfo;
import com.ant.seller.moments.moment_detail.MomentsDetailActivity;
import com.ant.seller.moments.productdetail.FriendCircleDeatilActivity;
import com.ant.seller.net.NetClient;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.DateUtils;
import com.ant.seller.util.ImgUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/*
 * 朋友圈界面
 * */
public class FriendNewCircleAdapter extends BaseQuickAdapter<FriendCircleModel.DataBean, BaseViewHolder> {
    /**
     * Date prefix of the item before the one being bound. Rows on the same day as the row above
     * them hide their date labels.
     */
    private String time = "";
    /**
     * Tied to the main looper so that a bitmap made on the worker thread is set on the ImageView
     * from the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public FriendNewCircleAdapter(@Nullable List data) {
        super(R.layout.item_firend_new_circle, data);
    }

    /**
     * Clears the remembered date; each bind sets it again from the item before.
     */
    public void resetTime() {
        time = "";
    }

    @Override
    protected void convert(BaseViewHolder helper, final FriendCircleModel.DataBean item) {
        // Compared with the item above in the list, whatever order rows are bound in. getTime()
        // must be non-null and at least 10 characters long, or substring throws.
        int index = getData().indexOf(item);
        // The first ten characters are the yyyy-MM-dd part of the time. Row 0 gets "" and so
        // always shows its date labels.
        time = index > 0 ? getData().get(index - 1).getTime().substring(0, 10) : "";
        if (time.equals(item.getTime().substring(0, 10))) {
            helper.getView(R.id.day).setVisibility(View.INVISIBLE);
            helper.getView(R.id.month).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.day).setVisibility(View.VISIBLE);
            helper.getView(R.id.month).setVisibility(View.VISIBLE);
        }
        // For a row dated today, the day view shows 今天 and the month view is hidden, which
        // overrides the visibility set just above.
        if (DateUtils.getWantDate(item.getTime(), "yyyy-MM-dd").equals(DateUtils.getCurrentTime("yyyy-MM-dd"))) {
            helper.setText(R.id.day, "今天");
            helper.getView(R.id.month).setVisibility(View.INVISIBLE);
        } else {
            // Splitting yyyy-MM-dd on "-" gives year, month and day at indexes 0, 1 and 2.
            String day = DateUtils.getWantDate(item.getTime(), "yyyy-MM-dd").split("\\-")[2];
            String month = DateUtils.getWantDate(item.getTime(), "yyyy-MM-dd").split("\\-")[1];
            // The view with id day gets the month followed by 月, and the view with id month gets
            // the day number.
            helper.setText(R.id.day, month + "月").setText(R.id.month, day);
        }
        if (!TextUtils.isEmpty(item.getFriendstitle())) {
            helper.setText(R.id.content, item.getFriendstitle());
        } else {
            helper.setText(R.id.content, "");
        }
        helper.setText(R.id.forward_num, "转发:" + item.getForward_count());
        RelativeLayout rl_video = (RelativeLayout) helper.getView(R.id.rl_video);
        final ImageView video_img = (ImageView) helper.getView(R.id.iv_video);//视频缩略图
        MultiImageView multiImageView = (MultiImageView) helper.getView(R.id.multiImageView);
        TextView photo_num = (TextView) helper.getView(R.id.photo_num);
        helper.addOnClickListener(R.id.delete);

        // A non-empty friendvideo takes priority: the image grid and photo count are hidden, and
        // only the video block is shown.
        if (!TextUtils.isEmpty(item.getFriendvideo())) {
            multiImageView.setVisibility(View.GONE);
            photo_num.setVisibility(View.GONE);
            rl_video.setVisibility(View.VISIBLE);
            // The placeholder is set first so the row has an image while the 100x100 thumbnail is
            // built off the UI thread.
            video_img.setImageResource(R.mipmap.video_place_img);
            //获取视频缩略图
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = ImgUtils.createVideoThumbnail(NetClient.BASE_VIDEO_URL + item.getFriendvideo(), 100, 100);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null bitmap means thumbnail creation failed, and the placeholder
                            // stays.
                            if (bitmap != null) {
                                video_img.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }).start();
        } else {
            rl_video.setVisibility(View.GONE);
            multiImageView.setVisibility(View.VISIBLE);
            photo_num.setVisibility(View.VISIBLE);
            List<PhotoInfo> photoInfos = new ArrayList<>();

            photo_num.setText("共" + item.getImgnum() + "张");
            // Each ";"-separated piece becomes one PhotoInfo, so "a.jpg;b.jpg" gives two entries.
            // friendsimg must be non-null here or split throws.
            for (int i = 0; i < item.getFriendsimg().split(";").length; i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(item.getFriendsimg().split(";")[i]);
                photoInfos.add(photoInfo);
            }

            if (photoInfos.size() != 0) {
                multiImageView.setList(photoInfos);
            }
            // Whether the grid shows depends on the imgnum string "0", not on how many URLs were
            // split out. imgnum must be non-null.
            if (item.getImgnum().equals("0")) {
                multiImageView.setVisibility(View.GONE);
                helper.getView(R.id.photo_num).setVisibility(View.GONE);
            } else {
                multiImageView.setVisibility(View.VISIBLE);
                helper.getView(R.id.photo_num).setVisibility(View.VISIBLE);
            }
        }

        // Set again on every bind, replacing the previous listener, so the click always uses the
        // item currently bound to this row.
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A switch on a null String throws. "2" and any other value do nothing.
                switch (item.getFriendstype()) {
                    case "0":
                        List<String> photoUrls = new ArrayList<>();
                        for (int i = 0; i < item.getFriendsimg().split(";").length; i++) {
                            PhotoInfo photoInfo = new PhotoInfo();
                            photoInfo.setUrl(item.getFriendsimg().split(";")[i]);
                            photoUrls.add(item.getFriendsimg().split(";")[i]);
                        }
                        // Image URLs open the viewer at the first image with type 1 and the whole
                        // bean. If the list is empty, the post detail screen opens instead.
                        if (photoUrls.size() > 0) {
                            Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                            intent.putStringArrayListExtra("imgurls", (ArrayList<String>) photoUrls);
                            intent.putExtra("position", 0);
                            intent.putExtra("bean", item);
                            intent.putExtra("type", 1);

                            mContext.startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", item);
                            // mContext must be an Activity for this cast to succeed.
                            new ActivityUtils((Activity) mContext).startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        }
                        break;
                    case "1":
                        List<String> photoUrls2 = new ArrayList<>();
                        //多张图片
                        if (item.getFriendsimg() != null && !item.getFriendsimg().equals("") && item.getFriendsimg().split(";").length != 0) {
                            for (int i = 0; i < item.getFriendsimg().split(";").length; i++) {
                                photoUrls2.add(item.getFriendsimg().split(";")[i]);
                            }
                        }
                        if (photoUrls2.size() > 0) {
                            Intent intent = new Intent(mContext, MomentsDetailActivity.class);
                            intent.putStringArrayListExtra("imgurls", (ArrayList<String>) photoUrls2);
                            intent.putExtra("position", 0);
                            intent.putExtra("bean", item);
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", item);
                            new ActivityUtils((Activity) mContext).startActivity(FriendCircleDeatilActivity.class, R.anim.zoom_in, R.anim.zoom_out, bundle);
                        }
                        break;
                    case "2":
                        break;
                }
            }
        });
    }
}
