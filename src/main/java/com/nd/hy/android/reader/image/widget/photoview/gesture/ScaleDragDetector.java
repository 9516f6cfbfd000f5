/*
 * Common contract for the detectors: feed touch events, query drag or scale state, and set the
 * listener.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

import android.view.MotionEvent;

public interface ScaleDragDetector
{

    boolean isScaling();

    boolean isDragging();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);

}
