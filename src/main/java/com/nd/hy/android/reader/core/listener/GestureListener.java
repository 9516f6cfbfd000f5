/*
 * Receives single-tap-up gestures together with the originating MotionEvent.
 */
package com.nd.hy.android.reader.core.listener;

import android.view.MotionEvent;

public interface GestureListener {

    void onGestureSingleTapUp(MotionEvent e);
}
