/*
 * Supplies EnrolledCoursesCallback's deferred Observable. Each call passes the stored course list
 * through the fragment's markOfflineCourses and emits the returned list as its single item.
 */
package com.nd.android.lesson.view.fragment;

import com.nd.android.lesson.model.EnrolmentsCourse;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

class LoadCoursesFunc implements Func0<Observable<List<EnrolmentsCourse>>> {

    final EnrolledCoursesCallback owner;
    final List courses;

    LoadCoursesFunc(EnrolledCoursesCallback callback, List courses) {
        this.owner = callback;
        this.courses = courses;
    }

    @Override
    public Observable<List<EnrolmentsCourse>> call() {
        return buildObservable();
    }

    public Observable<List<EnrolmentsCourse>> buildObservable() {
        // Any exception from markOfflineCourses escapes call(), and defer sends it to the error
        // action.
        return Observable.just(this.owner.fragment.markOfflineCourses(courses));
    }
}
