/*
 * Draws a 270-degree arc and advances its start angle by 12 degrees on each frame, asking for the
 * next frame 16 ms after every draw, so the arc keeps turning as long as the view keeps being
 * drawn. show and hide only switch visibility; the turning comes from onDraw scheduling itself.
 * The view asks for a 40 dp square, which the parent's measure specs may shrink or override.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.util.DensityUtils;

/**
 * 圆形加载进度条: an arc that turns while the view is shown.
 */
public class ProgressBarCircularIndeterminate extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float startAngle;

    public ProgressBarCircularIndeterminate(Context context) {
        this(context, null);
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(context.getResources().getColor(R.color.assist_loading));
    }

    /**
     * 显示并开始转动
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏, 停止转动
     */
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DensityUtils.dpToPx(getContext(), 40f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the arc's box is inset by a whole stroke
        // width so the round-capped stroke stays inside the padding; e.g. a 100 px square with no
        // padding gives a 10 px stroke and an arc box from 10 to 90.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        arcBounds.set(getPaddingLeft() + stroke, getPaddingTop() + stroke,
                getWidth() - getPaddingRight() - stroke, getHeight() - getPaddingBottom() - stroke);
        canvas.drawArc(arcBounds, startAngle, 270, false, paint);
        // Drawing happens only while shown, so the turning stops by itself once hidden.
        startAngle = (startAngle + 12) % 360;
        // Schedules the next frame 16 ms later, so each frame turns the arc another 12 degrees.
        postInvalidateDelayed(16);
    }
}
