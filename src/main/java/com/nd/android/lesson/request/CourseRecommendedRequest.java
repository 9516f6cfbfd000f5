/*
 * Stateless frame action: execute asks the shared app client's API for the recent live schedules,
 * always passing 1, and returns that list unchanged.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.util.ArrayList;

/**
 * 获取近期的直播课程表: the live classes that have not ended, by begin time.
 */
public class CourseRecommendedRequest implements FrameAction<ArrayList<LiveCourseSchedules>> {

    public CourseRecommendedRequest() {
    }

    @Override
    public ArrayList<LiveCourseSchedules> execute() throws Exception {
        return AppClient.INSTANCE.getApi().getRecentLiveCourseSchedules(1);
    }
}
