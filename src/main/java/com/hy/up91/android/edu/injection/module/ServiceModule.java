/*
 * Defines how each service object is made: the three query methods each return a new
 * implementation object per call, and provideService combines three supplied queries into a
 * ServiceBundle without creating them. The generated factories call these methods; reuse is
 * decided by the component's scoped providers, not here.
 */
package com.hy.up91.android.edu.injection.module;

import com.hy.up91.android.edu.service.ServiceBundle;
import com.hy.up91.android.edu.service.impl.BooleanQueryImpl;
import com.hy.up91.android.edu.service.impl.ObjectListQueryImpl;
import com.hy.up91.android.edu.service.impl.RefreshQuestionQueryImpl;

import dagger.Provides;

public class ServiceModule {

    @Provides
    public ServiceBundle provideService(ServiceBundle.ObjectListQuery objectListQuery, ServiceBundle.RefreshQuestionQuery refreshQuestionQuery, ServiceBundle.BooleanQuery booleanQuery) {
        return new ServiceBundle(objectListQuery, refreshQuestionQuery, booleanQuery);
    }

    @Provides
    public ServiceBundle.ObjectListQuery provideObjectListQuery(){
        return new ObjectListQueryImpl();
    }

    @Provides
    public ServiceBundle.RefreshQuestionQuery provideRefreshQuestionQuery(){
        return new RefreshQuestionQueryImpl();
    }

    @Provides
    public ServiceBundle.BooleanQuery provideBooleanQuery(){
        return new BooleanQueryImpl();
    }
}
