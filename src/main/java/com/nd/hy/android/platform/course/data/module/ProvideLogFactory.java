/*
 * Dagger factory returning the module's Retrofit log on each get, throwing NullPointerException
 * when the module yields null. Each call to the module creates a fresh AndroidRestLog, so one
 * shared instance exists only behind the component's ScopedProvider.
 */
package com.nd.hy.android.platform.course.data.module;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class ProvideLogFactory implements Factory<RestAdapter.Log> {
    private final CourseDataModule module;

    public RestAdapter.Log get() {
        return provideLog();
    }

    public ProvideLogFactory(CourseDataModule module) {
        assert module != null;
        this.module = module;
    }

    public RestAdapter.Log provideLog() {
        RestAdapter.Log result = module.provideLog();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<RestAdapter.Log> create(CourseDataModule module) {
        return new ProvideLogFactory(module);
    }
}
