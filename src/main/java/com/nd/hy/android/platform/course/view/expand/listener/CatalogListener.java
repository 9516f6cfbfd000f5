package com.nd.hy.android.platform.course.view.expand.listener;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

/**
 * 课程目录加载监听
 */
public interface CatalogListener {

    /**
     * 目录加载完成
     */
    void onCatalogUpdate(PlatformCatalog rootCatalog);

    /**
     * 目录加载失败
     */
    void onCatalogError(Exception exception);
}
