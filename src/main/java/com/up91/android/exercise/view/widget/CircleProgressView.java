/*
 * Draws a circular progress arc: a background arc over the whole sweep and a foreground arc
 * covering progress percent of it, with an optional gradient and one line of text. Styling is read
 * from XML attributes at construction. A progress change either applies at once or runs through
 * ProgressAnimation, which feeds interpolated values to the private setter each frame. The arc box
 * is set only in onSizeChanged, and the gradient shader is rebuilt from the current view size on
 * each progress change.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.up91.android.exercise.R;

public class CircleProgressView extends View {
    /**
     * Width and height of the up text, refreshed on every draw that shows it.
     */
    float upTextWidth;
    float upTextHeight;
    /**
     * Percentage, 0 to 100, of sweepAngle covered by the foreground arc.
     */
    private float progress;
    private Paint forPaint;
    private Paint backPaint;
    private Paint textPaint;
    private int gradientStartColor;
    private int gradientEndColor;
    private int forColor;
    private int backColor;
    private float startAngle;
    private float sweepAngle;
    private float upFontSize;
    private float downFontSize;
    private float strokeWidth;
    private Bitmap baseBitmap;
    private String upText;
    private String downText;
    private int lastProgress = -1;
    /**
     * Arc bounds in pixels; they stay empty until the first nonzero size change.
     */
    RectF rect = new RectF();
    private boolean withText = false;
    private boolean isGradient = false;
    /**
     * True while a ProgressAnimation runs, so a new animated setProgress clears the old one first.
     */
    private boolean isAnimating = false;

    public CircleProgressView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttrs(context, attributeSet);
        initPaint();
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgress);
        this.forColor = obtainStyledAttributes.getColor(R.styleable.CircleProgress_forColor, Color.rgb(10, 20, 220));
        this.backColor = obtainStyledAttributes.getColor(R.styleable.CircleProgress_bacColor, Color.rgb(200, 200, 200));
        this.gradientStartColor = obtainStyledAttributes.getColor(R.styleable.CircleProgress_startColor, context.getResources().getColor(R.color.gradient_green_start));
        this.gradientEndColor = obtainStyledAttributes.getColor(R.styleable.CircleProgress_endColor, context.getResources().getColor(R.color.gradient_green_end));
        // Angles are in degrees, clockwise from the positive x axis as Canvas draws them, so 90 is
        // the bottom.
        this.startAngle = obtainStyledAttributes.getFloat(R.styleable.CircleProgress_startAngle, 160.0f);
        // By default the arc is symmetric around the bottom of the circle
        this.sweepAngle = obtainStyledAttributes.getFloat(R.styleable.CircleProgress_sweepAngle, 540.0f - 2.0f * this.startAngle);
        this.upFontSize = obtainStyledAttributes.getDimension(R.styleable.CircleProgress_up_fontSize, 0.0f);
        this.downFontSize = obtainStyledAttributes.getDimension(R.styleable.CircleProgress_down_fontSize, 0.0f);
        this.strokeWidth = obtainStyledAttributes.getDimension(R.styleable.CircleProgress_stroke_width, getResources().getDimension(R.dimen.strokeWidth));
        // Read as an integer attribute and stored as a float; the default is 0.
        this.progress = (float) obtainStyledAttributes.getInt(R.styleable.CircleProgress_default_progress, 0);
        this.upText = obtainStyledAttributes.getString(R.styleable.CircleProgress_up_text);
        this.downText = obtainStyledAttributes.getString(R.styleable.CircleProgress_down_text);
        // Text is shown by default; the gradient is off by default.
        this.withText = obtainStyledAttributes.getBoolean(R.styleable.CircleProgress_with_text, true);
        this.isGradient = obtainStyledAttributes.getBoolean(R.styleable.CircleProgress_is_gradient, false);
        // Recycled right after the last read; the TypedArray must not be used after this.
        obtainStyledAttributes.recycle();
    }

    private void initPaint() {
        this.forPaint = new Paint();
        this.backPaint = new Paint();
        this.textPaint = new Paint();
        this.forPaint.setAntiAlias(true);
        this.forPaint.setStyle(Paint.Style.STROKE);
        this.forPaint.setColor(this.forColor);
        // Round caps extend each arc end by half the stroke width, so an arc looks slightly longer
        // than its angle.
        this.forPaint.setStrokeCap(Paint.Cap.ROUND);
        this.forPaint.setStrokeWidth(this.strokeWidth);
        this.backPaint.setAntiAlias(true);
        this.backPaint.setStyle(Paint.Style.STROKE);
        this.backPaint.setColor(this.backColor);
        this.backPaint.setStrokeCap(Paint.Cap.ROUND);
        this.backPaint.setStrokeWidth(this.strokeWidth);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStrokeCap(Paint.Cap.ROUND);
        this.baseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_circle_progress_view_bg);
    }

    public int getProgress() {
        // Rounds to the nearest whole percent: 49.6 + 0.5 = 50.1, cast to 50.
        return (int) (this.progress + 0.5f);
    }

    public void setProgress(int progress) {
        // The public int setter always animates.
        setProgress((float) progress, true);
    }

    /**
     * Used by ProgressAnimation on every frame; above 100 is clamped to 100, like the animated
     * path.
     */
    private void setProgress(float progress) {
        // Zero or less still draws a short piece of the arc
        if (progress >= 100.0f) {
            progress = 100.0f;
        } else if (progress <= 0.0f) {
            progress = 2.0f;
        }
        this.progress = progress;
        // The gradient's split point depends on progress, so it is rebuilt before the redraw.
        updateGradient();
        invalidate();
    }

    /**
     * With animate set, the target is clamped the same way as the private setter (0 becomes 2) and
     * animated. Without animate, the value is set at once: negatives are ignored and 0 stays 0.
     */
    public void setProgress(float progress, boolean animate) {
        if (animate) {
            if (this.isAnimating) {
                // Drops the running animation so two animations never drive progress at once.
                clearAnimation();
            }
            if (progress >= 100.0f) {
                progress = 100.0f;
            } else if (progress <= 0.0f) {
                progress = 2.0f;
            }
            // The animation starts from the current rounded progress from getProgress, not from
            // the exact float.
            startAnimation(new ProgressAnimation(progress));
            this.isAnimating = true;
        } else if (progress >= 0.0f) {
            if (progress >= 100.0f) {
                progress = 100.0f;
            }
            this.progress = progress;
            updateGradient();
            invalidate();
        }
    }

    private void updateGradient() {
        // Only with is_gradient set does forPaint get a shader; otherwise it keeps the solid
        // forColor.
        if (this.isGradient) {
            // Stops are fractions of a full turn from the rotated start. Example: sweep 220 and
            // progress 50 give 220 * 50 / 100 / 360 ≈ 0.306, so colors run from start at the arc's
            // start to end at its tip, then back toward start over the rest of the turn.
            float[] positions = {0.0f, this.sweepAngle * this.progress / 100.0f / 360.0f, 1.0f};
            // Centered on half the current width and height, using integer division.
            SweepGradient sweepGradient = new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{this.gradientStartColor, this.gradientEndColor, this.gradientStartColor}, positions);
            Matrix matrix = new Matrix();
            // Rotating by startAngle moves the gradient's 0 position to the start of the arc.
            matrix.setRotate(this.startAngle, getWidth() / 2, getHeight() / 2);
            sweepGradient.setLocalMatrix(matrix);
            this.forPaint.setShader(sweepGradient);
        }
    }

    public void setWithText(boolean withText) {
        this.withText = withText;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so the foreground arc paints over it.
        canvas.drawArc(this.rect, this.startAngle, this.sweepAngle, false, this.backPaint);
        // Example: sweep 220 and progress 50 draw 110 degrees of foreground.
        canvas.drawArc(this.rect, this.startAngle, this.sweepAngle * this.progress / 100.0f, false, this.forPaint);
        // Only upText is drawn here, and only when with_text is on and the text is non-null.
        if (this.withText && this.upText != null) {
            this.textPaint.setColor(getResources().getColor(R.color.white_38));
            this.textPaint.setTextSize(this.upFontSize);
            this.upTextWidth = this.textPaint.measureText(this.upText);
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            this.upTextHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            // Centered horizontally, with the baseline a fixed 62 dp from the top.
            canvas.drawText(this.upText, (getWidth() - this.upTextWidth) / 2.0f, DensityUtils.dpToPx(getContext(), 62.0f), this.textPaint);
        }
    }

    public void setDownTextStr(String downText) {
        this.downText = downText;
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        View.MeasureSpec.getMode(widthMeasureSpec);
        // A wrap_content height takes the measured width, keeping the view square
        if (mode == View.MeasureSpec.AT_MOST) {
            // The second pass forces the height to equal the measured width.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY));
        }
    }

    @Override // android.view.View
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Runs only for a nonzero size that actually changed. The bottom is taken from the width
        // w, which keeps the arc box square by width.
        if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            // Example: w=200 with 10 px padding on every side gives the box (10, 10, 190, 190).
            this.rect.set((float) paddingLeft, (float) paddingTop, (float) (w - paddingRight), (float) (w - paddingBottom));
        }
    }

    /**
     * Animates progress from the current value to a target by handing each interpolated value to
     * the private setter.
     */
    public class ProgressAnimation extends Animation {
        /**
         * Captured once at construction from the rounded progress.
         */
        float startValue = ((float) CircleProgressView.this.getProgress());
        float targetValue;

        public ProgressAnimation(float targetValue) {
            this.targetValue = targetValue;
            // A change under one percent keeps Animation's default duration instead of 800 ms.
            if (Math.abs(this.targetValue - this.startValue) >= 1.0f) {
                setDuration(800L);
            }
        }

        @Override // android.view.animation.Animation
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // Linear in interpolatedTime before clamping: from 20 to 80 at time 0.5 sets 50.
            CircleProgressView.this.setProgress(this.startValue + ((this.targetValue - this.startValue) * interpolatedTime));
            // Only the final frame clears the flag here; cancel() also clears it.
            if (interpolatedTime == 1.0f) {
                CircleProgressView.this.isAnimating = false;
            }
        }

        @Override // android.view.animation.Animation
        public void start() {
            super.start();
            // setProgress also sets the flag after startAnimation; either place marks the view as
            // animating.
            CircleProgressView.this.isAnimating = true;
        }

        @Override // android.view.animation.Animation
        public void cancel() {
            super.cancel();
            CircleProgressView.this.isAnimating = false;
        }

        @Override // android.view.animation.Animation
        public boolean willChangeBounds() {
            // Only progress changes, so the view's bounds are reported as unchanged.
            return false;
        }
    }
}
