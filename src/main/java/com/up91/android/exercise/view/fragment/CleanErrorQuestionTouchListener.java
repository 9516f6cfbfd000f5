/*
 * Marks the error question dialog as dragging when a touch is released more than 100 pixels to the
 * left of where it started. The flag is cleared on every event, so it stays true only from that
 * release until the next touch event. Example: a start at 400 and a release at 250 give 150, so
 * isDragging becomes true.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class CleanErrorQuestionTouchListener implements View.OnTouchListener {

    final CleanErrorQuestionDialog dialog;
    CleanErrorQuestionTouchListener(CleanErrorQuestionDialog dialog) {
        this.dialog = dialog;
    }
   
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.isDragging = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dialog.swipeStartX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // swipeStartX is -1 after each release, so a move that arrives without a press
                // still gets a start point.
                if (dialog.swipeStartX <= 0) {
                    dialog.swipeStartX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                dialog.lastX = event.getX();
                if (dialog.swipeStartX - dialog.lastX > 100.0F) {
                    dialog.isDragging = true;
                }
                dialog.swipeStartX = -1;
                break;
        }
        return false;
    }
}
