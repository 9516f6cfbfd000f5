/*
 * Turns a fetched VideoResource into the player's one-item video list. The URL is built from the
 * resource hosts and the path of the first file item. The list or a failure is then reported to
 * the loading listener held by the callback. When started as a thread, these listener calls happen
 * on this background thread, not the UI thread.
 */
package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.service.cloud.VideoResource;
import com.hy.up91.android.edu.util.VideoUrlUtil;
import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;

class VideoResourceLoaderThread extends Thread {

    final VideoResource resource;
    final VideoPlayerResourceCallback callback;

    VideoResourceLoaderThread(VideoPlayerResourceCallback callback, VideoResource resource) {
        this.callback = callback;
        this.resource = resource;
    }

    @Override
    public void run() {
        super.run();
        // Only the first file item is used; an empty file list throws IndexOutOfBoundsException
        // here before the listener is told anything.
        String videoUrl = VideoUrlUtil.getVideoUrl(this.resource.getHosts(), this.resource.getFileItems().get(0).getPath());
        // A null URL is reported as a loading failure instead of producing a video.
        if (videoUrl == null) {
            this.callback.loadingListener.onContentLoadingFailed(new Exception("视频地址错误"));
        } else {
            List<Video> videoList = new ArrayList();
            com.nd.hy.android.video.core.model.Video video = new com.nd.hy.android.video.core.model.Video();
            video.setVideoUrl(videoUrl);
            // The URL also serves as the video id, and the title comes from the activity reached
            // through callback.videoListener.listener.
            video.setVideoId(videoUrl);
            video.setCoverUrl(this.resource.getFrontCoverUrl());
            video.setTitle(this.callback.videoListener.listener.activity.title);
            videoList.add(video);
            this.callback.loadingListener.onContentLoadingComplete(videoList);
        }
    }
}
