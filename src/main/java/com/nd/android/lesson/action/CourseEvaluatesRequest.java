package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.course.CourseEvaluateService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取课程评价的一页. Built with withoutOwn, it is the page of the comments tab: the user's own
 * rating is taken out of the page and, unless withoutOwn is set (a further page), put first.
 */
public class CourseEvaluatesRequest implements FrameAction<CourseEvaluates> {

    private final long courseId;
    private final int pageSize;
    private final int pageNo;
    private final boolean isSug;
    private final Boolean withoutOwn;

    public CourseEvaluatesRequest(long courseId, int pageSize, int pageNo, boolean isSug) {
        this.courseId = courseId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.isSug = isSug;
        this.withoutOwn = null;
    }

    public CourseEvaluatesRequest(long courseId, int pageSize, int pageNo, boolean isSug, boolean withoutOwn) {
        this.courseId = courseId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.isSug = isSug;
        this.withoutOwn = withoutOwn;
    }

    @Override
    public CourseEvaluates execute() throws Exception {
        if (withoutOwn != null) {
            return CourseEvaluateService.getCourseEvaluatesExcludingSelf((int) courseId, pageNo, withoutOwn);
        }
        return CourseEvaluateService.getCourseEvaluatesPage(courseId, pageSize, pageNo, isSug);
    }
}
