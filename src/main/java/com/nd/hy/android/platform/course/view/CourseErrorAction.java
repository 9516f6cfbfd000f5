/*
 * Rx error callback for course info loading: it logs the failure, shows its message in a short
 * toast, and passes it to the activity wrapped in a new Exception.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;
import android.widget.Toast;

import rx.functions.Action1;

/**
 * 课程数据加载错误
 */
class CourseErrorAction implements Action1 {

    final CourseStudyActivity activity;

    CourseErrorAction(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable) throwable);
    }


    public void handleError(Throwable throwable) {
        Log.e("CourseStudy", "getCourseInfo()", throwable);
        Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        activity.onCourseError(new Exception(throwable));
    }
}
