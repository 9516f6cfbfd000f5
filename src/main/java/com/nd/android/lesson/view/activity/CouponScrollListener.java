/*
 * Scroll listener for the coupon list. It fetches the next page once the user scrolls down near
 * the end, and picks which request to send from the activity's state.
 */
package com.nd.android.lesson.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CouponScrollListener extends RecyclerView.OnScrollListener {

    final CouponActivity activity;

    CouponScrollListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = activity.couponList.getLayoutManager();
        int lastVisibleItem = ((LinearLayoutManager) manager)
            .findLastVisibleItemPosition();
        int totalItemCount = manager.getItemCount();
        // Fires when the last visible position is within ten of the item count and the scroll
        // moved down. fromPayPage selects loadUsableCoupons. Otherwise the loading flag chooses
        // requestCoupons when set and requestAllCoupons when not.
        if (lastVisibleItem >= totalItemCount - 10) {
            if (dy > 0) {
                if (activity.fromPayPage) {
                    activity.loadUsableCoupons(true);
                } else {
                    if (activity.loading) {
                        activity.requestCoupons(true);
                    } else {
                        activity.requestAllCoupons(true);
                    }
                }
            }
        }
    }
}
