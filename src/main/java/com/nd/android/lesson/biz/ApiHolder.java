/*
 * Fetches two LessonApi2 clients from the AppClient singleton at construction; subclasses reach
 * the first one through getApi.
 */
package com.nd.android.lesson.biz;

import com.nd.android.lesson.service.api.AppClient;
import com.nd.android.lesson.service.api.LessonApi2;

public class ApiHolder {
    LessonApi2 api;
    LessonApi2 netApi;

    public ApiHolder() {
        this.api = AppClient.INSTANCE.getRxApi();
        this.netApi = AppClient.INSTANCE.getRxNetApi();
    }

    public LessonApi2 getApi() {
        return api;
    }
}
