/*
 * One-shot layout listener that places the not-pass indicator at 80% of the time progress bar's
 * measured width, then unregisters itself.
 */
package com.up91.android.exercise.view.fragment;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class PopupMarginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    PopupMarginLayoutListener(RaceFragmentDialog owner) {
        this.owner = owner;
    }

    final RaceFragmentDialog owner;

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.notPassIndicator.getLayoutParams();
        // Integer math multiplies first: a 500 px bar gives a 400 px left margin.
        params.setMargins(owner.timeProgressBar.getWidth() * 80 / 100, 0, 0, 0);
        owner.notPassIndicator.setLayoutParams(params);
        ViewTreeObserver observer = owner.timeProgressBar.getViewTreeObserver();
        observer.removeGlobalOnLayoutListener(this);
    }
}
