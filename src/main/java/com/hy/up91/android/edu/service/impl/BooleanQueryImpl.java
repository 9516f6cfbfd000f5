package com.hy.up91.android.edu.service.impl;

import com.hy.up91.android.edu.service.ServiceBundle;
import com.nd.android.lesson.service.api.AppClient;

import rx.Observable;

/**
 * 课程是否已开通: true when the user may study the course
 */
public class BooleanQueryImpl implements ServiceBundle.BooleanQuery {

    @Override
    public Observable<Boolean> queryFlag(long courseId) {
        return AppClient.INSTANCE.getRxApi().observeCourseOpen(courseId);
    }
}
