/*
 * Unscoped Dagger factory that builds a CourseDataLayer by passing the resource service from its
 * provider into CourseModule.provideCourseDataLayer. Every get() call creates a new data layer;
 * DaggerCourseComponent wraps the factory in a ScopedProvider so this happens once per component.
 */
package com.nd.hy.android.platform.course.view.inject.module;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CourseDataLayerFactory implements Factory<CourseDataLayer> {
    private final CourseModule module;

    private final Provider<CourseDataLayer.ResourceService> dataServiceProvider;

    public CourseDataLayerFactory(CourseModule module, Provider<CourseDataLayer.ResourceService> dataServiceProvider) {
        assert module != null;
        this.module = module;
        assert dataServiceProvider != null;
        this.dataServiceProvider = dataServiceProvider;
    }

    @Override
    public CourseDataLayer get() {
        return createCourseDataLayer();
    }

    public CourseDataLayer createCourseDataLayer() {
        // The service is resolved again on each call; under the component's scoped provider this
        // yields the cached instance.
        CourseDataLayer dataLayer = module.provideCourseDataLayer(dataServiceProvider.get());
        // A null from the module becomes an immediate NullPointerException instead of being
        // injected.
        if (dataLayer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return dataLayer;
    }

    public static Factory<CourseDataLayer> create(CourseModule module, Provider<CourseDataLayer.ResourceService> dataServiceProvider) {
        return new CourseDataLayerFactory(module, dataServiceProvider);
    }
}
