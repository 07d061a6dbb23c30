/*
 * Draws a round progress indicator: a faint full ring, a white arc running clockwise from the top
 * in proportion to the progress, and, if asked, the percentage centred inside. setProgerss clamps
 * the value and requests a redraw. onDraw works out the geometry from the current size on each
 * pass, so no size is stored.
 */
package com.ant.seller.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度(下载视频时显示)
 */
public class LoadingCircleView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always within 0 to 100 after setProgerss.
     */
    private int progress;
    private boolean showText;

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density turns dp into pixels: at density 3 the strokes are 9 px and the text is 36 px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        // Alpha 100 of 255 makes the background ring a faint track under the white arc.
        ringPaint.setColor(Color.argb(100, 255, 255, 255));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置进度(0-100)，showText 为 true 时在圆环中间显示百分比
     */
    public void setProgerss(int progress, boolean showText) {
        // Clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        this.showText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // Subtracting the stroke keeps its half-width on each side inside the view. Example: a
        // 100x80 view with a 9 px stroke gives size 71, left 14.5 and top 4.5.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // -90 degrees starts at twelve o'clock; the float division keeps fractions, so a progress
        // of 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, progressPaint);
        if (showText) {
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the text is centred vertically.
            float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
        }
    }
}
