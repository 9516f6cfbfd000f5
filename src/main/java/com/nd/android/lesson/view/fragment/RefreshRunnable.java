package com.nd.android.lesson.view.fragment;

class RefreshRunnable
        implements Runnable {
    final AllLessonFragment fragment;
    final boolean refreshing;

    RefreshRunnable(AllLessonFragment allLessonFragment, boolean flag) {
        fragment = allLessonFragment;
        refreshing = flag;
    }

    @Override
    public void run() {
        if (fragment.refreshLayout != null)
            fragment.refreshLayout.setRefreshing(refreshing);
    }
}
