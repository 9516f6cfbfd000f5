/*
 * Scroll listener for the course info list that moves the header on every scroll and, when no load
 * is running, requests more evaluations near the list end.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CourseInfoScrollListener extends RecyclerView.OnScrollListener {
    final CourseInfoFragment fragment;

    CourseInfoScrollListener(CourseInfoFragment courseInfoFragment) {
        fragment = courseInfoFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);
        fragment.updateHeaderScroll(dy);
        if (!fragment.loadingMore) {
            RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
            // The threshold is ten items from the end; with 50 items, position 40 triggers it.
            // Upward or zero scrolls (dy <= 0) never trigger it, and the loadingMore check keeps
            // repeated requests from starting.
            if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 10) {
                if (dy <= 0) {
                    return;
                }

                fragment.loadMoreEvaluates();
            }
        }
    }
}
