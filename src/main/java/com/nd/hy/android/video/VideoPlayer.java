/*
 * Runs one video playback instance. The builder supplies host, container and config; the
 * constructor registers this instance id with VideoCoreRegistry and wires a plugin lifecycle
 * manager, and setupEngine then starts that manager and creates the engine. Playback calls first
 * ask the registry entry for this id whether to intercept; playVideo, replay, playFrom and seekTo
 * also report back afterwards. VideoListLoader fills videoList, and the content callback fires
 * either on lifecycle creation or at once if creation already happened. release tears down engine,
 * callback, manager and wake lock, and most getters then fall back to defaults.
 */
package com.nd.hy.android.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hy.android.base.commons.util.log.Logger;
import com.hy.android.lib.common.util.screen.ScreenHelper;
import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.app.SimpleLifeCycleListener;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.video.controller.MediaController;
import com.nd.hy.android.video.core.EngineVideoListener;
import com.nd.hy.android.video.core.VideoChecker;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.core.VideoToolBar;
import com.nd.hy.android.video.core.exception.EnvironmentException;
import com.nd.hy.android.video.core.exception.NullContainerFoundException;
import com.nd.hy.android.video.core.exception.NullPointerAppDelegateException;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.core.system.Brightness;
import com.nd.hy.android.video.core.system.VolumeController;
import com.nd.hy.android.video.engine.EngineSelector;
import com.nd.hy.android.video.engine.VideoEngine;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.ScaleType;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.util.VideoLog;
import com.nd.hy.android.video.util.WakeLockController;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer extends PluginApplication {
    /**
     * Incremented once per constructed player and never decremented, so ids are distinct within
     * the process: the first player gets the class name followed by 1, the second the class name
     * followed by 2.
     */
    private static int instanceCount = 0;
    private PlayerHost host;
    private Bundle extras;

    VideoEngine engine;
    private VolumeController volumeController;
    /**
     * Zero means unset, and the constructor rejects it.
     */
    private int containerId = 0;
    private PlayerConfig config;

    List<Video> videoList = new ArrayList<Video>();

    private Video currentVideo;
    private WakeLockController videoHelper;
    private String tag;

    /**
     * Only used while no engine exists; setupEngine hands it to the new engine, after which
     * setScaleType and getScaleType go to the engine instead.
     */
    private ScaleType scaleType = ScaleType.FitFill;

    private boolean released;
    private String instanceId;
    private MediaController mediaController;
    private VideoChecker videoChecker;
    /**
     * Passed to MediaController when getMediaController first creates it; nothing in this class
     * changes it from 5.
     */
    private int bufferSize = 5;
    /**
     * Package-visible so the lifecycle listener can call it; release runs execute on it if it is a
     * VideoLoadTask and then clears it.
     */
    VideoLoadCallback contentListener;
    private Plugin<VideoPlayer> lifeCycleManager;
    /**
     * Created in the constructor, so it already exists when any callback is handed it.
     */
    ContentLoader contentLoader;
    /**
     * Forwards host pause and resume to the engine when one exists, and on creation hands
     * contentLoader to the content callback before the base onCreated runs.
     */
    private final SimpleLifeCycleListener lifeCycleListener = new SimpleLifeCycleListener() {
        @Override
        public void onPause() {
            super.onPause();
            if (engine != null) {
                engine.onPause();
            }
        }
        @Override
        public void onResume() {
            super.onResume();
            if (engine != null) {
                engine.onResume();
            }
        }
        @Override
        public void onCreated() {
            // If no callback is set yet, setContentListener fires it later, once the plugin
            // manager is available.
            if (contentListener != null) {
                contentListener.onLoaded(contentLoader);
            }
            super.onCreated();
        }

    };

    public void addPluginListener(ApplicationLifecycleListener<VideoPlayer> listener) {
        lifeCycleManager.addPluginListener(listener);
    }

    /**
     * Container id defaults to 0 and host to null, and the constructor throws for either, so both
     * setters are required; config must be set too, because the constructor reads its title.
     */
    public static class VideoPlayerBuilder {
        private PlayerConfig config;

        private PlayerHost host;
        private int containerId = 0;

        public VideoPlayerBuilder setConfig(PlayerConfig config) {
            this.config = config;
            return this;
        }

        public VideoPlayerBuilder setHost(PlayerHost host) {
            this.host = host;
            return this;
        }

        public VideoPlayerBuilder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public VideoPlayer build() {
            return new VideoPlayer(this);
        }
    }

    public VideoEngine getEngine() {
        return this.engine;
    }

    public String getTag() {
        return this.tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }

    private VideoPlayer(VideoPlayerBuilder builder) {
        // The counter and id are updated before validation, so a build that throws still uses up a
        // number.
        instanceCount++;
        instanceId = VideoPlayer.class.getName() + instanceCount;
        host = builder.host;
        containerId = builder.containerId;
        config = builder.config;

        released = false;

        if (containerId == 0) {
            throw new NullContainerFoundException();
        }
        if (host == null) {
            throw new NullPointerAppDelegateException();
        }
        // getFragmentManager on the player forwards to the host, so a host without one is rejected
        // up front.
        if (host.getFragmentManager() == null) {
            throw new EnvironmentException();
        }

        // 初始化Fresco
        Fresco.initialize(getContext());
        // Registers the per-instance core object that the intercept, notify and release calls
        // later look up by this id.
        VideoCoreRegistry.register(getInstanceId());
        lifeCycleManager = new Plugin<>(this, config.getTitle());
        //生命周期管理中,加入LifeCycleListener
        lifeCycleManager.addLifeCycleListener(lifeCycleListener);
        // Named with the instance id; when loading completes, it fills videoList.
        contentLoader = new VideoListLoader(this, getInstanceId());
        volumeController = new VolumeController(getContext());
    }

    @Override
    public String getInstanceId() {
        return this.instanceId;
    }

    /**
     * Call after construction and before playback; while engine is null, every engine call is
     * skipped, and it stays null if no engine is found. The wake lock and the screen-on flag are
     * taken only when an engine exists, which matches the videoHelper check in release.
     */
    public void setupEngine() {
        lifeCycleManager.start(containerId);

        engine = EngineSelector.createEngine(host.getContext());
        if (engine == null) {
            Log.e(VideoPlayer.class.getSimpleName(), "========> not found video engine");
        } else {
            engine.setOnEngineVideoListener(new EngineVideoListener(getInstanceId()));
            // Applies any scale that was set through setScaleType before the engine existed.
            engine.setScale(scaleType);
            engine.onCreate();
            videoHelper = new WakeLockController(getContext());
            videoHelper.acquire();
            ScreenHelper.keepScreenOn(getContext(), true);
        }
    }

    public void release() {
        VideoCoreRegistry.get(instanceId).release();
        // The overlay is made visible again before its reference is dropped, so a view hidden
        // after playVideo is not left hidden.
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            overlayView = null;
        }
        if (engine != null) {
            engine.onDestroy();
            engine = null;
        }
        if (contentListener!=null) {
            // Only VideoLoadTask callbacks have teardown work; plain VideoLoadCallback ones are
            // simply dropped.
            if (contentListener instanceof VideoLoadTask) {
                ((VideoLoadTask) contentListener).execute();
            }
            contentListener = null;
        }
        if (lifeCycleManager != null) {
            // After this, size getters return 0 and getPluginManager returns null. addPluginListener
            // and getToolBar need this manager, so use them only before release.
            lifeCycleManager.stop();
            lifeCycleManager = null;
        }

        // 未找到播放引擎时不会创建
        if (videoHelper != null) {
            // Undoes the acquire and keepScreenOn(true) done in setupEngine.
            videoHelper.release();
            ScreenHelper.keepScreenOn(getContext(), false);
        }
        released = true;
    }

    @Override
    public Context getContext() {
        return host.getContext();
    }

    /**
     * Returns 0 before setup, after release, and when the manager throws, in which case the
     * exception is logged.
     */
    public int getVideoWidth() {
        try {
            if (lifeCycleManager != null) {
                return lifeCycleManager.getWidth();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return 0;
    }

    public int getVideoHeight() {
        try {
            if (lifeCycleManager != null) {
                return lifeCycleManager.getHeight();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return 0;
    }

    /**
     * Returns {0, 0} in the same cases as the single getters; otherwise the width is at index 0
     * and the height at index 1.
     */
    public int[] getVideoSize() {
        try {
            if (lifeCycleManager != null) {
                return new int[]{lifeCycleManager.getWidth(), lifeCycleManager.getHeight()};
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return new int[2];
    }

    @Override
    public PluginManager getPluginManager() {
        try {
            if (lifeCycleManager != null) {
                return lifeCycleManager.getPluginManager();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return host.getFragmentManager();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // The registry entry is told first, so it sees the mode before the host switches it.
        VideoCoreRegistry.get(getInstanceId()).onBeforeFullScreen(fullScreen);
        host.setFullScreen(fullScreen);
    }

    @Override
    public boolean isFullScreen() {
        return host.isFullScreen();
    }


    @Override
    public void destroy() {
        // Goes through the host, whose default releasePlayer calls release; a host that overrides
        // releasePlayer decides what happens.
        host.releasePlayer(this);
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setContentListener(VideoLoadCallback contentListener) {
        this.contentListener = contentListener;
        // A non-null plugin manager means creation is done, so the callback fires now rather than in
        // onCreated.
        if (this.contentListener != null && lifeCycleManager != null && lifeCycleManager.getPluginManager() != null) {
            // 如果已经创建好了，规则调用回调
            this.contentListener.onLoaded(contentLoader);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside videoList, which stays empty until the
     * loader completes.
     */
    public Video getVideo(int index) {
        return videoList.get(index);
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Returns the live list, which VideoListLoader clears and refills on each completed load.
     */
    public List<Video> getVideoList() {
        return videoList;
    }

    /**
     * The hide task is posted whether or not playback is later intercepted. The chosen video
     * becomes current even without an engine, so replay and playFrom can use it later. Playback
     * starts at the video's last position, and engines other than ORIGINAL also receive its
     * hardware acceleration value.
     */
    public void playVideo(int index) {
        if (overlayView != null) {
            overlayView.postDelayed(HideOverlayTask.create(this), 500);
        }
        currentVideo = getVideo(index);
        //获取最后播放位置
        if (engine != null && !VideoCoreRegistry.get(getInstanceId()).interceptPlay(currentVideo, currentVideo.getLastPosition())) {
            if (EngineSelector.getEngineType() == EngineType.ORIGINAL) {
                engine.playVideo(currentVideo.getVideoUrl(), currentVideo.getLastPosition());
            } else {
                engine.playVideo(currentVideo.getVideoUrl(), currentVideo.getLastPosition(),
                        currentVideo.getHwAcceleration().getValue());
            }
            // afterPlay and the buffer-start log run only when playback was not intercepted.
            VideoCoreRegistry.get(getInstanceId()).afterPlay(currentVideo, currentVideo.getLastPosition());
            VideoLog.logBufferVideoStart(getContext(), currentVideo);
        }
    }

    private View overlayView;
    /**
     * INVISIBLE keeps the overlay's layout space; release sets it back to VISIBLE.
     */
    final void hideOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing without a current video or an engine, or when the registry intercepts. The
     * ORIGINAL engine restarts through replayVideo, and other engines get a fresh playVideo from
     * position 0 with the video's hardware acceleration value.
     */
    public void replay(long playAt) {
        if (currentVideo == null || engine == null || VideoCoreRegistry.get(getInstanceId()).interceptPlay(currentVideo, currentVideo.getLastPosition())) {
            return;
        }
        if (engine.getEngineType() == EngineType.ORIGINAL) {
            //ori
            engine.replayVideo();
        } else {
            engine.playVideo(currentVideo.getVideoUrl(), 0, currentVideo.getHwAcceleration().getValue());
        }
        VideoCoreRegistry.get(getInstanceId()).afterPlay(currentVideo, currentVideo.getLastPosition());
    }

    /**
     * Same guards as replay, but both engine types start at playAt.
     */
    public void playFrom(long playAt) {
        if (currentVideo == null || engine == null || VideoCoreRegistry.get(getInstanceId()).interceptPlay(currentVideo, currentVideo.getLastPosition())) {
            return;
        }
        if (engine.getEngineType() == EngineType.ORIGINAL) {
            //ori
            engine.playVideo(currentVideo.getVideoUrl(), playAt);
        } else {
            engine.playVideo(currentVideo.getVideoUrl(), playAt, currentVideo.getHwAcceleration().getValue());
        }
        VideoCoreRegistry.get(getInstanceId()).afterPlay(currentVideo, currentVideo.getLastPosition());
    }

    /**
     * Resumes through the engine's video controller; unlike the position-based play methods, it
     * sends no notification afterwards.
     */
    public void play() {
        if (engine == null || VideoCoreRegistry.get(getInstanceId()).interceptStart()) {
            return;
        }
        engine.getVideoController().play();
    }

    public void pause() {
        if (engine == null || VideoCoreRegistry.get(getInstanceId()).interceptPause()) {
            return;
        }
        engine.getVideoController().pause();
    }

    /**
     * Stops the video and lets go of its stream, which a pause of a prepared video goes on loading;
     * the position is kept, and play goes on from it.
     */
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    /**
     * Returns -1 when there is no engine or the seek is intercepted, and otherwise whatever the
     * controller reports; afterSeek receives the requested time, not that result.
     */
    public long seekTo(long time) {
        long seekTo = 0;
        if (engine == null || VideoCoreRegistry.get(getInstanceId()).interceptSeek(time)) {
            return -1;
        }

        seekTo = engine.getVideoController().seekTo(time);
        VideoCoreRegistry.get(getInstanceId()).afterSeek(time);
        return seekTo;
    }

    /**
     * Returns 0 when no engine exists, as getDuration does.
     */
    public long getCurrentTime() {
        if (engine == null) {
            return 0;
        }
        return engine.getVideoController().getTime();
    }

    public long getDuration() {
        if (engine == null) {
            return 0;
        }
        return engine.getVideoController().getLength();
    }

    /**
     * Before setupEngine the value is stored for the engine to pick up; afterwards it goes
     * straight to the engine and the stored field is left untouched, so getScaleType reads from
     * the engine.
     */
    public void setScaleType(ScaleType scaleType) {
        if (engine == null) {
            this.scaleType = scaleType;
        } else {
            engine.setScale(scaleType);
        }
    }

    public ScaleType getScaleType() {
        return engine == null ? scaleType : engine.getScale();
    }

    public void setPlaybackRate(float rate) {
        if (engine != null) {
            engine.getVideoController().setRate(rate);
        }
    }
    /**
     * Returns 1.0, normal speed, when no engine exists.
     */
    public float getPlaybackRate() {
        return engine == null ? 1.0f : engine.getVideoController().getRate();
    }

    public void setVolume(float volume) {
        // The int cast drops the fractional part, so 7.9 becomes 7.
        volumeController.setVolume((int) volume);
    }

    public void setBrightness(int brightness) {
        // The host context must be an Activity, or this cast throws ClassCastException.
        Brightness.INSTANCE.setBrightness((Activity) getContext(), brightness);
    }

    public VideoState getVideoState() {
        // Without an engine, including after release, this reports Finish.
        return engine != null ? engine.getVideoState() : VideoState.Finish;
    }

    public VideoToolBar getToolBar() {
        return (VideoToolBar) getPluginManager().getPlugin("@+id/video_tool_bar");
    }

    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
    }

    /**
     * Made once on first use.
     */
    public VideoChecker getVideoChecker() {
        if (videoChecker == null) {
            videoChecker = new VideoChecker(getContext(), instanceId);
        }
        return videoChecker;
    }

    /**
     * Created on first use, like the checker, with this player's instance id and bufferSize 5.
     */
    public MediaController getMediaController() {
        if (mediaController == null) {
            mediaController = new MediaController(getContext(), instanceId, bufferSize);
        }
        return mediaController;
    }
}
