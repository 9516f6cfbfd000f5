/*
 * Wires the course data component by hand from a CourseDataModule: each module provider method is
 * wrapped in a factory and then in a ScopedProvider, so each dependency is built once per
 * component and reused afterwards. The providers form a chain ending in the VideoResourceApi
 * service provider, which draws on the log, converter, interceptor, error handler and client
 * providers. inject hands a BaseApiService to a members injector built over the service and log
 * providers. Instances come only from Builder, which requires a module before build.
 */
package com.nd.hy.android.platform.course.data.component;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.platform.course.data.module.CourseDataModule;
import com.nd.hy.android.platform.course.data.module.ProvideClientFactory;
import com.nd.hy.android.platform.course.data.module.ProvideConverterFactory;
import com.nd.hy.android.platform.course.data.module.ProvideErrorHandlerFactory;
import com.nd.hy.android.platform.course.data.module.ProvideLogFactory;
import com.nd.hy.android.platform.course.data.module.ProvideObjectMapperFactory;
import com.nd.hy.android.platform.course.data.module.ProvideRequestInterceptorFactory;
import com.nd.hy.android.platform.course.data.module.ProvideServiceFactory;
import com.nd.hy.android.platform.course.data.protocol.VideoResourceApi;
import com.nd.hy.android.platform.course.data.service.impl.BaseApiService;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManagerMembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@SuppressWarnings("unchecked")
public final class DaggerCourseDataComponent implements CourseDataComponent {

    private Provider<RestAdapter.Log> logProvider;
    private Provider<ObjectMapper> mapperProvider;
    private Provider<Converter> converterProvider;
    private Provider<RequestInterceptor> interceptorProvider;
    private Provider<ErrorHandler> errorHandlerProvider;
    private Provider<Client> clientProvider;
    private Provider<VideoResourceApi> serviceProvider;
    private MembersInjector<BaseApiService> membersInjector;

    private DaggerCourseDataComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: mapperProvider must be assigned before the converter factory is made, and the
     * five dependency providers before the service factory, because each factory captures the
     * provider fields as they are at that moment; a field still null would be captured as null.
     */
    private void initialize(final Builder builder) {

        this.logProvider = ScopedProvider.create(ProvideLogFactory.create(builder.module));

        this.mapperProvider = ScopedProvider.create(ProvideObjectMapperFactory.create(builder.module));

        this.converterProvider = ScopedProvider.create(ProvideConverterFactory.create(builder.module, mapperProvider));

        this.interceptorProvider = ScopedProvider.create(ProvideRequestInterceptorFactory.create(builder.module));

        this.errorHandlerProvider = ScopedProvider.create(ProvideErrorHandlerFactory.create(builder.module));

        this.clientProvider = ScopedProvider.create(ProvideClientFactory.create(builder.module));

        this.serviceProvider = ScopedProvider.create(ProvideServiceFactory.create(builder.module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider));

        // The service and log providers passed here are the scoped ones, so repeated inject calls
        // share one VideoResourceApi and one log instance.
        this.membersInjector = ResourceManagerMembersInjector.create(serviceProvider, logProvider);
    }

    @Override
    public void inject(BaseApiService service) {
        membersInjector.injectMembers(service);
    }

    public static final class Builder {
        private CourseDataModule module;

        private Builder() {
        }

        /**
         * A missing module fails here rather than later inside initialize.
         */
        public CourseDataComponent build() {
            if (module == null) {
                throw new IllegalStateException("courseStudyDataClientModule must be set");
            }
            return new DaggerCourseDataComponent(this);
        }

        /**
         * Rejects null immediately and returns this so calls can be chained before build.
         */
        public Builder setModule(CourseDataModule module) {
            if (module == null) {
                throw new NullPointerException("courseStudyDataClientModule");
            }
            this.module = module;
            return this;
        }
    }
}
