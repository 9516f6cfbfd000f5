/*
 * Adds pinch scaling on top of multi-pointer dragging. A ScaleGestureDetector sees each event
 * before the inherited drag handling, and its ScaleListener forwards scale steps to the same
 * OnGestureListener. isScaling reports whether that detector is mid-gesture.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends EclairGestureDetector
{

    protected final ScaleGestureDetector scaleDetector;

    public FroyoGestureDetector(Context context)
    {
        super(context);

        ScaleListener scaleListener = new ScaleListener(this);

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling()
    {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Fed first so the scale state is current when the drag logic runs; both handlers see
        // every event.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
