package com.nd.hy.android.reader.image.widget;

import android.view.ViewTreeObserver;

/**
 * Works out the pager's tap edges once it has been laid out, then stops listening; the pager adds
 * a new one whenever its size may change.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HackyViewPager pager;

    GlobalLayoutListener( HackyViewPager pager ) {
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout() {
        pager.updateEdges();
        pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
