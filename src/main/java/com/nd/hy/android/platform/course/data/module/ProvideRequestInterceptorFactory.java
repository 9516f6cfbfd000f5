/*
 * Dagger factory that reads the request interceptor from CourseDataModule on each get. Unlike the
 * client and mapper, the module has no fallback here, so a config without an interceptor makes get
 * throw NullPointerException before provideService and its null-interceptor branch are reached.
 */
package com.nd.hy.android.platform.course.data.module;

import dagger.internal.Factory;

import retrofit.RequestInterceptor;

public final class ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
    private final CourseDataModule module;

    public RequestInterceptor get() {
        return provideRequestInterceptor();
    }

    public ProvideRequestInterceptorFactory(CourseDataModule module) {
        assert module != null;
        this.module = module;
    }

    public RequestInterceptor provideRequestInterceptor() {
        RequestInterceptor result = module.provideRequestInterceptor();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<RequestInterceptor> create(CourseDataModule module) {
        return new ProvideRequestInterceptorFactory(module);
    }
}
