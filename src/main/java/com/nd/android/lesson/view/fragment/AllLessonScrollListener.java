/*
 * Scroll listener for the all-lessons list that forwards each vertical delta to the fragment's
 * header and enables pull-to-refresh only while the first item is visible.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v7.widget.RecyclerView;

class AllLessonScrollListener extends RecyclerView.OnScrollListener {
    final AllLessonFragment fragment;

    AllLessonScrollListener(AllLessonFragment allLessonFragment) {
        fragment = allLessonFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.scrollHeader(dy);

        // A first visible position of 0 means the list is at its top, so refresh is offered only
        // there.
        if (fragment.layoutManager.findFirstVisibleItemPosition() == 0)
            fragment.refreshLayout.setEnabled(true);
        else
            fragment.refreshLayout.setEnabled(false);
    }
}
