package com.nd.android.lesson.di.module;

import com.nd.android.lesson.service.ValidatorHolder;

public final class CouponServiceFactory implements dagger.internal.a_2 {
    private final AppModule module;
    private final a.a.a_2<ValidatorHolder.Validator> verifierProvider;

    public CouponServiceFactory(AppModule module, a.a.a_2<ValidatorHolder.Validator> verifierProvider) {
        assert module != null;
        this.module = module;
        assert verifierProvider != null;
        this.verifierProvider = verifierProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public ValidatorHolder get() {
        ValidatorHolder service = module.provideService(verifierProvider.b());
        if (service == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return service;
    }

    public static dagger.internal.a_2<ValidatorHolder> create(AppModule module, a.a.a_2<ValidatorHolder.Validator> verifierProvider) {
        return new CouponServiceFactory(module, verifierProvider);
    }
}
