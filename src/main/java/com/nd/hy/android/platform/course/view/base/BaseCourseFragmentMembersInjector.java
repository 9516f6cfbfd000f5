/*
 * Dagger members injector for BaseCourseFragment. After a null check, it runs the
 * AbsRxHermesFragment parent injector and then stores the provider's data layer in the fragment's
 * package-private field. create is a static wrapper around the constructor.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseCourseFragmentMembersInjector implements MembersInjector<BaseCourseFragment> {
    private final MembersInjector<AbsRxHermesFragment> parentInjector;
    private final Provider<CourseDataLayer> dataLayerProvider;

    @Override
    public void injectMembers(BaseCourseFragment instance) {
        // This is the MembersInjector entry point the component calls; it does the same as
        // injectFragment.
        injectFragment(instance);
    }

    public BaseCourseFragmentMembersInjector(MembersInjector<AbsRxHermesFragment> parentInjector, Provider<CourseDataLayer> dataLayerProvider) {
        // Checked only when assertions are enabled.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert dataLayerProvider != null;
        this.dataLayerProvider = dataLayerProvider;
    }

    public void injectFragment(BaseCourseFragment baseCourseFragment) {
        if (baseCourseFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.parentInjector.injectMembers(baseCourseFragment);
        // Provider.get() runs once per fragment; the component's scoped provider makes every
        // fragment share one data layer.
        baseCourseFragment.dataLayer = this.dataLayerProvider.get();
    }

    public static MembersInjector<BaseCourseFragment> create(MembersInjector<AbsRxHermesFragment> parentInjector, Provider<CourseDataLayer> dataLayerProvider) {
        return new BaseCourseFragmentMembersInjector(parentInjector, dataLayerProvider);
    }
}
