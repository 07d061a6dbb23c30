/*
 * Grid of up to nine photos, three to a row, each square and centre-cropped; tapping one reports
 * its index to the listener. setList rebuilds the rows on every call, and layout weights split
 * each row into three equal columns. Images load with Glide from the base image URL plus each
 * photo's path.
 */
package com.ant.seller.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ant.seller.R;
import com.ant.seller.moments.model.PhotoInfo;
import com.ant.seller.net.NetClient;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 九宫格图片(朋友圈列表)：每行 3 张正方形图片，最多 9 张，点击回调图片位置
 */
public class MultiImageView extends LinearLayout {

    /**
     * Photos past this count are not shown.
     */
    private static final int MAX_COUNT = 9;
    private static final int PER_ROW = 3;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<PhotoInfo> list) {
        removeAllViews();
        // An 11-photo list shows 9.
        int count = Math.min(list.size(), MAX_COUNT);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // New rows start at indices 0, 3 and 6; since i begins at 0, row is always set before
            // its first use.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                // A weight sum of 3 with weight 1 per image keeps each image at one third of the
                // row, so a row with two photos leaves its last third empty.
                row.setWeightSum(PER_ROW);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            SquareImageView imageView = new SquareImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // Every image, the last in a row included, gets a right margin; margins come out of
            // the row width before the weights split it.
            params.rightMargin = gap;
            row.addView(imageView, params);
            Glide.with(getContext()).load(NetClient.BASE_IMG_URL + list.get(i).getUrl())
                    .error(R.mipmap.load_failed).into(imageView);
            // Copied to a final local so the listener reports this image's index in the list.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set after setList.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 高度等于宽度的图片
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passing the width spec as the height spec measures the height under the same rule as
            // the width, so a 120 px column gives a 120x120 image.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
