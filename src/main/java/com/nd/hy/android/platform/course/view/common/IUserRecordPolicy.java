/*
 * Supplies the current user's id, the document type and the task filter for browsing records; the
 * access token getter is deprecated.
 */
package com.nd.hy.android.platform.course.view.common;

import com.nd.hy.android.reader.core.model.Document;

import java.io.Serializable;

/**
 * 用户浏览记录策略
 */
public interface IUserRecordPolicy extends Serializable {
    /**
     * 获取用户的accessToken
     */
    @Deprecated
    String getUserAccessToken();

    String getUserId();

    Document.Type getDocType();

    /**
     * 获取任务过滤类型
     */
    String getTaskFilter();
}
