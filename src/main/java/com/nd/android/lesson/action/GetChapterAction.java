/*
 * Fetches the chapter catalogue of one course by its id through CourseService, and returns it
 * unchanged.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取课程目录
 */
public class GetChapterAction implements FrameAction<Chapter> {

    private final long courseId;

    public GetChapterAction(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public Chapter execute() throws Exception {
        return CourseService.getChapter(courseId);
    }
}
