/*
 * Decides which of HasSignUpLessonFragment's layouts to show once the enrolled-course list
 * arrives. A non-empty list reveals the swipe-refresh list, then a deferred Observable marks
 * offline courses and passes the result to UpdateCoursesAction, with LoadErrorAction receiving any
 * error.
 */
package com.nd.android.lesson.view.fragment;

import android.view.View;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.frame.data.ResultCallback;

import java.util.List;

import rx.Observable;

class EnrolledCoursesCallback implements ResultCallback<List<EnrolmentsCourse>> {

    final HasSignUpLessonFragment fragment;

    EnrolledCoursesCallback(HasSignUpLessonFragment hasSignUpLessonFragment) {
        this.fragment = hasSignUpLessonFragment;
    }

    @Override
    public void onResult(List<EnrolmentsCourse> enrolmentsCourses) {
        if (enrolmentsCourses != null) {
            if (!enrolmentsCourses.isEmpty()) {
                this.fragment.emptyLayout.setVisibility(View.GONE);
                this.fragment.networkFailLayout.setVisibility(View.GONE);
                this.fragment.loadFailLayout.setVisibility(View.GONE);
                this.fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                LoadCoursesFunc loadCoursesFunc = new LoadCoursesFunc(this, enrolmentsCourses);

                // Defer runs markOfflineCourses only when subscribed; no scheduler is set here, so
                // that work runs on the calling thread.
                Observable.defer(loadCoursesFunc).subscribe(new UpdateCoursesAction(this), new LoadErrorAction(this));
            } else if (!AssistUtils
                .isNetworkConnected(this.fragment.getActivity())) {
                this.fragment.networkFailLayout.setVisibility(View.VISIBLE);
                this.fragment.swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }
}
