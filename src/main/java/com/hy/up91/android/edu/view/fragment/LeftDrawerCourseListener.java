package com.hy.up91.android.edu.view.fragment;

import com.nd.hy.android.hermes.assist.listener.StringListListener;

import java.util.List;

class LeftDrawerCourseListener implements StringListListener {

    final LeftDrawerFragment$11 listener;

    LeftDrawerCourseListener(LeftDrawerFragment$11 listener) {
        this.listener = listener;
    }

    /**
     * Additions and removals both call refreshCourses with only the changed ids, not the full
     * list.
     */
    @Override
    public void onItemsAdded(List<String> courseIds) {
        listener.fragment.refreshCourses(courseIds);
    }

    @Override
    public void onItemsRemoved(List<String> courseIds) {
        listener.fragment.refreshCourses(courseIds);
    }
}
