/*
 * Scroll listener for the consumption details list. It moves the balance view by each vertical
 * scroll step and asks for the next page of details when the user scrolls down near the end.
 */
package com.nd.android.lesson.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * {@link ConsumptionDetailsActivity}
 */
class ConsumptionDetailsScrollListener extends RecyclerView.OnScrollListener {

    final ConsumptionDetailsActivity activity;

    ConsumptionDetailsScrollListener(ConsumptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.scrollBalanceBy(dy);
        RecyclerView.LayoutManager manager = activity.recyclerView.getLayoutManager();
        int lastVisibleItem = ((LinearLayoutManager) manager)
            .findLastVisibleItemPosition();
        int totalItemCount = manager.getItemCount();
        // Loads more once the last visible position is within ten of the item count. For example,
        // with 40 items a last visible position of 30 qualifies. The dy > 0 check means upward
        // scrolls and zero-delta layout callbacks never request a page.
        if (lastVisibleItem >= totalItemCount - 10) {
            if (dy > 0) {
                activity.loadDetails(true);
            }
        }
    }
}
