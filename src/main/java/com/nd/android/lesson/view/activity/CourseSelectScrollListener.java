/*
 * Scroll listener for the course list that requests the next page of courses when the user scrolls
 * down close to the end.
 */
package com.nd.android.lesson.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 带滚动监听的 {@link CourseSelectActivity}
 */
class CourseSelectScrollListener extends RecyclerView.OnScrollListener {

    final CourseSelectActivity activity;

    CourseSelectScrollListener(CourseSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = activity.recyclerView.getLayoutManager();
        int lastVisibleItemPosition =
            ((LinearLayoutManager) manager)
            .findLastVisibleItemPosition();
        int totalItemCount = manager.getItemCount();
        // 还有10条数据时，就开始滚动加载下一页
        if (lastVisibleItemPosition >= totalItemCount - 10) {
            if (dy > 0) {
                activity.loadCourses(true);
            }
        }
    }
}
