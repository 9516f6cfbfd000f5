/*
 * Passes touches on CourseDetailAdapter's void header row on to the adapter's headerView,
 * translated into that view's own coordinates.
 */
package com.nd.android.lesson.view.adapter;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchForwarder implements View.OnTouchListener {

    final CourseDetailAdapter.VoidHeaderHolder holder;
    final CourseDetailAdapter adapter;

    HeaderTouchForwarder(CourseDetailAdapter.VoidHeaderHolder holder, CourseDetailAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw screen coordinates, so they can be compared with getLocationOnScreen.
        final float x = motionEvent.getRawX();
        final float y = motionEvent.getRawY();
        if (adapter.headerView != null) {
            int[] headerViewLt = new int[2];
            adapter.headerView.getLocationOnScreen(headerViewLt);
            float headerViewLeft = headerViewLt[0];
            float headerViewTop = headerViewLt[1];
            int headerViewWidth = adapter.headerView.getWidth();
            int headerViewHeight = adapter.headerView.getHeight();
            // Strict bounds: with the header at screen (0,200) and 1080×600 in size, raw (500,300)
            // becomes local (500,100), and points on the edge are not forwarded.
            if (x > headerViewLeft && x < headerViewLeft + headerViewWidth && y > headerViewTop && y < headerViewTop + headerViewHeight) {
                motionEvent.setLocation(x-headerViewLeft,y - headerViewTop);
                adapter.headerView.dispatchTouchEvent(motionEvent);
            }

        }
        // Returning true consumes every touch on the row, whether or not it was forwarded.
        return true;
    }
}
