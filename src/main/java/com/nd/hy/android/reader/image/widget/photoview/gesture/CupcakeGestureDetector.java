/*
 * Turns single-pointer touch events into drag and fling callbacks on an OnGestureListener.
 * onTouchEvent keeps a reference point in lastX/lastY and starts a drag once movement from that
 * point reaches the touch slop. From then on each move is reported as a delta and the reference
 * point moves with it. A VelocityTracker is obtained on down, fed moves while dragging, and
 * recycled on up or cancel; on up, a fast enough drag becomes a fling. Subclasses choose which
 * pointer is read by overriding getActiveX and getActiveY.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.nd.hy.android.reader.image.widget.photoview.log.LoggerProvider;

public class CupcakeGestureDetector implements ScaleDragDetector
{

    /**
     * Reference point for the next delta: set on down, on each dragging move and on up.
     */
    float lastX;

    float lastY;

    /**
     * Read from ViewConfiguration and scaled for the screen density, in pixels; minFlingVelocity
     * is in pixels per second.
     */
    final float touchSlop;

    final float minFlingVelocity;

    protected OnGestureListener listener;

    private boolean dragging;

    private VelocityTracker velocityTracker;

    public CupcakeGestureDetector(Context context)
    {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Reads the primary pointer; subclasses override this to follow a chosen finger.
     */
    float getActiveX(MotionEvent ev)
    {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev)
    {
        return ev.getY();
    }

    @Override
    public boolean isScaling()
    {
        return false;
    }

    @Override
    public boolean isDragging()
    {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The raw action is compared without masking, so only plain down, move, up and cancel
        // reach a case, and every event still returns true.
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            velocityTracker = VelocityTracker.obtain();
            if (null != velocityTracker)
            {
                velocityTracker.addMovement(ev);
            }
            else
            {
            	LoggerProvider.getLogger().info("CupcakeGestureDetector", "Velocity tracker is null");
            }

            lastX = getActiveX(ev);
            lastY = getActiveY(ev);
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE:
        {
            final float x = getActiveX(ev);
            final float y = getActiveY(ev);
            final float dx = x - lastX, dy = y - lastY;

            // Until the drag starts, lastX/lastY stay at the down point, so the slop is measured
            // from there. For example, with a slop of 8 a move of dx 6, dy 8 has length 10, starts
            // the drag, and the first onDrag delivers (6, 8).
            if (!dragging)
            {
                // Use Pythagoras to see if drag length is larger than
                // touch slop
                dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
            }

            if (dragging)
            {
                listener.onDrag(dx, dy);
                lastX = x;
                lastY = y;

                // Only moves made while dragging reach the tracker, so motion inside the slop does
                // not count toward fling velocity.
                if (null != velocityTracker)
                {
                    velocityTracker.addMovement(ev);
                }
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL:
            // Recycle Velocity Tracker
            if (null != velocityTracker)
            {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;

        case MotionEvent.ACTION_UP:
            if (dragging)
            {
                if (null != velocityTracker)
                {
                    lastX = getActiveX(ev);
                    lastY = getActiveY(ev);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    // If the velocity is greater than minVelocity, perform a fling
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity)
                    {
                        // A fling needs either axis to reach the minimum; e.g. vX -300 and vY 50
                        // against a minimum of 100 gives max(300, 50) = 300, so it flings. The
                        // velocities are negated before they are passed on.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
            }

            // Recycle Velocity Tracker
            if (null != velocityTracker)
            {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            break;
        }

        // Every event is reported as consumed.
        return true;
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener)
    {
        // Must be set before events arrive, because onDrag and onFling are called without a null
        // check.
        this.listener = listener;
    }

}
