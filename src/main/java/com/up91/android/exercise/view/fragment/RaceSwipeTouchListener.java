/*
 * Marks a left swipe of more than 100 pixels in the fragment's isSwipeLeft flag, which the page
 * change listener reads.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class RaceSwipeTouchListener implements View.OnTouchListener {
    final BaseRaceExerciseFragment fragment;

    RaceSwipeTouchListener(BaseRaceExerciseFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Reset on every event, so the flag is true only after a qualifying ACTION_UP; e.g. down
        // at x=400 and up at x=250 gives 150 > 100.
        this.fragment.isSwipeLeft = false;
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.fragment.downX = motionEvent.getX();
        } else if (action == MotionEvent.ACTION_UP) {
            this.fragment.upX = motionEvent.getX();
            if (this.fragment.downX - this.fragment.upX > 100.0f) {
                this.fragment.isSwipeLeft = true;
            }
            this.fragment.downX = -1.0f;
        } else if (action == MotionEvent.ACTION_MOVE && this.fragment.downX <= 0.0f) {
            this.fragment.downX = motionEvent.getX();
        }
        return false;
    }
}
