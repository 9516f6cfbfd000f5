/*
 * Rx callback that stores newly loaded course info on the activity and refreshes the title unless
 * the screen is in single-resource mode. It then posts an after-refresh event on the bus and calls
 * the activity's course update hook.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import rx.functions.Action1;

/**
 * 课程数据监听
 */
class CourseInfoAction implements Action1<Object> {

    final CourseStudyActivity activity;

    CourseInfoAction(CourseStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object courseInfo) {
        handleCourseInfo((PlatformCourseInfo) courseInfo);

    }

    /**
     * 处理返回的课程信息
     */
    public void handleCourseInfo(PlatformCourseInfo courseInfo) {
        Log.d("CourseStudy", "catch new CourseInfo");
        activity.mCourseInfo = courseInfo;
        if (!activity.isSingleResourceMode()) {
            activity.setupTitle();
        }
        // mCourseInfo is assigned before this post, so bus subscribers that read the activity see
        // the new course info.
        EventBus.post("eAfterRefreshCourseInfo");
        activity.onCourseUpdate(activity.mCourseInfo);
    }
}
