/*
 * Scroll listener that asks HasSignUpLessonFragment for the next page once a downward scroll nears
 * the end of the list.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final HasSignUpLessonFragment fragment;

    LoadMoreScrollListener(HasSignUpLessonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = this.fragment.recyclerView.getLayoutManager();

        // Loads the next page when scrolling down near the end of the list.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // With 20 items, a last visible position of 15 or more (20 - 5) triggers a load, and dy >
        // 0 excludes upward scrolls. loadPage(true) runs on every scroll event that qualifies.
        if (linearLayoutManager.findLastVisibleItemPosition() >= -5 + layoutManager.getItemCount() && dy > 0)
            this.fragment.loadPage(true);
    }
}
