/*
 * Custom view that draws a thin background circle and, over it, a thicker gradient arc whose sweep
 * follows a progress value. Colours come from styled attributes, with fallbacks when they are
 * missing or zero. Geometry and the sweep gradient are computed once, on the first draw, from the
 * size at that moment. startAnimation posts the animator runnable. On each step it raises
 * progress, updates sweepAngle, notifies the seek listener and invalidates the view, sharing those
 * package-visible fields with this view.
 */
package com.nd.hy.android.exercise.exam.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hy.android.commons.util.LogUtils;
import com.nd.hy.android.exercise.R;

/**
 * 练习面板圆环进度条
 *
 * @see android.view.View
 */
public class RingGradientBar extends View
{

    /**
     * 起始角
     */
    private int startAngle = 270;
    /**
     * 视图的宽度
     */
    private int viewWidth;
    /**
     * 视图的高度
     */
    private int viewHeight;
    /**
     * 视图中心位置的X坐标
     */
    private float centerX;
    /**
     * 视图中心位置的Y坐标
     */
    private float centerY;
    /**
     * 背景圆环颜色
     */
    private int backColor;
    /**
     * 获取圆环的纹理颜色(一类颜色-开始颜色)
     */
    private int frontStartColor;
    /**
     * 获取圆环的纹理颜色(二类颜色-结束颜色)
     */
    private int frontEndColor;
    /**
     * 背景圆圈半径
     */
    private float circleRadius;
    /**
     * 前景圆弧半径
     */
    private float ringRadius;
    /**
     * 外接矩形左边计算
     */
    private float arcLeft;
    /**
     * 外接矩形右边计算
     */
    private float arcRight;
    /**
     * 外接矩形上边计算
     */
    private float arcTop;
    /**
     * 外接矩形下边计算
     */
    private float arcBottom;
    /**
     * 前景圆弧的外接矩形
     */
    private RectF arcBounds = new RectF();

    /**
     * 圆环离VIEW的外边距
     */
    private int ringPadding = 5;
    /**
     * 背景环的背景宽度
     */
    private int backStrokeWidth = 2;
    /**
     * 前景环的背景宽度
     */
    private int frontStrokeWidth = 10;
    /**
     * 画背景圆的画笔
     */
    private Paint backPaint = new Paint();
    /**
     * 创建前景画笔
     */
    private Paint frontPaint = new Paint();

    /**
     * Sweep gradient from the start colour to the end colour, rotated to begin at startAngle;
     * built once on first draw and set on frontPaint.
     */
    private Shader sweepShader;
    /**
     * 当前的角度
     */
    int sweepAngle = 0;
    /**
     * 百分比
     */
    int progressTotal = 100;
    /**
     * 进度条动画实现(主要)
     */
    int progress = 0;
    /**
     * 最大进度
     */
    int maxProgress = 100;
    /**
     * 是否初始化
     */
    private boolean initialized = false;

    /**
     * 动画实现时间差
     */
    int animationDelay = 50;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * the view, and animation steps run there.
     */
    Handler handler = new Handler();
    /**
     * Reads and writes this view's progress fields and reposts itself through handler.
     */
    Runnable animationRunnable = new com.nd.hy.android.exercise.exam.view.widget.RingGradientAnimator(this);

    public RingGradientBar(Context context)
    {
        super(context);
        init(context, null);
    }

