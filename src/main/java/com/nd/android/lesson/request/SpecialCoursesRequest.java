/*
 * Frame action for a special's courses: execute passes the size first and the special id second to
 * the course list service and returns its list of groups. Both are ints, so swapped constructor
 * arguments would still compile.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.course.CourseListService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

import java.util.ArrayList;

/**
 * 获取专题的课程: each application type of the special with its first courses.
 */
public class SpecialCoursesRequest implements FrameAction<ArrayList<SpecialCourses>> {

    private final int size;
    private final int specialId;

    public SpecialCoursesRequest(int size, int specialId) {
        this.size = size;
        this.specialId = specialId;
    }

    @Override
    public ArrayList<SpecialCourses> execute() throws Exception {
        return CourseListService.getSpecialCourses(size, specialId);
    }
}
