/*
 * Draws a circular download progress ring behind centered text, using colors, sizes, labels and a
 * starting percent read from XML attributes. The constructor reads the attributes first and then
 * builds two overlapping text layouts: one shows a "NN%" label with an explanation line, the other
 * shows current and total values with their labels, and showPercent picks which is visible.
 * setProgress and setPerCent set a target percent. A posted ProgressAnimator then moves
 * currentPercent toward it step by step, updating the text and invalidating so onDraw repaints the
 * arc.
 */
package com.nd.hy.android.platform.course.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DensityUtils;

import com.nd.hy.android.platform.course.R;
import java.math.BigDecimal;

/**
 * 环形下载进度组件
 */
public class DownloadProgressBar extends RelativeLayout{

    /**
     * 前景色
     */
    private int foregroundColor;
    /**
     * 背景色
     */
    private int backgroundColor;

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 当前百分比
     */
    int currentPercent;
    /**
     * Target percent set by setPerCent. currentPercent is the value the ring and text show while
     * ProgressAnimator steps it toward this one.
     */
    int percent;

    /**
     * True while an animator run is queued, so repeated setPerCent calls only change the target
     * and never post a second chain. ProgressAnimator clears it once currentPercent reaches
     * percent.
     */
    boolean animating;
    /**
     * When false, the percent text jumps straight to the target while the ring still animates.
     */
    boolean animateText;

    /*百分比文字 */
    /**
     * 描边属性
     */
    private float strokeWidth;
    private TextView percentText;
    private float percentTextSize;
    private TextView explainText;
    private float explainLabelSize;

    /*无百分比控件属性 */
    private boolean showPercent = true;
    /**
     * When true, the total value and total label are hidden, leaving only the current value and
     * its label in the no-percent layout.
     */
    private boolean onlyShowCurrentProgress = true;
    private float valueTextSize;
    private TextView valueText;
    private TextView totalValueText;
    private float labelTextSize;
    private TextView labelText;
    private TextView totalLabelText;

    /* 文字颜色设置 */
    private int percentTextColor;

    /* 当前值标签 */
    private String percentLabel;
    /* 总大小*/
    private String totalLabel;
    /* 百分比文字下方显示说明*/
    private String explainLabel;

