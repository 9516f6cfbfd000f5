/*
 * Draws a rounded-rectangle outline as a progress track that fills clockwise from the top-left
 * corner. The fill runs along the top-left quarter arc, the top edge, the right-hand 180° arc, the
 * bottom edge and the bottom-left quarter arc. Size comes from dimension resources in initPaints
 * and again in onMeasure, and colours come from ThemeManager. setProgress stores the percentage,
 * picks the fill colour from the warning flag and invalidates. onDraw converts the percentage to a
 * length along the outline and draws each segment with progressPaint up to that point and with
 * emptyPaint after it.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;

/**
 * <p/>
 * 圆角矩形进度条
 *
 */
public class RoundRectProgressBar extends View{
    /**
     * Percentage of the outline length drawn with progressPaint; onDraw scales it by rectLength.
     */
    private int progress;
    private Paint progressPaint = new Paint();//进度的画笔
    private Paint emptyPaint = new Paint();//进度之外的画笔
    private int cornerRadius;
    private int strokeWidth;
    private int viewWidth;
    private int viewHeight;
    /**
     * Inset applied to the arc rectangles and to the y of both edges, which keeps the stroke
     * inside the view bounds.
     */
    private float padding;
    /**
     * Read only by setProgress and getProgressColor, so changing it through setWarning recolours
     * nothing until the next setProgress call.
     */
    private boolean warning;
    private int warnProgress = 92;

