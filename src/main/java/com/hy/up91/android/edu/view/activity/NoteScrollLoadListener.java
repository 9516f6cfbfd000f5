/*
 * Paging by scroll for the note list: on a downward scroll near the end, it asks the note activity
 * for more data.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class NoteScrollLoadListener extends RecyclerView.OnScrollListener {

    final MyNoteActivity activity;
    NoteScrollLoadListener(MyNoteActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //避免在刷新时再次加载
        if (activity.srlMyNote.isRefreshing())
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity.mRecyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // Loading starts when the last visible item is within three of the end during a downward
        // scroll. With 20 items, position 17 or later triggers it, and the check runs again on
        // each such scroll event.
        if (lastVisibleItem >= totalItemCount - 3 && dy > 0) {
            activity.queryToServer(true);
        }
    }
}
