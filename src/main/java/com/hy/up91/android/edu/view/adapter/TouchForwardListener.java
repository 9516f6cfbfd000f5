/*
 * Redirects every touch on a question row to the view held in
 * RefreshQuestionRecycleViewAdapter.headerViewRef, when that view is present, and reports the
 * touch as consumed.
 */
package com.hy.up91.android.edu.view.adapter;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener {
    final RefreshQuestionRecycleViewAdapter.ViewHolder holder;
    final RefreshQuestionRecycleViewAdapter adapter;

    TouchForwardListener(RefreshQuestionRecycleViewAdapter.ViewHolder holder, RefreshQuestionRecycleViewAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View view = RefreshQuestionRecycleViewAdapter.headerViewRef.get();
        if (view != null) {
            view.dispatchTouchEvent(event);
        }
        // Returning true even without a header keeps the row from handling the event itself.
        return true;
    }
}
