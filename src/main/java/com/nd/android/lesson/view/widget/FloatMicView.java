/*
 * The view moves its own overlay window: it keeps the LayoutParams it was added with, and touch
 * moves rewrite x and y in that same object and push them to the window manager. The caller must
 * add it to the window manager with those same params for the drag to move it.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nd.android.lesson.R;

/**
 * The microphone shown in a window of its own over the live class while the student is invited to
 * speak; it can be dragged about the screen.
 */
public class FloatMicView extends ImageView {

    private final WindowManager.LayoutParams params;
    private float downX;
    private float downY;
    private int startX;
    private int startY;

    public FloatMicView(Context context, WindowManager.LayoutParams params) {
        super(context);
        this.params = params;
        setImageResource(R.drawable.ic_float_mic);
        setContentDescription(context.getString(R.string.invite_speaking));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; coordinates
                // relative to the view would shift under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                // Consuming the down event is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // New position is the start position plus the finger's travel: start x 100, down
                // at raw x 300, move to raw x 350 gives x 150.
                params.x = startX + (int) (event.getRawX() - downX);
                params.y = startY + (int) (event.getRawY() - downY);
                // updateViewLayout is called only while the view has a parent, because the window
                // manager rejects a view that is not attached.
                if (null != getParent()) {
                    ((WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                            .updateViewLayout(this, params);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
