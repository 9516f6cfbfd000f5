/*
 * Supplies the video list to the player. It signals loading start, then either converts a
 * completed download task or queries play URLs by the platform resource id. VideoUrlCallback
 * builds the videos and chains into the video resource query, and the error callbacks report
 * failure on the main thread. The key and context are read later by the resource callback for
 * per-key sessions and subtitles.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.VideoLoadCallback;
import com.nd.hy.android.video.core.listener.ContentLoadingListener;
import com.nd.hy.android.video.core.model.Video;

public class VideoLoader extends VideoLoadCallback {

    String key;

    Context context;

    ResourceProvider resourceProvider;

    public VideoLoader(String key, Context context, ResourceProvider resourceProvider) {
        this.key = key;
        this.resourceProvider = resourceProvider;
        this.context = context;
    }

    @Override
    public void onLoaded(ContentLoadingListener callback) {
        loadVideo(callback);
    }

    private void loadVideo(ContentLoadingListener callback) {
        callback.onContentLoadingStart();
        DownloadTask downloadTask = resourceProvider.getDownloadTask();
        // A download task is used only when present and completed; otherwise playback falls back
        // to the network query.
        if (null != downloadTask && downloadTask.isCompleted()) {
            DownloadTaskConverter downloadTaskConverter = new DownloadTaskConverter(key, context, resourceProvider);
            downloadTaskConverter.convert(callback, downloadTask);
        } else {
            loadFromNetwork(callback);
        }
    }

    private void loadFromNetwork(ContentLoadingListener callback) {
        resourceProvider.getDataLayer().getResourceService().queryVideoUrl(resourceProvider.getPlatformResource().getResourceId())
                .subscribe(new VideoUrlCallback(this, callback), new VideoUrlErrorCallback(this, callback));

    }

    /**
     * Picks the type from the extension at the end or just before a query string; mp4 is checked
     * first, so "a.f4v?b.mp4?" gives Mp4, and an unknown URL such as "a.m3u8" falls back to f4v.
     */
    public static Video.Type resolveVideoType(String videoUrl) {
        Video.Type type = Video.Type.f4v;
        if (videoUrl.endsWith(".mp4") || videoUrl.contains(".mp4?")) {
            type = Video.Type.Mp4;
        } else if (videoUrl.endsWith(".f4v") || videoUrl.contains(".f4v?")) {
            type = Video.Type.f4v;
        } else if (videoUrl.endsWith(".mp3") || videoUrl.contains(".mp3?")) {
            type = Video.Type.mp3;
        } else {
            type = Video.Type.f4v;
        }
        return type;
    }

}
