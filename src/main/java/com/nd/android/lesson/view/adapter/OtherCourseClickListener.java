/*
 * Forwards a click on a card in the course strip to the adapter's callback with the course at the
 * captured position, looked up in the adapter's possibly truncated list.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.CourseRecommended;

class OtherCourseClickListener implements View.OnClickListener {
    final OtherCourseAdapter outer;
    private final int position;

    OtherCourseClickListener(OtherCourseAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.listener.onCourseClick(outer.courses.get(position));
    }
}
