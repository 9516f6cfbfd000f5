/*
 * Draws a ring-shaped indeterminate spinner whose whole animation state lives in fields advanced
 * once per frame. onDraw can first run an intro in drawFill: a translucent disk grows from the
 * center, then a transparent hole opens inside it. drawRotatingArc starts once the hole reaches
 * the ring's inner edge, so for a while both draw in the same frame. Every frame ends with
 * invalidate(), which keeps the loop running for as long as the view draws. All drawing fills a
 * square of side 2 * radius at the view's top-left corner.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {
    int ringWidth;                  // 圆环宽度
    int radius;                     // 圆半径
    int progressColor;              // 圆环颜色
    int rotateRate;                 // 圆环转动的速率
    int progressRate;               // 圆环动画效果速率

    boolean animated;               // 是否需要动画效果
    float animRadius = 0;           // 代表动画过程中会以每次加1的速度向外扩散的圆的半径
    float clearRadius = 0;          // 动画过程中圆圈内部会以每次加1的速度向外扩散的透明圆的半径
    int fillRounds = 0;             // 填充进度条开动画的次数
    boolean animationDone = false;  // 动画是否结束
    int sweepAngle = 1;             // 圆环扫过的角度
    int startAngle = 0;             // 圆环起始绘制角度
    boolean shrinking = false;      // 圆环本次绘制是否处于收缩的状态

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.CircularProgressBar, defStyle, 0);
        // Dimensions are read in pixels, so the fallbacks 2 and 16 are raw pixels rather than dp.
        ringWidth = a.getDimensionPixelOffset(R2.styleable.CircularProgressBar_cui_ring_width, 2);
        radius = a.getDimensionPixelOffset(R2.styleable.CircularProgressBar_cui_radius, 16);

        progressColor = a.getColor(R2.styleable.CircularProgressBar_cui_progress_color, Color.parseColor("#1E88E5"));
        rotateRate = a.getInteger(R2.styleable.CircularProgressBar_cui_rotate_rate, 4);
        progressRate = a.getInteger(R2.styleable.CircularProgressBar_cui_progress_rate, 6);

        animated = a.getBoolean(R2.styleable.CircularProgressBar_cui_progress_animation, true);

        a.recycle();
    }

    protected int getTranslucentColor() {
        // Keeps the red, green and blue bytes of progressColor and forces alpha to 128, so the
        // default 0xFF1E88E5 becomes 0x801E88E5.
        return Color.argb(128, progressColor>>16&0xff, progressColor>>8&0xff, progressColor>>0&0xff);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animated && !animationDone) { drawFill(canvas); }                  // 填充进度条开始动画效果
        if (!animated || fillRounds > 0) { drawRotatingArc(canvas); }          // 填充动画效果完成后之行进度条绘制
        // Requesting a redraw every time is what advances both animations; without it the counters
        // would move only when something else invalidated the view.
        invalidate();
    }

    private void drawFill(Canvas canvas) {
        if (animRadius < radius) {                                             // 扩散圆尚未达到圆半径之前
            Paint center = new Paint();
            center.setAntiAlias(true);
            center.setColor(getTranslucentColor());
            animRadius  = (animRadius >= radius) ? radius : animRadius + 1;    // 其中radius为进度条圆圈的半径，+1代表着波纹扩散填充的速度
            canvas.drawCircle(radius, radius, animRadius, center);
        } else {
            // The hole is punched in an offscreen bitmap, so the CLEAR mode erases only the
            // translucent disk and not what super.onDraw painted on the view's canvas.
            Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            Paint center = new Paint();
            center.setAntiAlias(true);
            center.setColor(getTranslucentColor());
            c.drawCircle(radius, radius, radius, center);

            Paint clear = new Paint();
            clear.setAntiAlias(true);
            clear.setColor(getResources().getColor(android.R.color.transparent));
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // With radius 16 and ringWidth 2, clearRadius stops at 14 and fillRounds then counts
            // one per frame. Once 50 such frames have passed, the cap is lifted, the hole grows to
            // 16 within two frames and animationDone ends the intro.
            if (fillRounds >= 50) {
                clearRadius = (clearRadius >= radius) ? radius : clearRadius + 1;
            } else {
                clearRadius = (clearRadius >= radius - ringWidth) ? radius - ringWidth : clearRadius + 1;
            }
            c.drawCircle(radius, radius, clearRadius, clear);
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
            if (clearRadius >= radius - ringWidth) {
                fillRounds++;
            }
            if (clearRadius >= radius) {                                    // 填充进度条达成目标
                animationDone = true;
            }
        }
    }


    private void drawRotatingArc(Canvas canvas) {
        // 角度重置
        if (startAngle >= 360) {
            startAngle = startAngle % 360;
        }
        // 绘制角度计算
        //（1）shrinking == false && sweepAngle < 290意味着圆环处于逐渐变长的过程
        //（2）shrinking == true意味着圆环处于逐渐缩短的过程
       if (sweepAngle < 290 && !shrinking) {
            startAngle += rotateRate;                       // 坐标起始点沿顺时针方向逐渐旋转
            sweepAngle += progressRate;                     // 弧长逐渐变长
        } else {
            shrinking = true;
            // Adding progressRate here offsets the shrink, so the arc's leading end (startAngle +
            // sweepAngle) keeps moving by rotateRate while only the trailing end catches up.
            startAngle += (progressRate + rotateRate);      // 圆环在旋转的时候圆环会进行收缩
            sweepAngle -= (progressRate);                   // 圆环会逐渐变短
            if (sweepAngle <= progressRate) {
                shrinking = false;
            }
        }
        // 绘制
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint progressPain = new Paint();
        progressPain.setAntiAlias(true);
        progressPain.setColor(progressColor);
        // useCenter=true draws a filled wedge; the CLEAR circle below cuts away its interior,
        // leaving a band ringWidth pixels thick.
        c.drawArc(new RectF(0, 0, radius * 2, radius * 2), startAngle, sweepAngle, true, progressPain);
        // 设置内部圆透明
        Paint insidePaint = new Paint();
        insidePaint.setAntiAlias(true);
        insidePaint.setColor(getResources().getColor(android.R.color.transparent));
        insidePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        c.drawCircle(radius, radius, radius - ringWidth, insidePaint);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }

    /**
     * Recolors the ring instead of the view background and skips super, so the real background is
     * unchanged; the new color shows on the next frame.
     */
    @Override public void setBackgroundColor(int color) {
        progressColor = color;
    }



}
