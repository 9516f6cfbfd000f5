/*
 * Touch listener set on each live section holder's root. It returns true whether or not the header
 * view is still alive, so the event is consumed there in every case.
 */
package com.nd.android.lesson.view.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Description :把触摸事件转发给 headerView
 */
class HeaderTouchListener implements View.OnTouchListener {

    final CourseListAdapter.LiveCourseHolder holder;

    final CourseListAdapter owner;

    HeaderTouchListener(CourseListAdapter.LiveCourseHolder holder, CourseListAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The weak reference may already be cleared, in which case get returns null and the event
        // is dropped.
        View headView = owner.headerView.get();
        if (headView != null) {
            headView.dispatchTouchEvent(event);
        }
        return true;
    }

}
