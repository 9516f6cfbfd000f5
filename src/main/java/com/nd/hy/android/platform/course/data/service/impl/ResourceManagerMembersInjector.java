/*
 * Dagger members injector that fills a BaseApiService's API and log fields from two providers;
 * create builds it, and injectMembers is then called on each instance to fill.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.protocol.VideoResourceApi;

import javax.inject.Provider;

import dagger.MembersInjector;
import retrofit.RestAdapter;

public final class ResourceManagerMembersInjector implements MembersInjector<BaseApiService> {
    private final Provider<VideoResourceApi> apiProvider;
    private final Provider<RestAdapter.Log> logProvider;

    public ResourceManagerMembersInjector(Provider<VideoResourceApi> apiProvider, Provider<RestAdapter.Log> logProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // is stored and fails later in injectMembers.
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert logProvider != null;
        this.logProvider = logProvider;
    }

    @Override
    public void injectMembers(BaseApiService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are queried on every call, so each instance gets whatever they supply at
        // that moment.
        instance.mApi = apiProvider.get();
        instance.mLog = logProvider.get();
    }

    public static MembersInjector<BaseApiService> create(Provider<VideoResourceApi> apiProvider, Provider<RestAdapter.Log> logProvider) {
        return new ResourceManagerMembersInjector(apiProvider, logProvider);
    }
}
