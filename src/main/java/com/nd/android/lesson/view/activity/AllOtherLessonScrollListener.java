/*
 * Triggers loading of more courses when the list nears its end during a scroll with positive dy.
 */
package com.nd.android.lesson.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class AllOtherLessonScrollListener extends RecyclerView.OnScrollListener {
    final AllOtherLessonActivity activity;

    AllOtherLessonScrollListener(AllOtherLessonActivity allOtherLessonActivity) {
        activity = allOtherLessonActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = activity.recyclerView.getLayoutManager().getItemCount();
        int lastVisiableItem = ((LinearLayoutManager)activity.recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        // 只有向上滑动才加载更多
        if (lastVisiableItem >= totalItemCount - 10 && dy > 0) {
            activity.loadCourses(true);
        }
    }
}