    /**
     * Both layouts sit centered in the same spot, and only one is visible at a time, according to
     * showPercent.
     */
    private LinearLayout percentLayout;
    private LinearLayout noPercentLayout;

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default, so clearing this flag is what lets onDraw paint the
        // ring.
        this.setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressBar);
        // Attributes must be read before initViews, which uses the sizes, colors and labels they
        // set. setTypedArray also calls setPerCent, whose posted animator runs later, after the
        // text views it updates exist.
        setTypedArray(typedArray);
        initViews(context);
    }

    public DownloadProgressBar(Context context) {
        // With a null AttributeSet, every attribute takes its default from setTypedArray.
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initViews(Context context) {
        RelativeLayout.LayoutParams rParams;

        // The same centered params object is given to both layouts, so they overlap in the middle
        // of the ring.
        rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        percentLayout = new LinearLayout(context);
        percentLayout.setLayoutParams(rParams);
        percentLayout.setOrientation(LinearLayout.VERTICAL);
        percentText = new TextView(context);
        LinearLayout.LayoutParams params = getDefaultLayoutParams();
        params.topMargin = 16;
        percentText.setLayoutParams(params);
        percentText.setTextSize(percentTextSize);
        percentText.setTextColor(percentTextColor);
        percentText.setShadowLayer(8, 0, 6, 0x0f000000);
        percentLayout.addView(percentText);

        //设置文本数值
        percentText.setText("-/-");

        //百分比控件下方显示说明文本
        explainText = new TextView(context);
        explainText.setText(explainLabel);
        explainText.setTextSize(explainLabelSize);
        explainText.setTextColor(getResources().getColor(android.R.color.white));
        explainText.setLayoutParams(getDefaultLayoutParams());
        percentLayout.addView(explainText);
        addView(percentLayout);

        noPercentLayout = new LinearLayout(context);
        noPercentLayout.setLayoutParams(rParams);
        noPercentLayout.setOrientation(LinearLayout.VERTICAL);
        valueText = new TextView(context);
        valueText.setTextSize(valueTextSize);
        valueText.setTextColor(getResources().getColor(android.R.color.white));
        valueText.setLayoutParams(getDefaultLayoutParams());
        noPercentLayout.addView(valueText);
        labelText = new TextView(context);
        labelText.setText(percentLabel);
        labelText.setTextSize(labelTextSize);
        labelText.setTextColor(getResources().getColor(android.R.color.white));
        labelText.setLayoutParams(getDefaultLayoutParams());
        noPercentLayout.addView(labelText);

        totalValueText = new TextView(context);
        totalValueText.setTextSize(valueTextSize);
        totalValueText.setTextColor(getResources().getColor(android.R.color.white));
        totalValueText.setLayoutParams(getDefaultLayoutParams());
        noPercentLayout.addView(totalValueText);

        totalLabelText = new TextView(context);
        totalLabelText.setText(totalLabel);
        totalLabelText.setTextSize(labelTextSize);
        totalLabelText.setTextColor(getResources().getColor(android.R.color.white));
        totalLabelText.setLayoutParams(getDefaultLayoutParams());
        noPercentLayout.addView(totalLabelText);

        addView(noPercentLayout);

        percentLayout.setVisibility(showPercent ? View.VISIBLE : GONE);
        noPercentLayout.setVisibility(showPercent ? GONE : View.VISIBLE);

        totalValueText.setVisibility(onlyShowCurrentProgress ? GONE : View.VISIBLE);
        totalLabelText.setVisibility(onlyShowCurrentProgress ? GONE : View.VISIBLE);
    }

    private void setTypedArray(TypedArray typedArray) {
        foregroundColor = typedArray.getColor(R.styleable.DownloadProgressBar_pltdpb_fgColor, 0xff3598db);
        backgroundColor = typedArray.getColor(R.styleable.DownloadProgressBar_pltdpb_bgColor, 0xffd9d9d9);
        strokeWidth = typedArray.getDimension(R.styleable.DownloadProgressBar_pltdpb_strokeWidth, 6);
        showPercent = typedArray.getBoolean(R.styleable.DownloadProgressBar_pltdpb_showPercent, true);
        percentTextSize = typedArray.getDimension(R.styleable.DownloadProgressBar_pltdpb_perTextSize, 10);
        valueTextSize = typedArray.getDimension(R.styleable.DownloadProgressBar_pltdpb_nopercent_valueTextSize, 35);
        labelTextSize = typedArray.getDimension(R.styleable.DownloadProgressBar_pltdpb_nopercent_labelTextSize, 11);
        // The text color defaults to foregroundColor, so this read must stay after foregroundColor
        // is set.
        percentTextColor = typedArray.getColor(R.styleable.DownloadProgressBar_pltdpb_perTextColor, foregroundColor);
        percentLabel = typedArray.getString(R.styleable.DownloadProgressBar_pltdpb_percent_label);
        totalLabel = typedArray.getString(R.styleable.DownloadProgressBar_pltdpb_percent_total_label);
        animateText = typedArray.getBoolean(R.styleable.DownloadProgressBar_pltdpb_showTxtAnim, true);

        explainLabel = typedArray.getString(R.styleable.DownloadProgressBar_pltdpb_percent_explain_label);
        explainLabelSize = typedArray.getDimension(R.styleable.DownloadProgressBar_pltdpb_percent_explain_labelSize, 12);
        // Starts the animation from 0 toward the XML percent. recycle comes last because the array
        // must not be read after it.
        setPerCent(typedArray.getInteger(R.styleable.DownloadProgressBar_pltdpb_per, 0));
        typedArray.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Only flips visibility. setPerText does nothing while showPercent is false, so after turning
     * it on the percent text keeps what it last showed until the next animator step.
     */
    public void setShowPercent(boolean show) {
        showPercent = show;
        percentLayout.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        noPercentLayout.setVisibility(showPercent ? View.GONE : View.VISIBLE);
    }

    public void setOnlyShowCurrentProgress(boolean only) {
        onlyShowCurrentProgress = only;
        totalValueText.setVisibility(only ? View.GONE : View.VISIBLE);
        totalLabelText.setVisibility(only ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by ProgressAnimator on each step. For 42 the text is "42%", and the span doubles the
     * size set from percentTextSize across the whole string.
     */
    final void setPerText(int per) {
        if (showPercent) {
            String text = per + "%";
            Spannable.Factory factory = new Spannable.Factory();
            Spannable sp = factory.newSpannable(text);
            sp.setSpan(new RelativeSizeSpan(2.0f), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            percentText.setText(sp);
        }
    }

    public void setPerTextColor(int color) {
        percentText.setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null == paint) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setFilterBitmap(true);
        }

        drawProgress(canvas, paint);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas, Paint paint) {

        // Degrees of arc for the shown percent, e.g. 25 gives 25 * 360 / 100 = 90. Integer
        // division drops fractions, so 33 gives 118.
        final int sweep = (currentPercent * 360) / 100;
        // The stroke width in pixels also serves as the inset. The oval is pulled in by padding on
        // every side, and a stroke that wide reaches half of it outward, leaving half a stroke of
        // margin.
        int padding = DensityUtils.dpToPx(getContext(), strokeWidth);
        int width = getWidth() - padding;
        int height = getHeight() - padding;
        RectF oval = new RectF(padding, padding, width, height);
        paint.setStrokeWidth(padding);
        paint.setColor(backgroundColor);
        // The full background track is drawn first and the foreground arc on top of it. Both start
        // at -90 degrees, the top of the ring, and sweep clockwise.
        drawArc(oval, -90, 360, padding >> 1, canvas, paint);
        paint.setColor(foregroundColor);
        paint.setShadowLayer(8, 0, 6, 0x0f000000);
        drawArc(oval, -90, sweep, padding >> 1, canvas, paint);
    }

    private void drawArc(RectF oval, float startAngle, float sweep, int paddingHalf, Canvas canvas, Paint paint) {
        canvas.drawArc(oval, startAngle, sweep, false, paint); // startAngle,画图的起点（角度）sweep：绘制角度
    }

    /**
     * When an animation is already running, this only records the target. That run reads percent
     * on every step, so it turns toward the new value without a restart.
     */
    public void setPerCent(int percent) {
        this.percent = percent;
        if (!animating) {
            animating = true;
            post(animator);
        }
    }

    /**
     * Both values pass through formatValue, and the percent is the ratio times 100 truncated, e.g.
     * 30 of 120 gives 25. A positive current over a total of 0 gives infinity, which the int cast
     * turns into Integer.MAX_VALUE; 0 over 0 gives NaN, which becomes 0.
     */
    public void setProgress(float current, float total) {

        valueText.setText(formatValue(current));

        totalValueText.setText(formatValue(total));

        //设置百分比进度  (当前值/总大小*100)
        setPerCent((int) (100 * current / total));
    }

    /**
     * Rounds half up to two decimals through BigDecimal, then drops the fraction when it is zero:
     * 3.456 gives "3.46" and 5.0 gives "5".
     */
    public static String formatValue(float value) {
        BigDecimal bd = new BigDecimal(value);
        float result = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return isWholeNumber(result) ? String.valueOf((int) result) : String.valueOf(result);
    }

    /**
     * Compares the integer part times 100 with the truncated value times 100. For 3.46 that is 300
     * against 346, so it is not whole.
     */
    private static boolean isWholeNumber(float floatValue) {
        return (int) floatValue * 100 == (int) (floatValue * 100);
    }

    /**
     * Field initializers run before the constructor body, so the animator already exists when
     * setTypedArray calls setPerCent.
     */
    private final Runnable animator = new ProgressAnimator(this);
}
