/*
 * Adds multi-touch pointer tracking to the inherited drag logic. Before handing each event to the
 * parent, it updates which pointer id is followed and that pointer's index in the event, so the
 * parent's position reads follow that finger. When the followed finger lifts while another stays
 * down, it switches to the remaining finger and resets the reference point.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class EclairGestureDetector extends CupcakeGestureDetector
{

    private static final int INVALID_POINTER_ID = -1;

    /**
     * The id stays the same across events, while activePointerIndex must be recomputed for each
     * event.
     */
    private int activePointerId = INVALID_POINTER_ID;

    private int activePointerIndex = 0;

    public EclairGestureDetector(Context context)
    {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev)
    {
        // If the id is not in the event, findPointerIndex gives -1 and the indexed getter throws;
        // the catch then falls back to the first pointer.
        try
        {
            return ev.getX(activePointerIndex);
        }
        catch (Exception e)
        {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev)
    {
        try
        {
            return ev.getY(activePointerIndex);
        }
        catch (Exception e)
        {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            activePointerId = ev.getPointerId(0);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = INVALID_POINTER_ID;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // For a pointer-up action, the raw action value carries the index of the lifting
            // pointer.
            final int pointerIndex = uk.co.senab.photoview.Compat.getPointerIndex(ev.getAction());
            final int pointerId = ev.getPointerId(pointerIndex);
            if (pointerId == activePointerId)
            {
                // This was our active pointer going up. Choose a new
                // active pointer and adjust accordingly.
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(newPointerIndex);
                // Moving the reference point to the remaining finger keeps the next delta from
                // jumping by the gap between fingers; e.g. with fingers at x 100 and 300, lifting
                // the first makes the next move measured from 300.
                lastX = ev.getX(newPointerIndex);
                lastY = ev.getY(newPointerIndex);
            }
            break;
        }

        // Computed after the switch so the parent's reads in super.onTouchEvent use this event's
        // index; with no active pointer, id 0 is looked up.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }
}
