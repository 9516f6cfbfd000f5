/*
 * Renders the loaded offline courses into OffLineCourseFragment's shared courses list and toggles
 * the no-data view.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.android.lesson.model.EnrolmentsCourse;

import java.util.List;

import rx.functions.Action1;

class OffLineCourseListAction implements Action1<List<EnrolmentsCourse>> {

    final OffLineCourseFragment fragment;

    OffLineCourseListAction(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(List<EnrolmentsCourse> courses) {
        showCourses(courses);
    }

    public void showCourses(List<EnrolmentsCourse> courses) {
        // Clearing first means a null or empty result leaves the list empty rather than showing
        // earlier courses.
        fragment.courses.clear();
        if (courses != null && courses.size() > 0) {
            fragment.mRlNoData.setVisibility(View.GONE);
            fragment.courses.addAll(courses);
        }else{
            fragment.mRlNoData.setVisibility(View.VISIBLE);
        }
        // The adapter is notified in both branches, since the list was cleared either way.
        fragment.courseAdapter.notifyDataSetChanged();
    }
}
