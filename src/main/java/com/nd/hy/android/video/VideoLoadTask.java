package com.nd.hy.android.video;

/**
 * 播放器释放时需要执行收尾工作的视频内容回调
 */
public abstract class VideoLoadTask extends VideoLoadCallback {
    /**
     * 播放器释放时调用
     */
    protected abstract void execute();
}
