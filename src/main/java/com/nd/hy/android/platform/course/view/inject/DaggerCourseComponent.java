/*
 * Dagger component that wires CourseModule's providers into per-type members injectors. initialize
 * builds a scoped ResourceService provider, feeds it to a scoped CourseDataLayer provider, and
 * hands that provider to five members injectors, each with a no-op parent injector. Each inject
 * overload forwards to its matching injector, so all activities, fragments, dialog fragments and
 * handlers injected by one component share one data layer and one resource service. Instances come
 * only from Builder.build.
 */
package com.nd.hy.android.platform.course.view.inject;

import com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.inject.module.CourseDataLayerFactory;
import com.nd.hy.android.platform.course.view.inject.module.CourseModule;
import com.nd.hy.android.platform.course.view.inject.module.DataServiceFactory;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivity;
import com.nd.hy.android.platform.course.view.base.BaseCourseActivityMembersInjector;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragmentMembersInjector;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragmentMembersInjector;
import com.nd.hy.android.platform.course.view.download.DocumentHandler;
import com.nd.hy.android.platform.course.view.download.DocumentHandlerMembersInjector;
import com.nd.hy.android.platform.course.view.download.VideoHandler;
import com.nd.hy.android.platform.course.view.download.VideoHandlerMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

public final class DaggerCourseComponent implements CourseComponent {

    /**
     * Set once in initialize and never reassigned afterwards.
     */
    private MembersInjector<BaseCourseActivity> activityInjector;
    private MembersInjector<VideoHandler> videoHandlerInjector;
    /**
     * Scoped: the first get() creates the data layer, and later calls return that same object.
     */
    private Provider<CourseDataLayer> dataLayerProvider;
    private Provider<CourseDataLayer.ResourceService> dataServiceProvider;
    private MembersInjector<BaseCourseFragment> fragmentInjector;
    private MembersInjector<BaseCourseDialogFragment> dialogFragmentInjector;
    private MembersInjector<DocumentHandler> documentHandlerInjector;

    private DaggerCourseComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Must be built first because the data-layer provider below takes it as a dependency;
        // ScopedProvider caches the first ResourceManager, so it is created once per component.
        this.dataServiceProvider = ScopedProvider.create(DataServiceFactory.create(builder.module));

        // The data-layer factory calls dataServiceProvider.get() only when it first runs, so both
        // objects are created lazily on the first injection, not here.
        this.dataLayerProvider = ScopedProvider.create(CourseDataLayerFactory.create(builder.module, dataServiceProvider));

        // No-op parent injectors mean only the data-layer field is set; the hermes base classes
        // receive nothing from this component.
        this.activityInjector = BaseCourseActivityMembersInjector.create(MembersInjectors.<AbsRxCompatActivity>noOp(),
                dataLayerProvider);

        this.fragmentInjector = BaseCourseFragmentMembersInjector.create(MembersInjectors.<AbsRxHermesFragment>noOp(),
                dataLayerProvider);

        this.dialogFragmentInjector = BaseCourseDialogFragmentMembersInjector.create(MembersInjectors.<AbsRxHermesDialogFragment>noOp(),
                dataLayerProvider);
        this.videoHandlerInjector = VideoHandlerMembersInjector.create(MembersInjectors.noOp(),
                dataLayerProvider);
        this.documentHandlerInjector = DocumentHandlerMembersInjector.create(MembersInjectors.noOp(),
                dataLayerProvider);

    }

    @Override
    public void inject(BaseCourseActivity activity) {
        activityInjector.injectMembers(activity);
    }

    @Override
    public void inject(BaseCourseFragment fragment) {
        fragmentInjector.injectMembers(fragment);
    }

    @Override
    public void inject(BaseCourseDialogFragment baseCourseDialogFragment) {
        dialogFragmentInjector.injectMembers(baseCourseDialogFragment);
    }

    @Override
    public void inject(VideoHandler videoHandler) {
        videoHandlerInjector.injectMembers(videoHandler);
    }

    @Override
    public void inject(DocumentHandler documentHandler) {
        documentHandlerInjector.injectMembers(documentHandler);
    }

    public static final class Builder {
        private CourseModule module;

        private Builder() {
        }

        /**
         * With no module set, build supplies a new CourseModule. Every build returns a separate
         * component.
         */
        public CourseComponent build() {
            if (module == null) {
                this.module = new CourseModule();
            }
            // For example, calling build twice on one Builder reuses the module stored by the
            // first call, but each component gets its own scoped providers, so the two components
            // hand out different data layers.
            return new DaggerCourseComponent(this);
        }
    }

}
