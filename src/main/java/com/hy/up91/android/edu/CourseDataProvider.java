/*
 * Implements the course platform's ApiEndpoints contract for the app. Each getter reads its value
 * fresh on every call: the first from AuthProvider's current user access token, the second from
 * Config.BASE_URL.
 */
package com.hy.up91.android.edu;

import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.service.auth.AuthProvider;
import com.nd.hy.android.platform.course.data.protocol.ApiEndpoints;

/**
 * description: 课程数据DataProvider
 */
class CourseDataProvider implements ApiEndpoints {

    final EduPlatformApp app;

    CourseDataProvider(EduPlatformApp app) {
        this.app = app;
    }

    @Override
    public String getApiHost() {
        return AuthProvider.INSTANCE.getUserAccessToken();
    }

    @Override
    public String getApiPath() {
        return Config.BASE_URL;
    }
}
