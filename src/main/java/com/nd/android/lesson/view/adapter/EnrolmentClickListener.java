/*
 * Click handler for one enrolment row; when clicked it reads the course at its stored position
 * from the adapter's list and hands it to the adapter's listener.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.nd.android.lesson.model.EnrolmentsCourse;

class EnrolmentClickListener implements View.OnClickListener {
    final int position;
    final EnrolmentsAdapter adapter;

    EnrolmentClickListener(EnrolmentsAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onEnrolmentClick(adapter.courses.get(position));
    }
}
