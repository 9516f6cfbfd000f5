/*
 * App bar offset listener that turns the owning fragment's pull-to-refresh on only while the bar
 * is fully expanded.
 */
package com.nd.hy.android.platform.course.view.base;

import android.support.design.widget.AppBarLayout;

class OffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final BaseCourseFragment fragment;

    OffsetListener(BaseCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (fragment.isSwipeRefreshEnabled()) {
            // Offset 0 means fully expanded; for example, -40 while the bar collapses disables
            // refresh, and a return to 0 re-enables it.
            if (verticalOffset == 0) {
                fragment.swipeRefreshLayout.setEnabled(true);
            } else {
                fragment.swipeRefreshLayout.setEnabled(false);
            }
        }
    }

}
