/*
 * Produces a ValidatorHolder on each get by pulling a Validator from the given provider and
 * passing it to AppModule.provideService. DaggerLessonComponent wraps this factory in a
 * ScopedProvider, so get runs only once there.
 */
package com.nd.android.lesson.di.module;

import com.nd.android.lesson.service.ValidatorHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponServiceFactory implements Factory<ValidatorHolder> {
    private final AppModule module;
    private final Provider<ValidatorHolder.Validator> verifierProvider;

    public CouponServiceFactory(AppModule module, Provider<ValidatorHolder.Validator> verifierProvider) {
        // These asserts run only when the JVM enables assertions; otherwise a null argument is
        // stored and fails later in get.
        assert module != null;
        this.module = module;
        assert verifierProvider != null;
        this.verifierProvider = verifierProvider;
    }

    @Override
    public ValidatorHolder get() {
        ValidatorHolder service = module.provideService(verifierProvider.get());
        // Follows the Dagger rule that a non-@Nullable provides method must not yield null.
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return service;
    }

    public static Factory<ValidatorHolder> create(AppModule module, Provider<ValidatorHolder.Validator> verifierProvider) {
        return new CouponServiceFactory(module, verifierProvider);
    }
}
