/*
 * Rx mapping function that converts a CourseInfo to the platform course model through the
 * provider, saves the original course info locally, and returns the converted model. Unlike
 * ChapterConverter, it stores nothing on the provider.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import rx.functions.Func1;

class CourseInfoConverter implements Func1 {

    final Up91PlatformDataProvider provider;

    CourseInfoConverter(Up91PlatformDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object call(Object o) {
        // Unchecked cast: any input that is not a CourseInfo throws ClassCastException.
        return convert((CourseInfo) o);
    }

    public PlatformCourseInfo convert(CourseInfo courseInfo) {
        PlatformCourseInfo platformCourseInfo = provider.convertCourseInfo(courseInfo);
        LocalStudyDataHelper.saveCourseInfo(courseInfo);

        return platformCourseInfo;
    }

}
