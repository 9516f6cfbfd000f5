/*
 * Dagger members injector for BaseCourseDialogFragment. injectFragment rejects null, runs the
 * AbsRxHermesDialogFragment parent injector, then sets the package-private dataLayer field from
 * the provider. The static create method and the constructor only hold both collaborators for
 * later calls.
 */
package com.nd.hy.android.platform.course.view.base;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseCourseDialogFragmentMembersInjector implements MembersInjector<BaseCourseDialogFragment> {
    private final MembersInjector<AbsRxHermesDialogFragment> parentInjector;
    private final Provider<CourseDataLayer> dataLayerProvider;

    @Override
    public void injectMembers(BaseCourseDialogFragment instance) {
        injectFragment(instance);
    }

    public BaseCourseDialogFragmentMembersInjector(MembersInjector<AbsRxHermesDialogFragment> parentInjector, Provider<CourseDataLayer> dataLayerProvider) {
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert dataLayerProvider != null;
        this.dataLayerProvider = dataLayerProvider;
    }

    public void injectFragment(BaseCourseDialogFragment baseCourseDialogFragment) {
        // Null input fails with NullPointerException before any injector work runs.
        if (baseCourseDialogFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Parent members go first so superclass fields are set before this class's own field; in
        // DaggerCourseComponent the parent injector is a no-op.
        this.parentInjector.injectMembers(baseCourseDialogFragment);
        baseCourseDialogFragment.dataLayer = this.dataLayerProvider.get();
    }

    public static MembersInjector<BaseCourseDialogFragment> create(MembersInjector<AbsRxHermesDialogFragment> parentInjector, Provider<CourseDataLayer> dataLayerProvider) {
        return new BaseCourseDialogFragmentMembersInjector(parentInjector, dataLayerProvider);
    }
}
