/*
 * Draws a vertical column of evenly spaced dots joined by one gray line, with the first dot larger
 * and orange. Setters store a pixel size and redraw; those that change the wanted size also
 * request layout, because onMeasure derives that size from count, radius and spacing.
 */
package com.ant.seller.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖直时间轴(物流信息)：timelineCount 个圆点，相邻圆心相距 timelineRadiusDistance，
 * 用宽 timelineWidth 的竖线连接；第一个(最新)圆点为橙色，其余为灰色。尺寸单位为 px。
 */
public class TimeLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int timelineCount;
    private int timelineRadius = 10;
    private int timelineWidth = 2;
    private int timelineRadiusDistance = 100;

    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimelineCount(int timelineCount) {
        this.timelineCount = timelineCount;
        requestLayout();
        invalidate();
    }

    public void setTimelineRadius(int timelineRadius) {
        this.timelineRadius = timelineRadius;
        requestLayout();
        invalidate();
    }

    public void setTimelineWidth(int timelineWidth) {
        this.timelineWidth = timelineWidth;
        // Stroke width does not enter onMeasure, so only a redraw is needed.
        invalidate();
    }

    public void setTimelineRadiusDistance(int timelineRadiusDistance) {
        this.timelineRadiusDistance = timelineRadiusDistance;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + timelineRadius * 2;
        // Height spans the first to the last center plus one diameter: no padding, radius 10,
        // spacing 100 and count 3 give 220 high by 20 wide; a count of 0 leaves only the padding.
        int height = getPaddingTop() + getPaddingBottom()
                + (timelineCount > 0 ? (timelineCount - 1) * timelineRadiusDistance + timelineRadius * 2 : 0);
        // resolveSize keeps these sizes unless the parent's spec fixes or caps them.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero or negative counts draw nothing.
        if (timelineCount <= 0) {
            return;
        }
        // Centered in the content box, so extra width from the parent keeps the column in the
        // middle.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float firstY = getPaddingTop() + timelineRadius;
        float lastY = firstY + (timelineCount - 1) * timelineRadiusDistance;
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        paint.setStrokeWidth(timelineWidth);
        // The line is drawn first so the dots paint over it.
        canvas.drawLine(cx, firstY, cx, lastY, paint);
        for (int i = 0; i < timelineCount; i++) {
            paint.setColor(i == 0 ? Color.rgb(0xFF, 0x88, 0x00) : Color.rgb(0xBB, 0xBB, 0xBB));
            // 第一个圆点完整大小，其余小一些
            float radius = i == 0 ? timelineRadius : timelineRadius * 0.6f;
            // With no top padding, radius 10 and spacing 100, the centers fall at 10, 110 and 210,
            // and the later dots get radius 6.
            canvas.drawCircle(cx, firstY + i * timelineRadiusDistance, radius, paint);
        }
    }
}