    public RoundRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundRectProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Both paints are anti-aliased stroke-only outlines of the same width. The view size is read
     * here as well as in onMeasure, so onDraw has dimensions even before measuring.
     */
    void initPaints(){
        viewWidth = getResources().getDimensionPixelSize(R.dimen.rrpb_width);
        viewHeight = getResources().getDimensionPixelSize(R.dimen.rrpb_height);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.rrpb_radius);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.rrpb_paintStrokeWidth);
        padding = getResources().getDimensionPixelSize(R.dimen.rrpb_painPadding);
        progressPaint.setColor(ThemeManager.getThemeColor(R.attr.color_question_position));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        emptyPaint.setColor(ThemeManager.getThemeColor(R.attr.round_rect_progressbar_empty));
        emptyPaint.setStrokeWidth(strokeWidth);
        emptyPaint.setAntiAlias(true);
        emptyPaint.setStyle(Paint.Style.STROKE);
    }

    /*
    圆角矩形路径长度：
    (width - 2r) * 2
    + (height- 2r) * 2
    + Pi * r * 2
     */

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Full outline length per the formula above. The five segment thresholds below add up to
        // this value only when viewHeight equals 2 × cornerRadius, so the right arc is a
        // semicircle.
        double rectLength = (viewWidth + viewHeight) * 2 - 8 * cornerRadius + 2 * Math.PI * cornerRadius;
        // Length of one quarter arc, the first and last segments of the path.
        double cornerLength = Math.PI * cornerRadius / 2;

        // Example with width 200, height 20 and radius 10: rectLength ≈ 422.83, so progress 50
        // gives ≈ 211.42.
        double progressLength = rectLength * progress / 100;
        // A 2r square at the top-left, inset by padding. Angles -180..-90 give the top-left corner
        // and 90..180 give the bottom-left corner, and these meet the edges only when height is
        // 2r.
        RectF rectF = new RectF(0 + padding, 0 + padding, cornerRadius * 2 - padding, cornerRadius * 2 - padding);//用于创建圆角
        // Spans the last 2r columns over the full height, so a 180° sweep from -90 traces the
        // right end from top to bottom.
        RectF rectF1 = new RectF(viewWidth - 2 * cornerRadius + padding, 0 + padding, viewWidth - padding, viewHeight - padding);//用于创建圆角

        // Progress is still within the first corner, so that arc is split by the fraction
        // progressLength / cornerLength and everything else is drawn empty.
        if (progressLength <= cornerLength) {
            canvas.drawArc(rectF, -180, 90 * (float)(progressLength/cornerLength), false, progressPaint);
            canvas.drawArc(rectF, -180 + (float)(progressLength/cornerLength) * 90, 90 * (float)(1 - progressLength/ cornerLength), false, emptyPaint);
            canvas.drawLine(cornerRadius, 0 + padding, viewWidth - cornerRadius, 0 + padding, emptyPaint);
            canvas.drawArc(rectF1, -90, 180, false, emptyPaint);
            canvas.drawLine(viewWidth - cornerRadius, viewHeight - padding, cornerRadius, viewHeight - padding, emptyPaint);
            canvas.drawArc(rectF, 90, 90, false, emptyPaint);
        } else if (progressLength <= viewWidth - cornerRadius * 2 + cornerLength) {
            canvas.drawArc(rectF, -180, 90, false, progressPaint);
            canvas.drawLine(cornerRadius, 0 + padding, (float) (cornerRadius + (progressLength - cornerLength)), 0 + padding, progressPaint);
            canvas.drawLine((float) (cornerRadius + (progressLength - cornerLength)), 0 + padding, viewWidth - cornerRadius, 0 + padding, emptyPaint);
            canvas.drawArc(rectF1, -90, 180, false, emptyPaint);
            canvas.drawLine(viewWidth - cornerRadius, viewHeight - padding, cornerRadius, viewHeight - padding, emptyPaint);
            canvas.drawArc(rectF, 90, 90, false, emptyPaint);
        } else if (progressLength <= viewWidth - 2 * cornerRadius + 3 * cornerLength) {
            canvas.drawArc(rectF, -180, 90, false, progressPaint);
            canvas.drawLine(cornerRadius, 0 + padding, viewWidth - cornerRadius, 0 + padding, progressPaint);
            canvas.drawArc(rectF1, -90, (float) ((progressLength - cornerLength - (viewWidth - 2 * cornerRadius)) / (2 * cornerLength)) * 180, false, progressPaint);
            canvas.drawArc(rectF1, -90 + (float) ((progressLength - cornerLength - (viewWidth - 2 * cornerRadius)) / (2 * cornerLength)) * 180, (float) (1 - (progressLength - cornerLength - (viewWidth - 2 * cornerRadius)) / (2 * cornerLength)) * 180, false, emptyPaint);
            canvas.drawLine(viewWidth - cornerRadius, viewHeight - padding, cornerRadius, viewHeight - padding, emptyPaint);
            canvas.drawArc(rectF, 90, 90, false, emptyPaint);
        } else if (progressLength <= viewWidth * 2 - 4 * cornerRadius + 3 * cornerLength) {
            canvas.drawArc(rectF, -180, 90, false, progressPaint);
            canvas.drawLine(cornerRadius, 0 + padding, viewWidth - cornerRadius, 0 + padding, progressPaint);
            canvas.drawArc(rectF1, -90, 180, false, progressPaint);
            canvas.drawLine(viewWidth - cornerRadius, viewHeight - padding, ((float) (viewWidth - cornerRadius - (progressLength - (viewWidth - 2 * cornerRadius + 3 * cornerLength)))), viewHeight - padding, progressPaint);
            canvas.drawLine(((float) (viewWidth - cornerRadius - (progressLength - (viewWidth - 2 * cornerRadius + 3 * cornerLength)))), viewHeight - padding, cornerRadius, viewHeight - padding, emptyPaint);
            canvas.drawArc(rectF, 90, 90, false, emptyPaint);
        } else {
            canvas.drawArc(rectF, -180, 90, false, progressPaint);
            canvas.drawLine(cornerRadius, 0 + padding, viewWidth - cornerRadius, 0 + padding, progressPaint);
            canvas.drawArc(rectF1, -90, 180, false, progressPaint);
            canvas.drawLine(viewWidth - cornerRadius, viewHeight - padding, cornerRadius, viewHeight - padding, progressPaint);
            canvas.drawArc(rectF, 90, (float) ((progressLength - (viewWidth * 2 - 4 * cornerRadius + 3 * cornerLength)) * 90 / cornerLength), false, progressPaint);
            canvas.drawArc(rectF, (float) (90 + 90 * (progressLength - (viewWidth * 2 - 4 * cornerRadius + 3 * cornerLength)) / cornerLength), (float) (90 * (1 - (progressLength - (viewWidth * 2 - 4 * cornerRadius + 3 * cornerLength)) / cornerLength)), false, emptyPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs; the view always reports its fixed resource size.
        viewWidth = getResources().getDimensionPixelSize(R.dimen.rrpb_width);
        viewHeight = getResources().getDimensionPixelSize(R.dimen.rrpb_height);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setProgress(int progress){
        // Stored modulo 100, except that 100 stays full. The colour comes from the warning flag at the time of this call.
        this.progress = progress == 100 ? 100 : progress % 100;
        if(isWarning()){
            progressPaint.setColor(ThemeManager.getThemeColor(R.attr.round_rect_progressbar_warning));
        } else {
            progressPaint.setColor(ThemeManager.getThemeColor(R.attr.round_rect_progressbar_normal));
        }
        invalidate();
    }

    public void setWarnProgress(int warnProgress) {
        this.warnProgress = warnProgress;
    }

    /**
     * Uses the same colour choice as setProgress, but from the current flag, so it can differ from
     * what is painted until setProgress runs again.
     */
    public int getProgressColor(){
        if(isWarning()){
            return  ThemeManager.getThemeColor(R.attr.round_rect_progressbar_warning);
        } else {
            return  ThemeManager.getThemeColor(R.attr.round_rect_progressbar_normal);
        }
    }

    private boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }
}
