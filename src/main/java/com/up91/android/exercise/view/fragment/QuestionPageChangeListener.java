/*
 * Tracks question-pager movement for an exercise fragment. It sets the slide direction for the
 * last loaded page, prefetches questions near the end, and keeps the owner's position, favourite
 * icon and header timer current. It also handles a drag that settles on the end page. It keeps the
 * last scroll position and state itself, because the end checks compare the previous and the new
 * state.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.up91.android.exercise.R;
import com.up91.android.exercise.view.activity.MyNoteExerciseActivity;

class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {
    QuestionPageChangeListener(BaseExerciseFragment owner) {
        this.owner = owner;
        // -1 means no scroll state or position has been seen yet.
        lastScrollState = -1;
        scrollPosition = -1;
    }

    int lastScrollState;
    final BaseExerciseFragment owner;
    int scrollPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == owner.questionIds.size() - 1 &&
                !(owner.getActivity() instanceof MyNoteExerciseActivity)) {
            // The last loaded page uses slide direction 1, except inside MyNoteExerciseActivity;
            // every other page uses 2.
            owner.viewPager.setSlideDirection(1);
        } else {
            owner.viewPager.setSlideDirection(2);
        }

        // Prefetch fires only when exactly ten pages remain: with 30 ids, selecting position 20
        // triggers it.
        if (owner.questionIds.size() - position == 10) {
            owner.loadMoreQuestions();
        }

        if (position < owner.questionIds.size()) {
            owner.currentPosition = position;
            owner.setFavouriteBg();
            owner.setTvHeaderTimer();
        } else {
            // A position beyond the loaded ids snaps back to the last loaded page.
            owner.viewPager.setCurrentItem(owner.questionIds.size() - 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (scrollPosition == owner.totalCount - 1
                && state == ViewPager.SCROLL_STATE_IDLE /*在到达最后一页之前有滑动*/
                && lastScrollState == ViewPager.SCROLL_STATE_DRAGGING
                && owner.isSwipeLeft) {
            if (owner.bottomView.getVisibility() == View.VISIBLE) {
                // The drag settled on the last of totalCount questions after a left swipe: the
                // answer card opens if the bottom view is visible.
                owner.showAnswerCard();
            } else {
                if (owner.getActivity() instanceof MyNoteExerciseActivity) {
                    owner.showToast(owner.getString(R.string.end_of_question));
                }
            }
        } else if (scrollPosition == owner.questionIds.size() - 1
                && scrollPosition != owner.totalCount - 1
                && state == ViewPager.SCROLL_STATE_IDLE
                && lastScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            // The drag settled on the last loaded page while totalCount says more exist, so the
            // next batch is fetched and the loader is shown.
            owner.loadMoreQuestions();
            owner.loader.show();
        }
        // Stored after the checks so the next call compares against this state.
        lastScrollState = state;
    }
}
