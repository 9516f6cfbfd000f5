/*
 * Turns vertical swipes on a question page into group-panel changes. The down position is
 * recorded; on release, an upward swipe hides the panel and a downward one shows it. Returning
 * false leaves the event to the view.
 */
package com.up91.android.exercise.view.fragment;

import android.view.MotionEvent;
import android.view.View;

class QuestionSwipeTouchListener implements View.OnTouchListener {
    QuestionSwipeTouchListener(BaseQuestionFragment owner) {
        this.owner = owner;
    }

    final BaseQuestionFragment owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.touchDownX = event.getX();
                owner.touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                owner.touchX = event.getX();
                owner.touchY = event.getY();
                // A release more than 200 px away horizontally is ignored: down at x=50 and up at
                // x=300 differ by 250. Equal Y values change nothing.
                if (Math.abs(owner.touchDownX - owner.touchX) > 200) {
                    break;
                }
                if (owner.touchDownY - owner.touchY > 0) { // 上滑
                    owner.toggleGroupPanel(false);
                    owner.fadeShowGroupButton(true);
                } else if (owner.touchDownY - owner.touchY < 0) { // 下滑
                    owner.toggleGroupPanel(true);
                    owner.setShowGroupButtonVisible(false);
                }
                break;
        }
        return false;
    }
}
