/*
 * Click handler for a schedule row; when clicked it reads the item at its stored position, casts
 * it to a schedule and hands it to the adapter's listener.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.LiveCourseSchedules;

class LiveScheduleClickListener implements View.OnClickListener {
    final int position;
    final LiveScheduleAdapter adapter;

    LiveScheduleClickListener(LiveScheduleAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onScheduleClick((LiveCourseSchedules) adapter.items.get(position));
    }
}
