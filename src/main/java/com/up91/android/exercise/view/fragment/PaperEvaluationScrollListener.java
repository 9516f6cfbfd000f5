/*
 * Passes each scroll change of the observable scroll view to the paper evaluation fragment as the
 * new vertical offset. The first-scroll and dragging flags, and the down, up and cancel motion
 * events, are ignored.
 */
package com.up91.android.exercise.view.fragment;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

class PaperEvaluationScrollListener implements ObservableScrollViewCallbacks {
    @Override
    public void onScrollChanged(int ty, boolean firstScroll, boolean dragging) {
        fragment.updateScrollOffset(ty);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    PaperEvaluationScrollListener(final PaperEvaluationAnalysysFragment fragment) {
        this.fragment = fragment;
    }

    final PaperEvaluationAnalysysFragment fragment;
}
