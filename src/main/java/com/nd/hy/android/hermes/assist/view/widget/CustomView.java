/*
 * Switches the layout's background between enabledColor and a fixed grey whenever the enabled
 * state changes, and keeps redrawing while a view animation runs.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout{

    /**
     * Package-private and 0 unless assigned, and setBackgroundColor treats 0 as fully transparent.
     */
    int enabledColor;

    final int disabledColor = Color.parseColor("#E2E2E2");

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean selectable = false;
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled)
            setBackgroundColor(enabledColor);
        else
            setBackgroundColor(disabledColor);

        invalidate();
    }

    boolean animating = false;

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Requesting another draw from onDraw repeats every frame until onAnimationEnd clears the
        // flag.
        if (animating)
            invalidate();
    }
}
