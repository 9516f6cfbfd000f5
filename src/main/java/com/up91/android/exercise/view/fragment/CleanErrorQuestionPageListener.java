/*
 * Keeps the dialog's current index and favourite icon in step with the selected page. It also
 * shows an end-of-questions toast when a swipe on the last page does not move anywhere.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.view.ViewPager;

import com.up91.android.exercise.R;

class CleanErrorQuestionPageListener implements ViewPager.OnPageChangeListener {

    final CleanErrorQuestionDialog dialog;
    private int scrollState;
    private int position;
    
    CleanErrorQuestionPageListener(CleanErrorQuestionDialog dialog){
        this.dialog = dialog;
        // A value of -1 marks that no scroll state or scroll position has arrived yet.
        scrollState = -1;
        position = -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        this.position  = position;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.currentIndex = position;
        dialog.refreshFavouriteIcon();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example with 5 questions: the toast appears when the last scrolled position is 4, the
        // state goes from dragging straight to idle, and the touch listener has set isDragging.
        if (position == (dialog.questionIds.size() - 1) && state == ViewPager.SCROLL_STATE_IDLE && scrollState == ViewPager.SCROLL_STATE_DRAGGING && dialog.isDragging) {
            dialog.showToast(dialog.getString(R.string.end_of_question));
        }
        scrollState = state;
    }
   
}
