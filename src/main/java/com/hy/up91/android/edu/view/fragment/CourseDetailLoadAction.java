/*
 * Runs once it is known whether the user has the live class's course open. It hides the fragment's
 * progress bar, then either launches study of that course or opens its detail page, passing the id
 * and title as extras.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;

import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;

import rx.functions.Action1;

/**
 * The live class's course: study when the user has it open, else its detail.
 */
class CourseDetailLoadAction implements Action1<Boolean> {

    final RefreshQuestionFragment fragment;

    CourseDetailLoadAction(RefreshQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Boolean opened) {
        // The bar is hidden first, so it clears on both branches.
        fragment.pbLoading.hide();
        long courseId = fragment.liveSchedule.getCourseId();
        String title = fragment.liveSchedule.getTitle();
        // Boolean.TRUE.equals treats a null value as not opened, so a null goes to the detail page
        // instead of failing when unboxed.
        if (Boolean.TRUE.equals(opened)) {
            CourseStudyLauncher.start(fragment.getActivity(), courseId, title, null, null);
        } else {
            Intent intent = new Intent(fragment.getActivity(), CourseDetailActivity.class);
            intent.putExtra("COURSE_ID", courseId);
            intent.putExtra("COURSE_TITLE", title);
            fragment.startActivity(intent);
        }
    }
}
