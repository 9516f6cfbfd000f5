/*
 * Draws a fixed-size progress bar as the stroked outline of a rounded bar, filled clockwise by
 * progress, with the rest drawn as a track. initView reads the size, corner radius, stroke and
 * padding from dimension resources and sets up the two paints. onMeasure reports that same fixed
 * size whatever the parent asks. setProgress reduces the value through % 100 (except 100 itself),
 * picks the normal or warning colour and redraws. onDraw turns the percentage into a length along
 * the outline.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;

/**
 * 圆角矩形ProgressBar
 */
public class DownloadRectProgressBar extends View {

    private int width;
    private int height;
    private int radius;
    private int strokeWidth;
    private float padding;
    private int progress;
    private Paint progressPaint = new Paint();
    private Paint trackPaint = new Paint();
    private boolean warning;

    private int warnProgress = 92;
    public DownloadRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DownloadRectProgressBar(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化view
     */
    void initView() {
        width = getResources()
                .getDimensionPixelSize(R.dimen.download_rrpb_width);
        height = getResources()
                .getDimensionPixelSize(R.dimen.rrpb_height);
        radius = getResources()
                .getDimensionPixelSize(R.dimen.rrpb_radius);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.rrpb_paintStrokeWidth);
        padding = getResources().getDimensionPixelSize(R.dimen.rrpb_painPadding);
        // This is only the starting progress colour; the first setProgress call replaces it.
        progressPaint.setColor(ThemeManager.getThemeColor(R.attr.color_question_position));
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(ThemeManager.getThemeColor(R.attr.color_f5_gray_16));
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * 重绘
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Outline length for corner radius r is the straight parts 2(w + h) − 8r plus four quarter
        // arcs totalling 2πr. For example, width 200, height 40 and radius 20 give 480 − 160 +
        // 125.66 ≈ 445.66.
        double arcLength = (double) (width + height) * 2 - radius * 8 + Math.PI * 2 * radius;//总长度
        double edgeLength = Math.PI * radius / 2;//四分之一圆弧的长度
        double donerLength = arcLength * progress / 100;//已完成的长度
        // leftRectF is the 2r square at the left end, and rightRectF spans the full height at the
        // right end. Both are inset by padding, as are the straight lines at y = padding and y =
        // height − padding.
        RectF leftRectF = new RectF(0.0f + padding,  0.0f + padding, radius * 2 - padding, radius * 2 - padding);
        RectF rightRectF = new RectF(width - radius * 2 + padding, 0+ padding, width - padding, height - padding);
        //左半区
        if (donerLength <= edgeLength) {
            // The sweep is the done fraction of the quarter arc times 90°, and the track arc
            // starts where that sweep ends and covers the rest.
            canvas.drawArc(leftRectF, -180,((float)(donerLength / edgeLength)*90),false,progressPaint);
            canvas.drawArc(leftRectF, -180 + ((float)(donerLength / edgeLength)*90),((float)(1-(donerLength / edgeLength))*90),false,trackPaint);
            canvas.drawLine(radius,  0.0f + padding, width - radius,  0.0f + padding, trackPaint);
            canvas.drawArc(rightRectF, -90, 180, false, trackPaint);
            canvas.drawLine(width - radius, height - padding, radius, height - padding, trackPaint);
            canvas.drawArc(leftRectF, 90, 90, false, trackPaint);
        } else if (donerLength <= edgeLength + width - 2 * radius) {//上边
            canvas.drawArc(leftRectF, -180,90,false,progressPaint);
            canvas.drawLine(radius, 0.0f + padding, (float) (radius + donerLength - edgeLength), 0.0f + padding, progressPaint);
            canvas.drawLine((float) (radius + donerLength - edgeLength), 0.0f + padding, width - radius, 0.0f + padding, trackPaint);
            canvas.drawArc(rightRectF, -90, 180, false, trackPaint);
            canvas.drawLine(width - radius, height - padding, radius, height - padding, trackPaint);
            canvas.drawArc(leftRectF, 90, 90, false, trackPaint);
        } else if (donerLength <= edgeLength + width - 2 * radius + edgeLength * 2) {//右半区

            canvas.drawArc(leftRectF, -180,90,false,progressPaint);
            canvas.drawLine(radius, 0 + padding, width - radius, 0 + padding, progressPaint);

            canvas.drawArc(rightRectF, -90, (float) ((donerLength - edgeLength - (width - 2 * radius)) / (2 * edgeLength)) * 180, false, progressPaint);
            canvas.drawArc(rightRectF, -90 + ((float)((donerLength - edgeLength - (width - 2 * radius)) / (2 * edgeLength)) *180),((float)(1-(donerLength - edgeLength - (width - 2 * radius)) / (2 * edgeLength))*180),false,trackPaint);

            canvas.drawLine(width - radius, height - padding, radius, height - padding, trackPaint);
            canvas.drawArc(leftRectF, 90, 90, false, trackPaint);
        } else if (donerLength <= 3 * edgeLength + width - 2 * radius + width - 2 * radius) {//下边
            canvas.drawArc(leftRectF, -180,90,false,progressPaint);
            canvas.drawLine(radius, 0 + padding, width - radius, 0 + padding, progressPaint);
            canvas.drawArc(rightRectF, -90, 180, false, progressPaint);
            // The bottom line fills right to left, so its filled end is width − r minus the length
            // done past the right half.
            canvas.drawLine(width - radius, height - padding, (float) (width - radius - (donerLength - (edgeLength + width - 2 * radius + 2 * edgeLength))), height- padding, progressPaint);
            canvas.drawLine((float) (width - radius - (donerLength - (edgeLength + width - 2 * radius + 2 * edgeLength))), height - padding, radius, height - padding, trackPaint);
            canvas.drawArc(leftRectF, 90, 90, false, trackPaint);
        } else {//左下半区
            canvas.drawArc(leftRectF, -180,90,false,progressPaint);
            canvas.drawLine(radius, 0 + padding, width - radius, 0 + padding, progressPaint);
            canvas.drawArc(rightRectF, -90, 180, false, progressPaint);
            canvas.drawLine(width - radius, height - padding, radius, height - padding, progressPaint);
            canvas.drawArc(leftRectF, 90,(float)(90*(donerLength - (2 * width - 4 * radius + 3 * edgeLength))/edgeLength), false, progressPaint);
            canvas.drawArc(leftRectF, (float)(90 + 90*(donerLength - (2 * width - 4 * radius + 3 * edgeLength))/edgeLength), (float)(90*(1-(donerLength - (2 * width - 4 * radius + 3 * edgeLength))/edgeLength)), false, trackPaint);
        }
        canvas.restore();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are re-read here and the measure specs are ignored, so layout sizes
        // given in XML do not change the drawn size.
        width = getResources()
                .getDimensionPixelSize(R.dimen.download_rrpb_width);
        height = getResources()
                .getDimensionPixelSize(R.dimen.rrpb_height);
        setMeasuredDimension(width, height);
    }

