/*
 * A four-stop slider: a line joins the centres of the first and last stops, each stop has a small
 * dot, and a larger knob marks the current stop. When the finger lifts, onTouchEvent maps x to the
 * nearest stop. Only if that stop differs from the current one does it store it, redraw and tell
 * the listener; setCurrentState changes the state without a callback. Stop radius and spacing are
 * worked out from the view's current size on every call, so drawing and hit-testing always agree.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.callback.IntCallback;

/**
 * 字号选择: a line with four stops, small, standard, large and extra large from the left
 * (states 0 to 3); a tap moves the knob to the nearest stop.
 */
public class ToggleFontSizeButton extends View {

    private static final int STATE_COUNT = 4;

    /**
     * 标准字号
     */
    private int currentState = 1;

    private IntCallback onFontSizeChangeListener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToggleFontSizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        linePaint.setColor(context.getResources().getColor(R.color.assist_divider));
        linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 2));
        knobPaint.setColor(context.getResources().getColor(R.color.assist_day_question_position));
    }

    /**
     * Shows the state (0 to 3) without telling the listener.
     */
    public void setCurrentState(int currentState) {
        // Callers are expected to pass 0 to 3; onTouchEvent only ever passes a value already
        // clamped to that range.
        this.currentState = currentState;
        invalidate();
    }

    /**
     * The listener hears the new state each time a tap picks another stop.
     */
    public void setmOnFontSizeChangeListener(IntCallback listener) {
        this.onFontSizeChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Subtracting the stop radius makes x relative to the first stop's centre, and
            // rounding picks the nearest stop; e.g. 240 by 32 px gives radius 16 and spacing (240
            // - 32) / 3 ≈ 69.3, so a lift at x 100 gives round(84 / 69.3) = 1.
            int state = Math.round((event.getX() - getStopRadius()) / getStopSpacing());
            // Clamping covers lifts past either end of the line or outside the view.
            state = Math.max(0, Math.min(STATE_COUNT - 1, state));
            if (state != currentState) {
                setCurrentState(state);
                if (onFontSizeChangeListener != null) {
                    onFontSizeChangeListener.accept(state);
                }
            }
            // This runs on every lift, even when the stop did not change, so a click listener
            // hears each tap.
            performClick();
        }
        // Claiming every action, including ACTION_DOWN, is what lets the view receive the later
        // ACTION_UP at all.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DensityUtils.dpToPx(getContext(), 240), widthMeasureSpec),
                resolveSize(DensityUtils.dpToPx(getContext(), 32), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getStopRadius();
        float centerY = getHeight() / 2f;
        canvas.drawLine(radius, centerY, getWidth() - radius, centerY, linePaint);
        for (int i = 0; i < STATE_COUNT; i++) {
            canvas.drawCircle(radius + i * getStopSpacing(), centerY, radius / 3, linePaint);
        }
        canvas.drawCircle(radius + currentState * getStopSpacing(), centerY, radius, knobPaint);
    }

    private float getStopRadius() {
        return getHeight() / 2f;
    }

    private float getStopSpacing() {
        // Four stops have three gaps between them, spread over the width left after one radius is
        // taken off each end.
        return (getWidth() - 2 * getStopRadius()) / (STATE_COUNT - 1);
    }
}
