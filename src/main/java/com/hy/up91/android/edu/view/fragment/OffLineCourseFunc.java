/*
 * Supplies the enrolled courses shown offline. It reads them from CourseDownloadQueries when call
 * runs and emits the list once. OffLineCourseListAction then renders the list, including a null or
 * empty one.
 */
package com.hy.up91.android.edu.view.fragment;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.offline.CourseDownloadQueries;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

class OffLineCourseFunc implements Func0<Observable<List<EnrolmentsCourse>>> {

    final OffLineCourseFragment fragment;

    OffLineCourseFunc(OffLineCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Observable<List<EnrolmentsCourse>> call() {
        return loadCourses();
    }

    public Observable<List<EnrolmentsCourse>> loadCourses() {
        // The query runs synchronously inside call, on whatever thread invokes it.
        List<EnrolmentsCourse> courses = CourseDownloadQueries.getEnrolledCourses();
        return Observable.just(courses);
    }
}
