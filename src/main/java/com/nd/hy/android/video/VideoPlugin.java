package com.nd.hy.android.video;

import android.app.Activity;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.List;

/**
 * Base of the player's plugins: shortcuts into the VideoPlayer, and the player's events, which
 * VideoCoreRegistry hands to every plugin. The onBefore... methods may veto the step by returning
 * true; the others do nothing unless overridden.
 */
public class VideoPlugin extends BasePlugin {

    private View view;

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public VideoPlayer getVideoPlayer() {
        return (VideoPlayer) getPluginContext().get();
    }

    /**
     * The player's host activity.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        this.view = view;
    }

    /**
     * Null until the plugin has been shown once.
     */
    public View getView() {
        return view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * @param forceNew true builds the plugin's view again even while it shows, so that a changed
     *                 entry (position, size) takes effect
     */
    public void show(boolean forceNew) {
        getTransaction().show(this, forceNew);
    }

    public boolean isFullScreen() {
        return getPluginContext().isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        getPluginContext().setFullScreen(fullScreen);
    }

    /**
     * 当前播放的视频，未开始播放时为 null
     */
    public Video getVideo() {
        return getVideoPlayer().getCurrentVideo();
    }

    /**
     * 当前播放位置（毫秒）
     */
    public long getTime() {
        return getVideoPlayer().getCurrentTime();
    }

    /**
     * 视频时长（毫秒）
     */
    public long getLength() {
        return getVideoPlayer().getDuration();
    }

    public void play() {
        getVideoPlayer().play();
    }

    public void pause() {
        getVideoPlayer().pause();
    }

    /**
     * @return the position reached, or -1 when the seek was vetoed
     */
    public long seekTo(long time) {
        return getVideoPlayer().seekTo(time);
    }

    public void replay(long playAt) {
        getVideoPlayer().replay(playAt);
    }

    /**
     * Asks the retry listeners whether the current video may be played again from the position,
     * then tells them the answer.
     */
    public void retryPlay(long lastPosition) {
        VideoCoreRegistry dispatcher = VideoCoreRegistry.getDispatcher(getAppId());
        Video video = getVideo();
        dispatcher.onTryPlay(video, lastPosition, dispatcher.onBeforeTryPlay(video, lastPosition));
    }

    public void onContentLoadingStart() {
    }

    public void onContentLoadingComplete(List<Video> videos) {
    }

    public void onContentLoadingFailed(Exception cause) {
    }

    public boolean onBeforeVideoPlay(Video video, long position) {
        return false;
    }

    /**
     * The engine has been given the video.
     */
    public void onAfterVideoPlay(Video video, long position) {
    }

    public boolean onBeforeVideoPlayStart() {
        return false;
    }

    public boolean onBeforeVideoPause() {
        return false;
    }

    public boolean onBeforeVideoSeek(long time) {
        return false;
    }

    public void onVideoSeek(long time) {
    }

    /**
     * @param preState the state the engine was in before it began preparing
     */
    public void onVideoPrepare(VideoState preState) {
    }

    public void onVideoPlayStart() {
    }

    public void onVideoPause() {
    }

    /**
     * Called about twice a second while the video plays.
     */
    public void onVideoPositionChanged() {
    }

    /**
     * @param percent 已缓冲的百分比
     */
    public void onVideoLoading(float percent) {
    }

    /**
     * @param rate 加载速率（KB/S）
     */
    public void onVideoLoadingRate(float rate) {
    }

    public void onVideoFinish(VideoState videoState) {
    }

    public void onPlayError(VideoState videoState, PlayError playError) {
    }

    /**
     * The error could not be got over: the player is about to stop.
     */
    public void onPlayErrorFinish(PlayError playError) {
    }

    public void onBeforeFullScreen(boolean fullScreen) {
    }

    /**
     * A drag across the picture starts to seek, from the position the video is at.
     */
    public void onGestureSeekStart(long seekValue) {
    }

    /**
     * The drag has moved: from oldValue, where it started, to newValue.
     */
    public void onGestureSeek(long oldValue, long newValue) {
    }

    /**
     * The drag has ended at the value; the tool bar seeks there.
     */
    public void onGestureSeekEnd(long value) {
    }

    /**
     * Called when the player is released, before its plugins go.
     */
    public boolean onBeforeAppDestroy() {
        return false;
    }
}
