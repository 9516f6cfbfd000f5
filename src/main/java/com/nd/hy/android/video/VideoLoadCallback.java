package com.nd.hy.android.video;

import com.nd.hy.android.video.core.listener.ContentLoadingListener;

/**
 * 播放器创建完成后，用于加载视频内容的回调
 */
public abstract class VideoLoadCallback {
    /**
     *
     * @param loader
     * 用于加载视频列表的加载器
     */
    public abstract void onLoaded(ContentLoadingListener loader);
}
