/*
 * Receives the marked course list from the deferred load and copies it into the fragment's adapter
 * data.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.hy.android.hermes.assist.util.AssistUtils;

import java.util.List;

import rx.functions.Action1;

class UpdateCoursesAction implements Action1<List<EnrolmentsCourse>> {
    final EnrolledCoursesCallback owner;

    UpdateCoursesAction(EnrolledCoursesCallback callback) {
        this.owner = callback;
    }

    @Override
    public void call(List<EnrolmentsCourse> enrolmentsCourses) {
        updateCourses(enrolmentsCourses);
    }

    public void updateCourses(List<EnrolmentsCourse> enrolmentsCourses) {
        // Clear followed by addAll keeps the same courses list instance while making its contents
        // match the new result exactly.
        this.owner.fragment.courses.clear();
        this.owner.fragment.courses.addAll(enrolmentsCourses);
        // Offline mode follows connectivity at the moment of the update, not at the moment of the
        // request.
        boolean offline = !AssistUtils.isNetworkConnected(this.owner.fragment.getActivity());
        this.owner.fragment.adapter.setOfflineMode(offline);
        this.owner.fragment.adapter.notifyDataSetChanged();
    }
}
