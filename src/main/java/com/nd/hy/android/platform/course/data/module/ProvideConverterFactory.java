/*
 * Dagger factory that builds the Retrofit converter by asking the mapper provider for an
 * ObjectMapper and passing it to CourseDataModule.provideConverter; a null converter raises
 * NullPointerException.
 */
package com.nd.hy.android.platform.course.data.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.converter.Converter;

public final class ProvideConverterFactory implements Factory<Converter> {
    private final CourseDataModule module;
    private final Provider<ObjectMapper> mapperProvider;

    public Converter get() {
        return provideConverter();
    }

    public ProvideConverterFactory(CourseDataModule module, Provider<ObjectMapper> mapperProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null argument is
        // stored and fails with NullPointerException at the first get.
        assert module != null;
        this.module = module;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
    }

    public Converter provideConverter() {
        Converter result = module.provideConverter(mapperProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<Converter> create(CourseDataModule module, Provider<ObjectMapper> mapperProvider) {
        return new ProvideConverterFactory(module, mapperProvider);
    }
}
