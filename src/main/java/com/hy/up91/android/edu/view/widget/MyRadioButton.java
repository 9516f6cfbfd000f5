/*
 * A RadioButton that can draw a colored dot over itself. A plain dot sits near the top center, or,
 * with showUnreadCount on, a dot holding an unread label sits at the top left or shifted right.
 * Setters set the color, radius, text paint, label and position, and onDraw fills zero sizes and
 * any missing paint lazily from dimension resources. Only setCircularPointVisible calls
 * invalidate(), so changes made by the other setters show on the next redraw.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.up91.p137.R;

public class MyRadioButton extends RadioButton {
    private boolean showUnreadCount = false;
    private int circularPointColor = Color.RED;
    // 小圆点的半径
    private int circularPointRadius;
    // 小圆点的高度
    private int circleHeight;
    // 小圆点的Paddding
    private int circlePadding;
    // 是否显示小圆点
    private boolean circularPointVisible;
    private Paint circularPointPaint;
    private Paint unreadPaint;

    /**
     * Bit-flag style values. POSITION_RIGHT is 6, the same bits as POSITION_TOP | POSITION_BOTTOM,
     * and onDraw only compares position with POSITION_RIGHT.
     */
    public static int POSITION_LEFT = 1;
    public static int POSITION_TOP = 1 << 1;
    public static int POSITION_BOTTOM = 1 << 2;
    public static int POSITION_CENTER = 1 << 3;
    public static int POSITION_LEFT_BOTTOM = POSITION_LEFT | POSITION_BOTTOM;
    public static int POSITION_RIGHT = (1 << 1) | (1 << 2);

    public void setUnread(int unreadCount) {
        this.unreadText = String.valueOf(unreadCount);
    }

    public void setUnread(String unread) {
        this.unreadText = unread;
    }

    public void setCircularPointVisible(boolean visible) {
        circularPointVisible = visible;
        invalidate();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIsShowUnreadCount(boolean b) {
        showUnreadCount = b;
    }

    /**
     * Replaces the default text paint, black at 15px, that onDraw would create.
     */
    public void setUnreadColor(int color, int fontSize) {
        unreadPaint = new Paint();
        unreadPaint.setStyle(Paint.Style.FILL);
        unreadPaint.setColor(color);
        unreadPaint.setTextSize(fontSize);
        unreadPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCircularPointRadius(int radius) {
        circularPointRadius = radius;
    }

    // 小圆点的颜色
    public void setCircularPointColor(int color) {
        // A new antialiased paint each call, so the color takes effect even after onDraw has
        // created its default paint.
        circularPointPaint = new Paint();
        this.circularPointColor = color;
        circularPointPaint.setColor(circularPointColor);
        circularPointPaint.setAntiAlias(true);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor sets a 4dp radius, so the msg_default_radius fallback in onDraw applies
        // only after setCircularPointRadius(0).
        circularPointRadius = DensityUtils.dpToPx(context, 4);
    }

    private String unreadText;
    private int position;

    public MyRadioButton(Context context) {
        super(context);
        circularPointRadius = DensityUtils.dpToPx(context, 4);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circularPointRadius = DensityUtils.dpToPx(context, 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circularPointVisible) {
            // Zero means unset for the sizes and the color, so they are read from resources on the
            // first visible draw and cached in the fields.
            if (circleHeight == 0) {
                circleHeight = getResources().getDimensionPixelSize(R.dimen.msg_default_height);
            }
            if (circlePadding == 0) {
                circlePadding = getResources().getDimensionPixelSize(R.dimen.msg_default_padding);
            }
            // Color 0, fully transparent, falls back to red.
            if (circularPointColor == 0) {
                circularPointColor = Color.RED;
            }
            if (circularPointRadius == 0) {
                circularPointRadius = getResources().getDimensionPixelSize(R.dimen.msg_default_radius);
            }
            int Xadjusted = 0;
            if (position == POSITION_RIGHT) {
                // Integer division runs first: a 108px-wide button gives 108 / 5 * 3 = 63px of
                // horizontal shift.
                Xadjusted = getWidth() / 5 * 3;
            }
            if (circularPointPaint == null) {
                circularPointPaint = new Paint();
                circularPointPaint.setColor(circularPointColor);
                circularPointPaint.setAntiAlias(true);
            }

            if (showUnreadCount) {
                if (unreadPaint == null) {
                    unreadPaint = new Paint();
                    unreadPaint.setStyle(Paint.Style.FILL);
                    unreadPaint.setColor(Color.BLACK);
                    unreadPaint.setTextSize(15);
                    unreadPaint.setTextAlign(Paint.Align.CENTER);
                }
                // With the count mode on but no label set, nothing is drawn at all.
                if (unreadText != null) {
                    // Centered at (circlePadding + shift, circlePadding + radius), so the dot's
                    // top edge sits circlePadding below the view's top.
                    canvas.drawCircle(circlePadding + Xadjusted, circlePadding + circularPointRadius, circularPointRadius, circularPointPaint);
                    float Y;
                    if (isNumeric(unreadText)) {
                        // Numeric labels use a baseline half a text height below the dot's center,
                        // raised by msg_default_radius.
                        Y = circlePadding + circularPointRadius + unreadPaint.getTextSize() / 2 - getResources().getDimensionPixelSize(R.dimen.msg_default_radius);
                    } else {
                        // A non-numeric label switches the shared paint to the h4 size for all
                        // later draws, and its baseline sits on the dot's center.
                        unreadPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.h4));
                        Y = circlePadding + circularPointRadius;
                    }
                    canvas.drawText(unreadText, circlePadding + Xadjusted, Y, unreadPaint);
                }
            } else {
                // The plain dot is centered circlePadding below the top and circleHeight / 4 right
                // of the horizontal middle.
                canvas.drawCircle(getWidth() / 2 + circleHeight / 4, circlePadding, circularPointRadius, circularPointPaint);
            }
        }
    }

    /**
     * "12" and "-3" count as numeric; "99+", "" and values beyond the int range do not, and each
     * of those prints a stack trace.
     */
    private boolean isNumeric(String testValue) {
        try {
            Integer.valueOf(testValue);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }
}
