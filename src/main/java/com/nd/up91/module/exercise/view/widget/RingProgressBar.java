/*
 * Draws a progress ring behind centered text and animates it toward a target percentage. Styled
 * attributes set the colors, stroke width, labels and initial percentage. initViews then builds
 * two alternative centers, a large percent label or current and total values with labels, and
 * setShowPercent shows one of them. setPerCent and setProgress set the target and post a
 * ProgressAnimator, which moves drawPerCent frame by frame. onDraw paints a full background circle
 * and a foreground arc sized by drawPerCent.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.nd.hy.android.exercise.R;
import java.math.BigDecimal;

public class RingProgressBar extends RelativeLayout {

    /**
     * Color of the progress arc and the default color of the percent text.
     */
    private int fgColor;

    /**
     * Color of the full background circle drawn beneath the progress arc.
     */
    private int bgColor;

    /**
     * 圆环风格
     */
    private float strokeWidth;

    /*---------------------------百分数的风格----------------------*/
    private float perTextSize;
    /***
     * 颜色默认为fgColor
     */
    private int perTextColor;

    /*---------------------------数字的风格---------------------------*/
    private float valueTextSize = 37;

    private float labelTextSize = 11;

    private String percentLabel;
    private String percentTotalLabel;
    /**
     * When false, the percent text shows the target at once instead of the animated value.
     */
    boolean showTxtAnim;

    /**
     * 是否显示百分比
     */
    private boolean showPercent = false;

    /**
     * 是否只显示当前进度
     */
    private boolean onlyShowCurrentProgress = false;

    /**
     * Set by setPerCent for a positive target and cleared by ProgressAnimator when the drawn value
     * reaches the target.
     */
    boolean isPlaying = false;

    private TextView perTextView;

    private Paint paint;
    int perCent;//target progress (input) percentage
    int drawPerCent;//progress being drawn , animation is the progress going from current drawpercent to the target percent

    // 百分数layout
    private LinearLayout percentLayout;
    // 数字layout
    private LinearLayout valueLayout;

    private TextView currentValue;
    private TextView currentLabel;

    private TextView totalValue;
    private TextView totalLabel;

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, so this is needed for the ring to be painted.
        setWillNotDraw(false);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.RingProgressBar);
        // Attributes are read before initViews because the text views built there use perTextSize,
        // perTextColor and the labels.
        setTypedArray(array);
        initViews(context);
    }

    public RingProgressBar(Context context) {
        this(context, null, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initViews(Context context) {
        // Both centers share these params, so they overlap in the middle and setShowPercent keeps
        // only one visible.
        RelativeLayout.LayoutParams layoutParamsWc = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsWc.addRule(RelativeLayout.CENTER_IN_PARENT);

        percentLayout = new LinearLayout(context);
        percentLayout.setLayoutParams(layoutParamsWc);
        percentLayout.setOrientation(LinearLayout.VERTICAL);

        /*---------------------百分数-----------------------*/
        perTextView = new TextView(context);
        perTextView.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/OpenSans-CondLight.ttf"));
        perTextView.setLayoutParams(getDefaultLayoutParams());
        perTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, perTextSize);
        perTextView.setTextColor(perTextColor);
        percentLayout.addView(perTextView);

        addView(percentLayout);

        /*--------------数字-------------*/
        valueLayout = new LinearLayout(context);
        valueLayout.setLayoutParams(layoutParamsWc);
        valueLayout.setOrientation(LinearLayout.VERTICAL);

        currentValue = new TextView(context);
        currentValue.setTextSize(valueTextSize);
        currentValue.setTextColor(getResources().getColor(android.R.color.white));
        currentValue.setLayoutParams(getDefaultLayoutParams());
        valueLayout.addView(currentValue);

        currentLabel = new TextView(context);
        currentLabel.setText(percentLabel);
        currentLabel.setTextSize(labelTextSize);
        currentLabel.setTextColor(getResources().getColor(android.R.color.white));
        currentLabel.setLayoutParams(getDefaultLayoutParams());
        valueLayout.addView(currentLabel);

        totalValue = new TextView(context);
        totalValue.setTextSize(valueTextSize);
        totalValue.setTextColor(getResources().getColor(android.R.color.white));
        totalValue.setLayoutParams(getDefaultLayoutParams());
        valueLayout.addView(totalValue);

        totalLabel = new TextView(context);
        totalLabel.setText(percentTotalLabel);
        totalLabel.setTextSize(labelTextSize);
        totalLabel.setTextColor(getResources().getColor(android.R.color.white));
        totalLabel.setLayoutParams(getDefaultLayoutParams());
        RelativeLayout.LayoutParams layoutParamsTotalLabel = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsTotalLabel.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        // totalLabel sits directly in this layout, not in valueLayout, so setShowPercent leaves it
        // visible; only setOnlyShowCurrentProgress hides it.
        addView(totalLabel, layoutParamsTotalLabel);
        addView(valueLayout);
        // Applies the showPercent read from attributes (default true), which replaces the field's
        // initial false.
        setShowPercent(showPercent);
    }

    private void setTypedArray(TypedArray typedArray) {
        fgColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_fgColor,
                0xffffb819);
        bgColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_bgColor,
                0x4dd9d9d9);

        strokeWidth = typedArray.getDimension(
                R.styleable.RingProgressBar_rpb_strokeWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()));

        showPercent = typedArray.getBoolean(R.styleable.RingProgressBar_rpb_showPercent, true);

        perTextSize = typedArray.getDimension(R.styleable.RingProgressBar_rpb_perTextSize, 10f);
        perTextColor = typedArray.getColor(R.styleable.RingProgressBar_rpb_perTextColor, fgColor);

        percentLabel = typedArray.getString(R.styleable.RingProgressBar_rpb_percent_label);
        percentTotalLabel = typedArray.getString(R.styleable.RingProgressBar_rpb_percent_total_label);
        showTxtAnim = typedArray.getBoolean(R.styleable.RingProgressBar_rpb_showTxtAnim, true);
        // Posts the animation, which runs later on the UI thread after initViews has created the
        // perTextView that the animator writes to.
        setPerCent(typedArray.getInteger(R.styleable.RingProgressBar_rpb_per, 0));

        // Recycled here, so the array must not be used after this call.
        typedArray.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * 设置是否显示百分数
     *
     * @param showPercent 是否显示百分数
     */
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;

        percentLayout.setVisibility(this.showPercent ? View.VISIBLE : View.GONE);
        valueLayout.setVisibility(this.showPercent ? View.GONE : View.VISIBLE);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;
        totalValue.setVisibility(this.onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
        totalLabel.setVisibility(this.onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
    }

    final void setPerText(int per) {
        String showText = per + "%";
        Spannable span = new Spannable.Factory().newSpannable(showText);
        // Doubles the size of the digits but not the trailing percent sign: for "75%" the span
        // covers indices 0 up to 2, exclusive.
        span.setSpan(new RelativeSizeSpan(2),
                0,
                showText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        perTextView.setText(span);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is created on the first draw and reused; drawRing sets its width and color on
        // every draw.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setFilterBitmap(true);
        }
        drawRing(canvas, paint);

        // Children are drawn after onDraw, so the text sits on top of the ring.
        super.onDraw(canvas);
    }

    private void drawRing(Canvas canvas, Paint paint) {
        RectF rectF;
        // Integer math truncates: 33 percent gives 11880 / 100 = 118 degrees.
        int fgAngle = drawPerCent * 360 / 100;

        int sw = (int) this.strokeWidth;

        // Insetting by a full stroke width keeps the stroke, which is centered on the oval's edge,
        // inside the view with half a stroke to spare.
        rectF = new RectF(sw, sw, getWidth() - sw, getHeight() - sw);

        paint.setStrokeWidth(sw);
        paint.setColor(bgColor);
        // -90 starts at the top, and angles grow clockwise.
        drawArc(rectF, -90, 360, sw >> 1, canvas, paint);

        paint.setColor(fgColor);
        drawArc(rectF, -90, fgAngle, sw >> 1, canvas, paint);
    }

    private void drawArc(RectF rectF, float startAngle, float sweepAngle, int sw, Canvas canvas,
                         Paint paint) {
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    /**
     *
     * @param perCent
     * 进度条中央的百分数
     */
    public void setPerCent(final int perCent) {
        this.perCent = perCent;

        Log.e("DDDD", "isPlaying=" + this.isPlaying + ",per=" + perCent);
        // While an animation runs, only the target changes and the running loop picks it up. A
        // target of 0 posts the animator without raising isPlaying.
        if (!this.isPlaying) {
            if (perCent > 0) {
                this.isPlaying = true;
            }
            post(animRunnable);
        }
    }

    public void setProgress(final float value, final float total) {
        this.currentValue.setText(formatValue(value));
        this.totalValue.setText(formatValue(total));
        // The int cast truncates: value 3 of total 7 gives 42. A zero total yields a non-finite
        // float, which the cast turns into 0 for NaN or Integer.MAX_VALUE for positive infinity.
        setPerCent((int) (value * 100 / total));
    }

    private final Runnable animRunnable = new ProgressAnimator(this);

    public static String formatValue(float value) {
        // new BigDecimal(float) takes the exact binary value, which is then rounded half-up to two
        // decimals: 2.456 becomes 2.46.
        BigDecimal bigDecimal = new BigDecimal(value);
        float scale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // Whole results drop the decimal: 2.0 prints "2" and 2.5 prints "2.5".
        return isWholeNumber(scale) ? String.valueOf((int) scale) : String.valueOf(scale);
    }

    private static boolean isWholeNumber(float value) {
        // Compares the integer part scaled by 100 with the scaled value truncated: 2.0 gives 200
        // == 200, while 2.5 gives 200 != 250.
        return (int)value * 100 == (int)(value * 100);
    }

}
