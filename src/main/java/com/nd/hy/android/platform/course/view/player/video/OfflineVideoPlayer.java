/*
 * Offline variant of VideoDocPlayer. It builds its player from the offline configuration, with
 * PlayerCallback as host and PlayerLifecycleListener attached, and destroys any previous player
 * before creating a new one.
 */
package com.nd.hy.android.platform.course.view.player.video;

import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.PlayerConfig.PlayerConfigBuilder;
import com.nd.hy.android.video.VideoPlayer.VideoPlayerBuilder;

/**
 * @desc 播放离线视频的播放器，使用离线的播放器配置
 */
public class OfflineVideoPlayer extends VideoDocPlayer {

    public OfflineVideoPlayer(PlayerView playerView, CoursePlayer coursePlayer) {
        super(playerView, coursePlayer);
        // Replaces the default config set by VideoDocPlayer's field initialiser, because the
        // superclass constructor has already run.
        config = new PlayerConfigBuilder().setTitle("offline_video_doc_and_exercise.xml").build();
    }

    /**
     * 销毁当前播放器
     */
    @Override
    public void release() {
        if (this.player != null) {
            // Destroys the player only. The pause and file re-encryption in releaseVideo happen
            // through PlayerCallback.releasePlayer.
            player.destroy();
        }
    }

    @Override
    protected void createPlayer() {
        // Destroys any existing player first, so two players never share the container.
        release();

        // Unlike the parent, no overlay view is set on this player.
        player = new VideoPlayerBuilder()
                .setHost(new PlayerCallback(this, mHost))
                .setContainerId(mPlayer.getId())
                .setConfig(config)
                .build();
        player.addPluginListener(new PlayerLifecycleListener(this));
        player.setTag(getTag());

        // 设置播放器的尺寸模式
        player.setScaleType(getScaleType());
    }

}
