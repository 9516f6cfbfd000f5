/*
 * Marks a left swipe on the question pager. Every touch event clears isSwipeLeft, and a release
 * more than 100 px left of the pager's recorded down position sets it. Returning false leaves the
 * event to the pager.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    SwipeTouchListener(BaseExerciseFragment owner) {
        this.owner = owner;
    }

    final BaseExerciseFragment owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.isSwipeLeft = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                owner.touchX = event.getX();
                if (owner.viewPager.getDownX() - owner.touchX > 100) {
                    owner.isSwipeLeft = true;
                }
                break;
        }
        return false;
    }
}
