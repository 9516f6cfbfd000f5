/*
 * Asks the plain API proxy whether a course is open and returns the server's Boolean as is.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class CourseOpenService {

    public static Boolean isCourseOpen(long courseId) throws BizException {

        return AppClient.INSTANCE.getApi().isCourseOpen(courseId);
    }
}
