/*
 * Vertical list in which each photo fills the width and keeps its own aspect ratio. setList
 * rebuilds all children on every call and loads each image with Glide from the base image URL plus
 * the photo's path, showing the failure image on error.
 */
package com.ant.seller.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ant.seller.R;
import com.ant.seller.moments.model.PhotoInfo;
import com.ant.seller.net.NetClient;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 原图比例的图片列表(朋友圈详情)：每张图片占满宽度，竖直排列
 */
public class MultiImageNormalView extends LinearLayout {

    public MultiImageNormalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setList(List<PhotoInfo> list) {
        // Clears earlier images so that repeated calls, for example on a reused row, do not add
        // up.
        removeAllViews();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // adjustViewBounds with a wrap-content height makes the height follow the image: a
            // 1000x500 image in a 360 px wide view becomes 180 px tall.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 4 dp between images and none above the first; an empty list leaves the view empty.
            params.topMargin = i == 0 ? 0 : gap;
            addView(imageView, params);
            Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(i).getUrl())
                    .error(R.mipmap.load_failed).into(imageView);
        }
    }
}
