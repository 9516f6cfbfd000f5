/*
 * A two-state switch drawn as a rounded track with a round knob. A click, from a tap or from code
 * calling performClick, flips toggleState, redraws and passes the new state to the listener, while
 * setToggleState changes the state without a callback. The colours are read from app resources
 * once, in the constructor. The default size is 48 by 28 dp unless the parent's measure specs
 * decide otherwise.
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
import com.nd.hy.android.hermes.assist.view.callback.BooleanCallback;

/**
 * 开关: a switch that a tap turns on or off; on shows a blue track with the knob at the right.
 */
public class ToggleButton extends View {

    private boolean toggleState;

    private BooleanCallback onToggleStateChangeListener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF track = new RectF();

    private final int onColor;

    private final int offColor;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets View's own touch handling call performClick on a tap, and
        // performClick is where the state flips.
        setClickable(true);
        onColor = context.getResources().getColor(R.color.assist_day_question_position);
        offColor = context.getResources().getColor(R.color.assist_divider);
        knobPaint.setColor(context.getResources().getColor(R.color.assist_dialog_bg));
    }

    /**
     * Shows the state without telling the listener (the page set it itself).
     */
    public void setToggleState(boolean toggleState) {
        this.toggleState = toggleState;
        invalidate();
    }

    /**
     * The listener hears the new state each time a tap turns the switch.
     */
    public void setOnToggleStateChangeListener(BooleanCallback listener) {
        this.onToggleStateChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips and the redraw is queued before the listener runs, so a listener that
        // reads the view sees the new state; super.performClick then runs any plain click listener
        // and returns whether one ran.
        toggleState = !toggleState;
        invalidate();
        if (onToggleStateChangeListener != null) {
            onToggleStateChangeListener.accept(toggleState);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DensityUtils.dpToPx(getContext(), 48), widthMeasureSpec),
                resolveSize(DensityUtils.dpToPx(getContext(), 28), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the height, which gives the track semicircular ends. The knob's
        // centre sits one radius in from the left edge or the right edge, and the knob's radius is
        // 80% of that; e.g. a 48 by 28 px view puts the knob centre at x 14 when off or x 34 when
        // on, with radius 11.2.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        trackPaint.setColor(toggleState ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        float knobX = toggleState ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius * 0.8f, knobPaint);
    }
}
