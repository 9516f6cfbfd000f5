/*
 * Fills the lessonService field of a LsnBaseActivity, after first running the injector for its
 * RxBaseActivity parent. The value is taken from a Provider on every injectMembers call. Instances
 * are built through create or the constructor.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.service.ValidatorHolder;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LsnBaseActivity_MembersInjector implements MembersInjector<LsnBaseActivity> {

    private final MembersInjector<RxBaseActivity> parentInjector;
    private final Provider<ValidatorHolder> serviceProvider;

    public LsnBaseActivity_MembersInjector(MembersInjector<RxBaseActivity> parentInjector, Provider<ValidatorHolder> serviceProvider) {
        // These asserts reject a null argument only when Java assertions are enabled. Otherwise
        // null is stored and fails on first use.
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(LsnBaseActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent's members are injected before this class's own field.
        parentInjector.injectMembers(instance);
        instance.lessonService = serviceProvider.get();
    }

    public static MembersInjector<LsnBaseActivity> create(MembersInjector<RxBaseActivity> parentInjector, Provider<ValidatorHolder> serviceProvider) {
        return new LsnBaseActivity_MembersInjector(parentInjector, serviceProvider);
    }

}
