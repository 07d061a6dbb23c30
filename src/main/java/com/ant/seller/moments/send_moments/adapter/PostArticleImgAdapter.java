/*
 * Shows a grid of image cells from a list of strings. Each cell is sized so four fit across the
 * screen after a fixed margin dimension is taken off, and its image is loaded with Glide. Cells at
 * or beyond the limit index hide their image. Entries containing the plus-icon string hide their
 * delete button. A delete tap goes to the ImgsDeleteClickListener with the position bound to that
 * cell.
 */
package com.ant.seller.moments.send_moments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ant.seller.R;
import com.ant.seller.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyViewHolder> {


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        LinearLayout  ll_upload;
        ImageView iv_delete;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img_upload);
            iv_delete =  view.findViewById(R.id.iv_delete);
            ll_upload =  view.findViewById(R.id.ll_upload);
        }
    }
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the owner makes show up only after it notifies the
     * adapter.
     */
    private List<String> mDatas;
    private ActivityUtils activityUtils;
    private PostArticleImgAdapter.ImgsDeleteClickListener listener;
    private int limit=0;


    public PostArticleImgAdapter(Context context, List<String> data,ActivityUtils activityUtils,ImgsDeleteClickListener listener,int limit) {
        mDatas = data;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.activityUtils=activityUtils;
        this.listener=listener;
        this.limit=limit;
    }


        @Override
        public PostArticleImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new PostArticleImgAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.item_hitgoods_photo, parent, false));
        }


        @Override
        public void onBindViewHolder(PostArticleImgAdapter.MyViewHolder holder, final int position) {
            // Cell side is (screen width − dimen_70) / 4. The cast applies to the difference
            // before integer division, so a 1080 px screen and a 210.5 px dimension give
            // (int)869.5 = 869, then 869 / 4 = 217 px for both width and height.
            ViewGroup.LayoutParams prm=holder.ll_upload.getLayoutParams();
            int width= activityUtils.getScreenWidth();
            prm.width=(int) (width-mContext.getResources().getDimension(R.dimen.dimen_70))/4;
            prm.height=(int) (width-mContext.getResources().getDimension(R.dimen.dimen_70))/4;
            holder.ll_upload.setLayoutParams(prm);
            // With limit 3, positions 0–2 show their image and positions from 3 on keep only the
            // cell frame, though Glide below still loads into the hidden view.
            if(position>=limit)
            {
                holder.imageView.setVisibility(View.GONE);
            }
            else
            {
                holder.imageView.setVisibility(View.VISIBLE);
            }

            // Matching is by substring, so any entry whose text includes the plus-icon string
            // loses its delete button.
            if(mDatas.get(position).contains(mContext.getString(R.string.glide_plus_icon_string)))
            {
                holder.iv_delete.setVisibility(View.GONE);
            }
            else
            {
                holder.iv_delete.setVisibility(View.VISIBLE);
            }
            // Failed loads show the error_img drawable, and DiskCacheStrategy.ALL keeps both the
            // source and the resized result on disk.
            Glide.with(mContext).load(mDatas.get(position)).error(R.mipmap.error_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at this bind, which matches the list only
                    // while the adapter is rebound after each change to the data.
                    listener.setOnClickListener(v, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no cells.
            return (null == mDatas ? 0 : mDatas.size());
        }

    /**
     * Callback for taps on a cell's delete icon; it receives the tapped view and the adapter
     * position.
     */
    public interface ImgsDeleteClickListener {

        public abstract void setOnClickListener(View v, int position);
    }


}
