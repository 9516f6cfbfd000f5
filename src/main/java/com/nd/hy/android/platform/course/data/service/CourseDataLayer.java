/*
 * Wraps a ResourceService so callers hold one serializable object and fetch video, video URL,
 * document, video-document relation and video word data through it. Each query returns an rx
 * Observable produced by the service supplied at construction.
 */
package com.nd.hy.android.platform.course.data.service;

import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

/**
 * Description : 课程数据服务层
 */
public class CourseDataLayer implements Serializable {

    /**
     * Set only in the constructor; a null service is accepted and handed back unchanged by the
     * getter.
     */
    ResourceService mResourceService;

    public CourseDataLayer(ResourceService resourceService) {
        mResourceService = resourceService;
    }

    public ResourceService getResourceService() {
        return mResourceService;
    }

    public interface ResourceService {
        Observable<VideoResource> queryVideo(String videoId);

        Observable<List<VideoFileUrl>> queryVideoUrl(String videoId);

        Observable<DocumentResource> queryDocument(String documentId);

        Observable<VideoDocRelation> queryVideoRelatedDoc(String videoId);

        Observable<VideoWord> queryVideoWord(String videoId);
    }

}
