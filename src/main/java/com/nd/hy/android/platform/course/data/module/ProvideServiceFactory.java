/*
 * Dagger factory that assembles the VideoResourceApi by pulling the log, converter, interceptor,
 * error handler and client from their providers and handing them to
 * CourseDataModule.provideService. Any exception thrown by one of those providers propagates out
 * of get, and a null service result becomes a NullPointerException.
 */
package com.nd.hy.android.platform.course.data.module;

import com.nd.hy.android.platform.course.data.protocol.VideoResourceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class ProvideServiceFactory implements Factory<VideoResourceApi> {
    private final CourseDataModule module;
    private final Provider<RestAdapter.Log> logProvider;
    private final Provider<Converter> converterProvider;
    private final Provider<RequestInterceptor> interceptorProvider;
    private final Provider<ErrorHandler> errorHandlerProvider;
    private final Provider<Client> clientProvider;

    @Override
    public VideoResourceApi get() {
        return provideService();
    }

    public ProvideServiceFactory(CourseDataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        // These asserts guard against null providers only when JVM assertions are enabled; without
        // them a null provider surfaces as NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert logProvider != null;
        this.logProvider = logProvider;
        assert converterProvider != null;
        this.converterProvider = converterProvider;
        assert interceptorProvider != null;
        this.interceptorProvider = interceptorProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    public VideoResourceApi provideService() {
        // Arguments are evaluated left to right, so the log provider runs first and the client
        // provider last; each call builds a new RestAdapter and service unless this factory is
        // wrapped in a scoped provider, as the component does.
        VideoResourceApi result = module.provideService(logProvider.get(),converterProvider.get(),interceptorProvider.get(),errorHandlerProvider.get(),clientProvider.get());
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return result;
    }

    public static Factory<VideoResourceApi> create(CourseDataModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
        return new ProvideServiceFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
    }
}