    public void setProgress(int progress) {
       // Java's remainder keeps the sign: 100 stays 100, 150 becomes 50, 200 becomes 0 and −5
       // stays −5.
       this.progress = progress == 100 ? progress : progress % 100;
        if (isWarning()) {
           progressPaint.setColor(ThemeManager
                    .getThemeColor(R.attr.round_rect_progressbar_warning));
        } else {
           progressPaint.setColor(ThemeManager
                    .getThemeColor(R.attr.round_rect_progressbar_normal));
        }
        invalidate();
    }

    /**
     * 警告进度
     */
    public void setWarnProgress(int warnProgress) {
        this.warnProgress = warnProgress;
    }

    /**
     * 获取当前颜色
     */
    public int getProgressColor() {
        // Reads the warning flag at call time, so it can differ from the paint colour until
        // setProgress runs again.
        return isWarning() ? ThemeManager
                .getThemeColor(R.attr.round_rect_progressbar_warning) :
                ThemeManager
                        .getThemeColor(R.attr.round_rect_progressbar_normal);
    }

    /**
     * 是否是警告进度
     */
    private boolean isWarning() {
        return warning;
    }

    /**
     * 是否警告
     */
    public void setWarning(boolean warning) {
        // Nothing is redrawn here; the new colour appears only after the next setProgress call.
        this.warning = warning;
    }
}
