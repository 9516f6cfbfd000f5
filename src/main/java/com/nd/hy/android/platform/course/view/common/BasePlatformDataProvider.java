package com.nd.hy.android.platform.course.view.common;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.io.Serializable;

import rx.Observable;

/**
 * 获取数据的方式接口
 */
public abstract class BasePlatformDataProvider implements Serializable {
    /**
     * 获取课程目录
     */
    public abstract Observable<PlatformCatalog> getRootCatalog();
    /**
     * 获取课程详情
     */
    public abstract Observable<PlatformCourseInfo> getCourseInfo();
}
