/*
 * Injects VideoHandler's dependencies: RepositoryHandler members through the parent injector, then
 * courseDataLayer from its provider.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoHandlerMembersInjector implements MembersInjector<VideoHandler> {
    private final MembersInjector<RepositoryHandler> parentInjector;
    private final Provider<CourseDataLayer> courseDataLayerProvider;

    public VideoHandlerMembersInjector(MembersInjector<RepositoryHandler> parentInjector, Provider<CourseDataLayer> courseDataLayerProvider) {
        // Java asserts are skipped unless assertions are enabled, so null arguments may be stored
        // and fail later in injectMembers.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert courseDataLayerProvider != null;
        this.courseDataLayerProvider = courseDataLayerProvider;
    }

    @Override
    public void injectMembers(VideoHandler instance) {
        // Rejects a null handler before any injection starts.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are filled before the subclass field.
        parentInjector.injectMembers(instance);
        instance.courseDataLayer = courseDataLayerProvider.get();
    }

    /**
     * Static factory that just calls the constructor.
     */
    public static MembersInjector<VideoHandler> create(MembersInjector<RepositoryHandler> parentInjector, Provider<CourseDataLayer> courseDataLayerProvider) {
        return new VideoHandlerMembersInjector(parentInjector, courseDataLayerProvider);
    }

}
