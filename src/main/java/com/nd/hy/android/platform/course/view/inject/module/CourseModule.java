/*
 * Module supplying the course objects: a ResourceManager as the resource service, and a
 * CourseDataLayer built around whatever service it is handed. Both methods create a new object on
 * each call.
 */
package com.nd.hy.android.platform.course.view.inject.module;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;

import dagger.Provides;

public class CourseModule {

    @Provides
    public CourseDataLayer provideCourseDataLayer(CourseDataLayer.ResourceService resourceService) {
        return new CourseDataLayer(resourceService);
    }

    @Provides
    public CourseDataLayer.ResourceService provideDataService() {
        return new ResourceManager();
    }

}
