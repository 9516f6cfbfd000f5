/*
 * Reads a press and a release on the question view and, for a mainly vertical gesture, shows or
 * hides the group panel and the show button through the fragment. The start and end points are
 * stored on the fragment itself, so a press must come before the release for the comparison to
 * mean anything.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class BaseRaceQuestionTouchListener implements View.OnTouchListener {

    final BaseRaceQuestionFragment fragment;
    BaseRaceQuestionTouchListener(BaseRaceQuestionFragment fragment) {
        this.fragment = fragment;
    }
   
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.touchStartX = event.getX();
                fragment.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                fragment.touchX = event.getX();
                fragment.touchY = event.getY();
                // A horizontal movement of more than 200 pixels in either direction takes no
                // action. Example: press at x 100 and release at x 350 give 250, so neither toggle
                // runs.
                if (Math.abs(fragment.touchStartX - fragment.touchX) > 200.0F) {
                    // 左右滑动
                } else {
                    // 上下滑动
                    if (fragment.touchStartY - fragment.touchY > 0) {
                        // 向上滑动
                        fragment.toggleGroupPanel(false);
                        fragment.toggleShowButton(true);
                    } else if (fragment.touchStartY - fragment.touchY < 0) {
                        // 向下滑动
                        fragment.toggleGroupPanel(true);
                        fragment.toggleShowButton(false);
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view still receives it.
        return false;
    }

}
