/*
 * Implements the resource service by forwarding each query, with its id unchanged, to the matching
 * call on the injected VideoResourceApi. Injection runs in the inherited constructor, so every
 * method needs it to have set the API first. The Observables are returned as the API builds them,
 * with no scheduling, caching or error handling added here.
 */
package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

/**
 * Description : 资源相关的业务方法实现
 * 包括视频、文档资源
 */
public class ResourceManager extends BaseApiService implements CourseDataLayer.ResourceService, Serializable {

    @Override
    public Observable<VideoResource> queryVideo(String videoId) {
        return getApi().getVideoResource(videoId);
    }

    @Override
    public Observable<List<VideoFileUrl>> queryVideoUrl(String videoId) {
        // Fetches the video's list of file URLs, which is a separate call from the video resource
        // that queryVideo returns.
        return getApi().getVideoFileUrls(videoId);
    }

    @Override
    public Observable<DocumentResource> queryDocument(String documentId) {
        return getApi().getDocumentResource(documentId);
    }

    @Override
    public Observable<VideoDocRelation> queryVideoRelatedDoc(String videoId) {
        return getApi().getVideoDocRelation(videoId);
    }

    @Override
    public Observable<VideoWord> queryVideoWord(String videoId) {
        return getApi().getVideoWords(videoId);
    }
}
