/*
 * Scroll listener that asks the comment fragment for more comments as the list nears its end.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CourseCommentScrollListener extends RecyclerView.OnScrollListener {
    final CourseCommentFragment fragment;

    CourseCommentScrollListener(CourseCommentFragment courseCommentFragment) {
        fragment = courseCommentFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
        // Loading starts once the last visible item is within the final three and only while
        // scrolling down (dy > 0); with 20 items, position 17 or later triggers it. The layout
        // manager must be a LinearLayoutManager.
        if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 3) {
            if (dy <= 0) {
                return;
            }
            fragment.loadComments(true);
            return;
        }
    }
}
