/*
 * Fills an EduBaseFragment in two steps: the parent injector sets the inherited members first,
 * then serviceBundle is taken from the provider. create is the factory for this injector. The
 * constructor's asserts check for null arguments only when assertions are enabled.
 */
package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.service.ServiceBundle;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FragmentMembersInjector implements MembersInjector<EduBaseFragment> {
    private final MembersInjector<EduBaseFragment> parentInjector;
    private final Provider<ServiceBundle> serviceProvider;

    public FragmentMembersInjector(MembersInjector<EduBaseFragment> parentInjector, Provider<ServiceBundle> serviceProvider) {
        assert parentInjector != null;
        this.parentInjector = parentInjector;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(EduBaseFragment instance) {
        // A null instance fails here, before either injection step runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        parentInjector.injectMembers(instance);
        // get() is called on each injection; whether the bundle is shared or new depends on the
        // provider.
        instance.serviceBundle = serviceProvider.get();
    }

    public static MembersInjector<EduBaseFragment> create(MembersInjector<EduBaseFragment> parentInjector, Provider<ServiceBundle> serviceProvider) {
        return new FragmentMembersInjector(parentInjector, serviceProvider);
    }
}
