/*
 * Handles page changes of the question pager: each selection updates the fragment's current
 * position and favourite background, and a finished drag on the last question can trigger the
 * end-of-questions step. That check combines the last scrolled position, the previous scroll state
 * and the isSwipeLeft flag set by the touch listener.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.view.ViewPager;
import com.up91.android.exercise.R;


class RaceQuestionPageChangeListener implements ViewPager.OnPageChangeListener {
    final BaseRaceExerciseFragment fragment;
    int scrollPosition;
    int scrollState;

    RaceQuestionPageChangeListener(BaseRaceExerciseFragment fragment) {
        this.fragment = fragment;
        // -1 matches no page and no scroll state, so the check cannot pass before the first
        // scroll.
        this.scrollState = -1;
        this.scrollPosition = -1;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.scrollPosition = position;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        this.fragment.currentPosition = position;
        this.fragment.setFavouriteBg();
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        // Swiping past the last question either ends the explanation or opens the answer card
        if (this.scrollPosition == this.fragment.questionIds.size() - 1 && state == ViewPager.SCROLL_STATE_IDLE && this.scrollState == ViewPager.SCROLL_STATE_DRAGGING && this.fragment.isSwipeLeft) {
            if (this.fragment.exercise.getExerciseType().isExplain()) {
                this.fragment.showMessage(this.fragment.getString(R.string.end_of_question));
            } else {
                this.fragment.showAnswerCard();
            }
        }
        // Saved after the check so the test compares the new state with the one before it, which
        // means only a drag that goes straight to IDLE, with no settling, qualifies.
        this.scrollState = state;
    }
}
