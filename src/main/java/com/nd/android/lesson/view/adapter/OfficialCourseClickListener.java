/*
 * Forwards a click on an official-course cell to the adapter's callback with the course at the
 * position captured when the cell was bound. The course is read from the adapter's list at click
 * time, not at bind time.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.CourseRecommended;

class OfficialCourseClickListener implements View.OnClickListener {
    final OfficialCourseAdapter outer;
    private final int position;

    OfficialCourseClickListener(OfficialCourseAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's current list, so the index must still be valid in that list when the
        // click happens.
        outer.listener.onOfficialCourseClick(outer.courses.get(position));
    }
}
