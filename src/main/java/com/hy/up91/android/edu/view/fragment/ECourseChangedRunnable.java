/*
 * Posts an eCourseChanged event carrying courseId, but only while LeftDrawerFragment is visible.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.commons.bus.EventBus;

class ECourseChangedRunnable implements Runnable {

    final LeftDrawerFragment fragment;
    final int courseId;

    ECourseChangedRunnable(LeftDrawerFragment fragment, int courseId) {
        this.fragment = fragment;
        this.courseId = courseId;
    }

    @Override
    public void run() {
        // Visibility is checked when the runnable executes, so the event is dropped if the drawer
        // is not visible at that moment.
        if (fragment.isVisible()) {
            EventBus.post("eCourseChanged", courseId);
        }
    }
}
