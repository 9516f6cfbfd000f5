/*
 * Dagger members injector that fills a BaseCourseActivity's data layer. It runs the
 * AbsRxCompatActivity parent injector first, then assigns a value taken from the data-layer
 * provider. The constructor and create only store the two collaborators, and injectMembers
 * delegates to injectActivity.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseCourseActivityMembersInjector implements MembersInjector<BaseCourseActivity> {
    private final MembersInjector<AbsRxCompatActivity> parentInjector;
    private final Provider<CourseDataLayer> dataLayerProvider;

    @Override
    public void injectMembers(BaseCourseActivity instance) {
        injectActivity(instance);
    }

    public BaseCourseActivityMembersInjector(MembersInjector<AbsRxCompatActivity> parentInjector, Provider<CourseDataLayer> dataLayerProvider) {
        // These asserts are checked only when assertions are enabled; otherwise a null
        // collaborator surfaces later, at injection.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert dataLayerProvider != null;
        this.dataLayerProvider = dataLayerProvider;
    }

    public void injectActivity(BaseCourseActivity baseCourseActivity) {
        if (baseCourseActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.parentInjector.injectMembers(baseCourseActivity);
        // Each injection calls get() once; with the scoped provider the component passes in, every
        // activity receives the same instance.
        baseCourseActivity.mDataLayer = this.dataLayerProvider.get();
    }

    public static MembersInjector<BaseCourseActivity> create(MembersInjector<AbsRxCompatActivity> parentInjector, Provider<CourseDataLayer> dataLayerProvider) {
        return new BaseCourseActivityMembersInjector(parentInjector, dataLayerProvider);
    }
}
