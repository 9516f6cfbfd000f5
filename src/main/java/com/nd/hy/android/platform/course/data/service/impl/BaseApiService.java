/*
 * Base class for API-backed services: the constructor injects a VideoResourceApi and a Retrofit
 * log, which subclasses then reach through getApi and log.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.component.CourseDataInjector;
import com.nd.hy.android.platform.course.data.protocol.VideoResourceApi;

import retrofit.RestAdapter;

public class BaseApiService {
    VideoResourceApi mApi;

    RestAdapter.Log mLog;

    public BaseApiService() {
        // mApi and mLog are filled in by the injector component
        CourseDataInjector.InjectorHolder.getInstance().inject(this);
    }

    public VideoResourceApi getApi() {
        return mApi;
    }

    /**
     * Works only after injection has set mLog.
     */
    public void log(String message) {
        mLog.log(message);
    }
}
