/*
 * Course player controller for video with linked documents and exercises. close() shows the
 * overlay root and builds the VideoPlayer. playResource() and restoreState() use that player, so
 * close() must run first. releaseVideo() pauses and releases the player and encrypts again any
 * local files that DownloadTaskConverter decrypted.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.platform.course.view.player.FileCryptHelper;
import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.base.PlayerController;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.PlayerConfig;
import com.nd.hy.android.video.PlayerConfig.PlayerConfigBuilder;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlayer.VideoPlayerBuilder;
import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * 可以播放视频，视频配交互题与文档的阅读器
 */
public class VideoDocPlayer extends PlayerController {

    protected VideoPlayer player;
    /**
     * Subclasses may replace this before createPlayer runs, as OfflineVideoPlayer does in its
     * constructor.
     */
    protected PlayerConfig config = new PlayerConfigBuilder().setTitle("video_doc_and_exercise.xml").build();

    public VideoDocPlayer(PlayerView mHost, CoursePlayer mPlayer) {
        super(mHost, mPlayer);
    }

    /**
     * 显示根视图并创建播放器
     */
    @Override
    public void close() {
        if (mRootView != null) {
            mRootView.setVisibility(View.VISIBLE);
        }
        // Every later call that uses player depends on this having run.
        createPlayer();
    }

    /**
     * 如果正在播放，需要释放当前player对象
     */
    @Override
    public void release() {
        releaseVideo(player);
    }

    /**
     * 添加播放资源
     *
     * @see PlayerController#playResource(ResourceProvider)
     */
    @Override
    public void playResource(ResourceProvider provider) {
        // VideoLoader receives the player's instance ID, which becomes the tag that
        // DownloadTaskConverter uses for its per-player managers.
        player.setContentListener(new VideoLoader(player.getInstanceId(), player.getContext(), provider));
    }

    /**
     * 设置恢复信息
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        player.setExtras(savedInstanceState);
        // 最后初始化引擎, after the extras: the plugins read the course and resource from them when made
        player.setupEngine();
    }

    /**
     * 创建并初始化播放器
     */
    protected void createPlayer() {
        // No previous player is destroyed here, unlike OfflineVideoPlayer.createPlayer.
        player = new VideoPlayerBuilder()
                .setHost(new PlayerHostCallback(this, mHost))
                .setContainerId(mPlayer.getId())
                .setConfig(config)
                .build();

        player.addPluginListener(new VideoDocPlayerLifecycleListener(this));
        // 播放器标记
        player.setTag(getTag());

        // 设置覆盖层
        player.setOverlayView(getRootView());
        // 设置播放器的尺寸模式
        player.setScaleType(getScaleType());
    }

    /**
     * 暂停并释放播放器，再对本地视频文件重新加密
     *
     * @param player
     */
    protected void releaseVideo(VideoPlayer player) {
        if (player != null) {
            // The player is paused before release, so playback stops before its resources go.
            player.pause();
            player.release();
        }
        List<Video> videoList = player != null ? player.getVideoList() : null;
        if (videoList != null) {
            for (Video video : videoList) {
                // Only videos marked as local files are encrypted again, so each file decoded
                // before playback is encoded once more.
                if (video.getBoolean("isLocalFile")) {
                    FileCryptHelper.encodeFile(video.getVideoUrl());
                }
            }
        }
    }
}
