/*
 * Dagger factory that fetches the JSON ObjectMapper from CourseDataModule on each get and throws
 * NullPointerException on a null result. The module falls back to the ObjectMapperUtils instance
 * when the config holds none, so the exception arises only if that fallback is also null.
 */
package com.nd.hy.android.platform.course.data.module;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

public final class ProvideObjectMapperFactory implements Factory<ObjectMapper> {
    private final CourseDataModule module;

    public ObjectMapper get() {
        return provideObjectMapper();
    }

    public ProvideObjectMapperFactory(CourseDataModule module) {
        assert module != null;
        this.module = module;
    }

    public ObjectMapper provideObjectMapper() {
        ObjectMapper result = module.provideObjectMapper();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ObjectMapper> create(CourseDataModule module) {
        return new ProvideObjectMapperFactory(module);
    }
}
