/*
 * Collects loading statistics during playback and sends error reports through an ErrorHandler
 * bound to the host activity. Errors dispatched to onVideoError are reported straight away.
 * manualUpload builds a report from the current video plus a text summary of playback time, total
 * and average loading time, load count and average rate. The counters are reset at each play start
 * and grown by every loading callback. The handler is attached in the constructor and detached
 * before the app is destroyed.
 */
package com.nd.hy.android.video.plugins;

import android.util.Log;

import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.VideoErrorListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.error.log.handler.ErrorHandler;

import rx.Observer;
import rx.Subscription;

/**
 * 视频错误上报
 *
 */
public class VideoErrorLogPlugin extends VideoPlugin implements VideoErrorListener {
    public static final String TAG = "VideoErrorPlugin";

    private ErrorHandler mErrorHandler;

    private long totalLoadTime;
    private long loadTimeCount = 0;
    /**
     * -1 marks that no loading callback has arrived since play start, so the first callback only
     * records a timestamp.
     */
    private long lastLoadingTime = -1;
    /**
     * Zero stands for no rate yet, so the next rate replaces it instead of being averaged in.
     */
    private float averageLoadRate = 0;

    public VideoErrorLogPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mErrorHandler = new ErrorHandler();
        mErrorHandler.init(getActivity());
        mErrorHandler.attach(getActivity());
    }

    @Override
    public void onVideoError(UploadErrorMessage uploadErrorMessage) {
        mErrorHandler.report(getActivity(), uploadErrorMessage);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        mErrorHandler.detach(getActivity());
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }

    /**
     * Each new rate is averaged with the running value, so recent samples weigh most: rates 100,
     * 200 and 400 give 100, 150 and then 275.
     */
    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        // 计算速率
        if (averageLoadRate == 0)
            averageLoadRate = rate;
        else
            averageLoadRate = (averageLoadRate + rate) / 2;
    }

    @Override
    public void onVideoLoading(float percent) {
        super.onVideoLoading(percent);
        // 计算加载时间
        if (lastLoadingTime != -1) {
            // Adds the gap since the previous callback, so the count runs one ahead of the gaps
            // summed: callbacks at 0, 300 and 800 ms give totalLoadTime 800 and loadTimeCount 3.
            totalLoadTime += System.currentTimeMillis() - lastLoadingTime;
        }
        lastLoadingTime = System.currentTimeMillis();
        ++loadTimeCount;
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        totalLoadTime = 0;
        loadTimeCount = 0;
        lastLoadingTime = -1;
        averageLoadRate = 0;
    }

    protected Subscription manualUpload(Observer<String> subscriber) {
        // Stays null when building or uploading the report throws; the exception then goes to the
        // subscriber's onError instead.
        Subscription unsubscribe = null;
        try {
            UploadErrorMessage uploadErrorMessage = new UploadErrorMessage();
            uploadErrorMessage.errorMessage = new ErrorMessage();
            uploadErrorMessage.errorMessage.message = getRunInfo();     // 错误描述

            // Without a current video, the calls below throw, and the catch turns that into
            // onError.
            Video video = getVideoPlayer().getCurrentVideo();
            uploadErrorMessage.resourceMessage = MessageFactory.createResourceMessage(
                    ResourceType.VIDEO,
                    video.getTitle(),
                    video.getVideoId(),
                    video.getVideoUrl());
            uploadErrorMessage.requestMessage = MessageFactory.createRequestMessage(video.getVideoUrl(), "", "", "");

            // 上传
            unsubscribe = mErrorHandler.upload(getActivity(),
                    subscriber,
                    uploadErrorMessage);

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
        return unsubscribe;
    }

    private String getRunInfo() {
        StringBuilder builder = new StringBuilder();
        long averageLoadTime = 0;
        // Guards the division when no loading callback has happened, leaving the average at 0.
        if (loadTimeCount != 0) {
            // Integer division truncates: 800 ms over 3 loads reports 266.
            averageLoadTime = totalLoadTime / loadTimeCount;
        }
        builder.append("手动上报")
                .append("\n")
                .append("播放时长：").append(getTime()).append("/").append(getLength())
                .append("\n")
                .append("总花费加载时间：").append(totalLoadTime)
                .append("\n")
                .append("加载次数: ").append(loadTimeCount)
                .append("\n")
                .append("平均加载时间: ").append(averageLoadTime)
                .append("\n")
                .append("平均加载速率: ").append(averageLoadRate).append("KB/S\n");

        Log.d(TAG, builder.toString());
        return builder.toString();
    }
}
