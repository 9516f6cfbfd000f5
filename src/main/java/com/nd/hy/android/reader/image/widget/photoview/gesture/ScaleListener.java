/*
 * Bridges the platform ScaleGestureDetector to the owning FroyoGestureDetector's listener,
 * forwarding each valid scale step with its focus point.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{

    final FroyoGestureDetector gestureDetector;

    ScaleListener(FroyoGestureDetector gestureDetector)
    {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        float scaleFactor = detector.getScaleFactor();

        // Returning false for a NaN or infinite factor skips the callback; the platform detector
        // then keeps accumulating until a step is handled.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
        {
            return false;
        }

        gestureDetector.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // Accepting every begin lets each pinch run.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }
}
