/*
 * Asks for more notes when the list is scrolled downward near its end, but not while the
 * pull-to-refresh indicator is active.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class NoteScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.refreshLayout.isRefreshing()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
        int lastVisibleItemPosition = ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // With 50 items, any downward scroll while the last visible index is 40 or higher calls
        // loadMoreOthers, once per scroll event in that range.
        int totalItemCount = layoutManager.getItemCount();
        // load more while scrolling down near the end of the list
        if (lastVisibleItemPosition >= totalItemCount - 10 && dy > 0) {
            fragment.loadMoreOthers();
        }
    }

    NoteScrollListener(final NoteFragment fragment) {
        this.fragment = fragment;
    }

    final NoteFragment fragment;
}
