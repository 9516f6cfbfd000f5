/*
 * Unscoped Dagger factory that asks CourseModule for a ResourceService on every get() and rejects
 * null with NullPointerException. The component caches its first result in a ScopedProvider, which
 * CourseDataLayerFactory then consumes.
 */
package com.nd.hy.android.platform.course.view.inject.module;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.internal.Factory;

public final class DataServiceFactory implements Factory<CourseDataLayer.ResourceService> {
    private final CourseModule module;

    public DataServiceFactory(CourseModule module) {
        // Checked only when assertions are enabled; otherwise a null module fails on the first
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public CourseDataLayer.ResourceService get() {
        return createDataService();
    }

    public CourseDataLayer.ResourceService createDataService() {
        CourseDataLayer.ResourceService resourceService = module.provideDataService();
        if (resourceService == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return resourceService;
    }

    public static Factory<CourseDataLayer.ResourceService> create(CourseModule module) {
        return new DataServiceFactory(module);
    }
}
