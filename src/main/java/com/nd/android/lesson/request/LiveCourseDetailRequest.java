/*
 * Frame action holding a live course id, kept as a string unlike the numeric id of
 * CourseDetailRequest, plus the nick-name flag; execute passes both to the course service and
 * returns its detail.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取直播课详情, with the user's nick name when withNickName is set
 */
public class LiveCourseDetailRequest implements FrameAction<LiveCourseDetail> {

    private final String liveCourseId;
    private final boolean withNickName;

    public LiveCourseDetailRequest(String liveCourseId, boolean withNickName) {
        this.liveCourseId = liveCourseId;
        this.withNickName = withNickName;
    }

    @Override
    public LiveCourseDetail execute() throws Exception {
        return CourseService.getLiveCourseDetail(liveCourseId, withNickName);
    }
}
