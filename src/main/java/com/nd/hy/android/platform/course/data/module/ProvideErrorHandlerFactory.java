/*
 * Dagger factory that asks CourseDataModule for a Retrofit error handler on each get and throws
 * NullPointerException if none is returned; the module creates a new CourseErrorHandler on every
 * call, so sharing depends on the scoped wrapper in the component.
 */
package com.nd.hy.android.platform.course.data.module;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
    private final CourseDataModule module;

    public ErrorHandler get() {
        return provideErrorHandler();
    }

    public ProvideErrorHandlerFactory(CourseDataModule module) {
        assert module != null;
        this.module = module;
    }

    public ErrorHandler provideErrorHandler() {
        ErrorHandler result = module.provideErrorHandler();
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<ErrorHandler> create(CourseDataModule module) {
        return new ProvideErrorHandlerFactory(module);
    }
}
