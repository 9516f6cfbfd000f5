/*
 * Click handler for the load-more row; each click calls the adapter's loadMore, which replaces the
 * marker row with the remaining schedules.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final LiveScheduleAdapter.LoadMoreViewHolder holder;
    final LiveScheduleAdapter adapter;

    LoadMoreClickListener(LiveScheduleAdapter.LoadMoreViewHolder holder, LiveScheduleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.loadMore();
    }
}
