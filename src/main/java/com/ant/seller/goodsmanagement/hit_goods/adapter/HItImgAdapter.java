/*
 * Shows a list of image URL strings as fixed-ratio cells in a RecyclerView, loading each through
 * Glide as a bitmap. An entry containing the plus-icon string resource is treated as the add cell:
 * it gets no delete button and its bitmap is not stored. Other loaded bitmaps are kept in a map
 * keyed by adapter position that callers can read. Tapping a delete button reports the view and
 * position to the listener given at construction.
 */
package com.ant.seller.goodsmanagement.hit_goods.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ant.seller.R;
import com.ant.seller.util.ActivityUtils;
import com.ant.seller.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HItImgAdapter extends RecyclerView.Adapter<HItImgAdapter.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's list itself, so changes the caller makes
     * appear here after a notify call.
     */
    private List<String> mDatas = new ArrayList<>();
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private ActivityUtils activityUtils;
    private ImgsDeleteClickListener listener;
    private int limit = 0;
    /**
     * 用于保存所有图片的 Bitmap
     */
    private Map<Integer, Bitmap> imgBitmap;

    public HItImgAdapter(Context context, List<String> datas, ActivityUtils activityUtils,
                         ImgsDeleteClickListener listener, int limit, List<String> actImgList) {
        mDatas = datas;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.activityUtils = activityUtils;
        this.listener = listener;
        this.limit = limit;
        // Starts empty and is filled from Glide callbacks as loads finish, so it may hold fewer
        // entries than the list while images are still loading.
        this.imgBitmap = new HashMap<>();
    }

    /**
     * 获取所有图片的 Bitmap
     *
     * @return 图片 Bitmap 集合
     */
    public Map<Integer, Bitmap> getImgBitmap() {
        // Returns the adapter's own map, so callers see later inserts and any changes they make
        // affect it.
        return imgBitmap;
    }

    @Override
    public HItImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HItImgAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.item_hitgoods_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final HItImgAdapter.MyViewHolder holder, final int position) {
            ViewGroup.LayoutParams prm = holder.ll_upload.getLayoutParams();
            int width = activityUtils.getScreenWidth();
            // 平分屏幕宽度，减去间隔，可以重置相应的占屏宽度的分数
            prm.width = (int) (width - mContext.getResources().getDimension(R.dimen.dimen_72)) / 5;
            prm.height = prm.width * 84 / 69;
            holder.ll_upload.setLayoutParams(prm);


            /** 是否显示删除按钮 */
            if (mDatas.get(position).contains(mContext.getString(R.string.glide_plus_icon_string))) {
                // Matching is by substring, so any entry containing the plus-icon string counts as
                // the add cell.
                holder.iv_delete.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.VISIBLE);
            }
            final String url = mDatas.get(position);
            Glide.with(mContext).
                    load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.imageView.setImageBitmap(resource);
                            // The item captured at bind time decides whether the bitmap gets cached.
                            if (!url
                                    .contains(mContext.getString(R.string.glide_plus_icon_string))) {
                                // Keyed by the position at bind time, so a later load for the same
                                // position overwrites the earlier bitmap.
                                imgBitmap.put(position, resource);
                                LogUtils.i("position=" + position + "imgBitmap=" + imgBitmap.size());
                            }
                        }
                    });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the bind-time position captured by this closure, not one looked up at
                // click time.
                listener.setOnClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView iv_delete;
        LinearLayout ll_upload;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_upload);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ll_upload = (LinearLayout) itemView.findViewById(R.id.ll_upload);
        }
    }

    /**
     * 图片删除接口
     */
    public interface ImgsDeleteClickListener {
        void setOnClickListener(View view, int position);
    }
}
