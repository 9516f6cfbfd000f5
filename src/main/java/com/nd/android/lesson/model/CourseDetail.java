/*
 * Bundles four results into one object for the course detail page. All four are set only by the
 * constructor and there are no setters, so the holder does not change, though the objects it holds
 * may.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * 课程详情页的数据: the course, its catalog, its rating summary and the first page of ratings.
 */
public class CourseDetail implements Serializable {

    private CourseInfo lessonseInfo;

    private Chapter courseChapter;

    private CourseTotalEvaluate courseTotalEvaluate;

    /**
     * Holds one page of ratings, as a CourseEvaluates, while courseTotalEvaluate holds the
     * summary.
     */
    private CourseEvaluates courseEvaluate;

    public CourseDetail(CourseInfo lessonseInfo, Chapter courseChapter, CourseTotalEvaluate courseTotalEvaluate, CourseEvaluates courseEvaluate) {
        this.lessonseInfo = lessonseInfo;
        this.courseChapter = courseChapter;
        this.courseTotalEvaluate = courseTotalEvaluate;
        this.courseEvaluate = courseEvaluate;
    }

    public CourseInfo getLessonseInfo() {
        return lessonseInfo;
    }

    public Chapter getCourseChapter() {
        return courseChapter;
    }

    public CourseTotalEvaluate getCourseTotalEvaluate() {
        return courseTotalEvaluate;
    }

    public CourseEvaluates getCourseEvaluate() {
        return courseEvaluate;
    }
}
