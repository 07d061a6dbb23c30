/*
 * Shows TImage entries as draggable, fixed-ratio cells, loading each compressed file through Glide
 * and optionally playing a shake animation on every cell. Calling needShake sets the flag and
 * refreshes the whole list, so each visible cell rebinds with or without the animation.
 */
package com.ant.seller.goodsmanagement.hit_goods.adapter;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ant.seller.R;
import com.ant.seller.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jph.takephoto.model.TImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoAdapter extends BaseItemDraggableAdapter<TImage, BaseViewHolder> {

    private List<TImage> datas = new ArrayList<>();
    private ActivityUtils activityUtils;
    /**
     * 是否为照片显示抖动动画
     */
    public boolean needShake;

    public UploadPhotoAdapter(List<TImage> datas, ActivityUtils activityUtils) {
        super(R.layout.item_hitgoods_photo, datas);
        this.activityUtils = activityUtils;
    }

    /**
     * notifyDataSetChanged makes every bound cell run convert again, so the flag change reaches
     * cells already on screen.
     */
    public void needShake(boolean needShake) {
        this.needShake = needShake;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, TImage item) {
        ViewGroup.LayoutParams prm = helper.getView(R.id.ll_upload).getLayoutParams();
        int width = activityUtils.getScreenWidth();
        // 平分屏幕宽度，减去间隔，可以重置相应的占屏宽度的分数
        prm.width = (int) (width - mContext.getResources().getDimension(R.dimen.dimen_72)) / 5;
        prm.height = prm.width * 84 / 69;
        helper.getView(R.id.ll_upload).setLayoutParams(prm);
        // Entries whose original path equals "1" get no image load; all others load from the
        // compress path, not the original path.
        if(!item.getOriginalPath().equals("1")){
            Glide.with(mContext).load(new File(item.getCompressPath())).into((ImageView) helper.getView(R.id.img_upload));
        }
        if (needShake) {
            /*添加抖动动画*/
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
            shake.reset();
            // Keeps the animation's end state after it finishes instead of snapping back.
            shake.setFillAfter(true);
            helper.getView(R.id.ll_upload).startAnimation(shake);
        }else {
            // Recycled cells may still carry a shake from an earlier bind, so clearing it here
            // stops the shake when the flag is off.
            helper.getView(R.id.ll_upload).clearAnimation();
        }
    }
}
