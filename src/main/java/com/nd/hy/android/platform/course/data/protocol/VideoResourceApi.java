/*
 * Declares the Retrofit calls that fetch a video resource, its file URLs, its document and word
 * relations, and a document's details, each as an RxJava Observable. The GET calls pass the id as
 * a query parameter; the POST calls are form-encoded and send it in the body.
 */
package com.nd.hy.android.platform.course.data.protocol;

import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.model.VideoDocRelation;
import com.nd.hy.android.platform.course.data.model.VideoFileUrl;
import com.nd.hy.android.platform.course.data.model.VideoResource;
import com.nd.hy.android.platform.course.data.model.VideoWord;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import rx.Observable;

public interface VideoResourceApi {

    /**
     * 获取课件信息
     * @param videoId  系统分配的课件资源标识
     */
    @GET("/v3/resource/video/query")
    Observable<VideoResource> getVideoResource(@Query("videoId") final String videoId);

    /**
     * 获取视频路径
     * @param videoId 视频资源guid
     */
    @GET("/v3/resource/video/queryurl")
    Observable<List<VideoFileUrl>> getVideoFileUrls(@Query("videoId") final String videoId);

    /**
     * 获取视频文档关联对象
     * @param videoId 关联标识(视频资源guid)
     */
    @FormUrlEncoded
    @POST("/v2/cloud/video/document")
    Observable<VideoDocRelation> getVideoDocRelation(@Field("videoId") final String videoId);

    /**
     * 获取视频知识关联对象
     * @param videoId 视频guid
     */
    @FormUrlEncoded
    @POST("/v2/cloud/video/word")
    Observable<VideoWord> getVideoWords(@Field("videoId") final String videoId);

    /**
     * 获取文档信息
     */
    @FormUrlEncoded
    @POST("/v2/cloud/document/query")
    Observable<DocumentResource> getDocumentResource(@Field("documentId") final String documentId);

}