    public RingGradientBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs);
    }

    public RingGradientBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private Context context;

    /**
     * All three constructors end here; attributes are read before paints are set up so the colour
     * fallbacks see the parsed values.
     */
    private void init(Context context, AttributeSet attrs)
    {
        this.context = context;
        this.readAttributes(attrs);
        this.initPaints();
    }

    private void readAttributes(AttributeSet attrs)
    {
        // Without an attribute set all three colours stay 0, so initPaints substitutes every
        // default.
        if (attrs == null)
        {
            return;
        }
        else
        {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.RingGradientBar);
            // A default of 0 marks a colour attribute as unset.
            this.backColor = array.getColor(R.styleable.RingGradientBar_rgb_backColor, 0);
            this.frontStartColor = array.getColor(R.styleable.RingGradientBar_rgb_frontStartColor, 0);
            this.frontEndColor = array.getColor(R.styleable.RingGradientBar_rgb_frontEndColor, 0);
            array.recycle();
        }
    }

    private void initPaints()
    {
        // A colour of 0, fully transparent black, counts as unset, so an explicit transparent
        // colour is replaced by the default.
        if (this.backColor == 0)
        {
            this.backColor = Color.parseColor("#6cbcf1");
        }
        backPaint.setColor(this.backColor);

        // The front colours are not set on frontPaint; they feed the sweep gradient built on first
        // draw.
        if (this.frontStartColor == 0)
        {
            this.frontStartColor = Color.parseColor("#ffff0000");
        }

        if (this.frontEndColor == 0)
        {
            this.frontEndColor = Color.parseColor("#ff0000ff");
        }

        this.backPaint.setAntiAlias(true);
        this.frontPaint.setAntiAlias(true);

        // Stroke widths are raw pixels and are not scaled for screen density.
        this.backPaint.setStrokeWidth(this.backStrokeWidth);
        this.frontPaint.setStrokeWidth(this.frontStrokeWidth);

        this.backPaint.setStyle(Paint.Style.STROKE);
        this.frontPaint.setStyle(Paint.Style.STROKE);
        // Square caps extend each arc end by half the stroke width past the swept angle.
        this.frontPaint.setStrokeCap(Paint.Cap.SQUARE);

    }

    public void setOnSeekChangeListener(OnSeekChangeListener onSeekChangeListener)
    {
        this.seekChangeListener = onSeekChangeListener;
    }

    /**
     * 对外接口 <p>
     * 设置最大的实现时间(最大进度)
     */
    public void setMaxProgress(int maxTime)
    {
        // Only sets where the animation stops; the angle is still measured against progressTotal.
        this.maxProgress = maxTime;
    }

    /**
     * 对外接口 <p>
     * 设置百分比参数{@link #setMaxProgress}
     */
    public void setPerCent(int perCent)
    {
        // Writes the same field as setMaxProgress; with the default total of 100, a value of 75
        // ends the arc at 270 degrees.
        this.maxProgress = perCent;
    }

    /**
     * 开始动画的实现
     */
    public void startAnimation()
    {
        // progress is never reset, so a call after the animation has ended runs one step that does
        // nothing unless maxProgress was raised meanwhile.
        this.handler.postDelayed(animationRunnable, animationDelay);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Runs on the first draw, once the view has a size; a later size change does not recompute
        // geometry or the shader.
        if (!this.initialized)
        {
            this.computeGeometry();
            this.createSweepShader();
            this.initialized = true;
        }
        canvas.drawCircle(centerX, centerY, circleRadius, backPaint);
        // Angle 270 is the top of the circle and the arc runs clockwise by sweepAngle.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, frontPaint);

        LogUtils.debug(this.getClass().getName(), "StartAngle = " + this.startAngle + "  endAngle = " + this.sweepAngle);
        super.onDraw(canvas);
    }

    private void computeGeometry()
    {
        this.viewWidth = this.getWidth();
        this.viewHeight = this.getHeight();

        // Uses the smaller side so the ring fits a non-square view. Example: 200x160 gives centre
        // (100,80), ringRadius 75, circleRadius 74, and arc bounds 25 to 175 across and 5 to 155
        // down.
        int viewMinSize = this.viewWidth > this.viewHeight ? this.viewHeight : this.viewWidth;
        // Integer division happens before the float assignment, so a width of 201 gives a centre
        // of 100, not 100.5.
        this.centerX = viewWidth / 2;
        this.centerY = viewHeight / 2;
        // ringRadius is the centre line of the 10 px front stroke, so its outer half reaches 5 px
        // further, which the 5 px padding just covers.
        this.ringRadius = (viewMinSize / 2) - this.ringPadding;
        this.circleRadius = this.ringRadius - this.backStrokeWidth / 2;
        this.arcLeft = centerX - ringRadius;
        this.arcRight = centerX + ringRadius;
        this.arcTop = centerY - ringRadius;
        this.arcBottom = centerY + ringRadius;
        arcBounds.set(arcLeft, arcTop, arcRight, arcBottom);

    }

    private void createSweepShader()
    {
        this.sweepShader = new SweepGradient(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2,
                this.frontStartColor,
                this.frontEndColor);
        Matrix mMatrix = new Matrix();

        sweepShader.getLocalMatrix(mMatrix);
        // setRotate replaces the matrix that was read and turns the gradient's 0 degree seam to
        // startAngle, so the colour ramp begins at the top where the arc starts.
        mMatrix.setRotate(startAngle, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
        sweepShader.setLocalMatrix(mMatrix);
        this.frontPaint.setShader(sweepShader);
        // Adds a soft 8 px shadow, offset 6 px down, in faint black.
        this.frontPaint.setShadowLayer(8, 0, 6, 0x0F000000);
    }

    /**
     * 关于回调监听事件
     */
    private OnSeekChangeListener seekChangeListener;

    /**
     * Receives the clamped progress value after each animation step.
     */
    public interface OnSeekChangeListener
    {
        void onSeekChanged(RingGradientBar seekBar, int progress);
    }

    /**
     * Called by the animator on each step; does nothing when no listener is set.
     */
    final void notifySeekChange()
    {
        if (this.seekChangeListener != null)
        {
            this.seekChangeListener.onSeekChanged(this, progress);
        }
    }
}
