/*
 * Copies each completed video list into the player's videoList, replacing the old contents; a null
 * list leaves the list empty, and the base completion handling runs after the copy.
 */
package com.nd.hy.android.video;

import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * 视频列表加载
 */
class VideoListLoader extends ContentLoader {
    final VideoPlayer player;
    VideoListLoader(VideoPlayer player, String loaderName) {
        super(loaderName);
        this.player = player;
    }

    @Override
    public void onContentLoadingComplete(List<Video> videos) {
        player.videoList.clear();
        if (videos != null) {
            player.videoList.addAll(videos);
        }
        super.onContentLoadingComplete(videos);
    }
}
