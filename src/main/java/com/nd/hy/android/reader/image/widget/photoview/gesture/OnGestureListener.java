/*
 * Receives drag deltas, a fling's start point and velocity, and scale steps with their focus
 * point.
 */
package com.nd.hy.android.reader.image.widget.photoview.gesture;

public interface OnGestureListener
{

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
