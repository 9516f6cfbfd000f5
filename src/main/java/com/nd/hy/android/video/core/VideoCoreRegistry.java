/*
 * Keeps one VideoCoreRegistry per player key in a static synchronized map and fans each event out
 * to that player's plugins, which it finds through PluginCache under the same key. Broadcast
 * events reach every VideoPlugin in the plugin manager's order, and the intercept methods stop at
 * the first plugin that returns true. Error, retry and tool bar events go to any plugin
 * implementing the matching listener, whether or not it is a VideoPlugin. register must run before
 * get finds anything, and after release, get and its aliases return null.
 */
package com.nd.hy.android.video.core;

import android.view.MotionEvent;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ContentLoadingListener;
import com.nd.hy.android.video.core.listener.ToolBarListener;
import com.nd.hy.android.video.core.listener.VideoErrorListener;
import com.nd.hy.android.video.core.listener.VideoRetryListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.util.VideoLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The core of each player, by the player's instance id, from register to release: it hands what
 * the loader, the engine and the plugins report to the player's plugins, asks them before the
 * player plays, pauses or seeks, and starts the video once the list is checked.
 */
public class VideoCoreRegistry implements ContentLoadingListener, ToolBarListener {

    /**
     * Synchronized because players are looked up from other threads too, as VideoChecker does
     * while checking urls off the main thread.
     */
    private static final Map<String, VideoCoreRegistry> registry =
            Collections.synchronizedMap(new HashMap<String, VideoCoreRegistry>());

    private final String key;

    private VideoCoreRegistry(String key) {
        this.key = key;
    }

    public static void register(String key) {
        // Registering the same key again replaces the earlier core; both would reach the same
        // plugins, since plugins are found by key.
        registry.put(key, new VideoCoreRegistry(key));
    }

    /**
     * Null for a player that is not registered or already released.
     */
    public static VideoCoreRegistry get(String key) {
        // A plain map lookup; the three aliases below return this same object.
        return registry.get(key);
    }

    /**
     * The same core, named for what callers do with it: dispatch events to the plugins.
     */
    public static VideoCoreRegistry getDispatcher(String key) {
        return get(key);
    }

    public static VideoCoreRegistry getListener(String key) {
        return get(key);
    }

    public static VideoCoreRegistry getGestureHandler(String key) {
        return get(key);
    }

    /**
     * Tells the plugins the player goes, then forgets it.
     */
    public void release() {
        // Plugins are told before the entry is removed, so a plugin that looks this core up during
        // onBeforeAppDestroy still finds it.
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onBeforeAppDestroy();
        }
        registry.remove(key);
    }

    /**
     * The player's plugins that are VideoPlugins, in the order of its configuration; empty while
     * it is not started.
     */
    private List<VideoPlugin> getPlugins() {
        List<VideoPlugin> plugins = new ArrayList<VideoPlugin>();
        for (BasePlugin plugin : getAllPlugins()) {
            if (plugin instanceof VideoPlugin) {
                plugins.add((VideoPlugin) plugin);
            }
        }
        return plugins;
    }

    private List<BasePlugin> getAllPlugins() {
        Plugin plugin = PluginCache.getInstance().get(key);
        PluginManager pluginManager = plugin == null ? null : plugin.getPluginManager();
        // Copying the manager's list means plugins added or removed during a dispatch only affect
        // the next one; with no cached plugin or no manager, the list is empty and every dispatch
        // does nothing.
        return pluginManager == null ? new ArrayList<BasePlugin>()
                : new ArrayList<BasePlugin>(pluginManager.getPlugins());
    }

    private VideoPlayer getPlayer() {
        Plugin plugin = PluginCache.getInstance().get(key);
        // Null when no plugin is cached for the key; the cast requires the plugin context to hold
        // a VideoPlayer.
        return plugin == null ? null : (VideoPlayer) plugin.getPluginContext().get();
    }

    public void onBeforeFullScreen(boolean fullScreen) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onBeforeFullScreen(fullScreen);
        }
    }

    /**
     * True when a plugin holds the video back; the first one that does ends the asking.
     */
    public boolean interceptPlay(Video video, long position) {
        // Plugins after the first one that intercepts are not asked, so configuration order
        // decides which plugin wins.
        for (VideoPlugin plugin : getPlugins()) {
            if (plugin.onBeforeVideoPlay(video, position)) {
                return true;
            }
        }
        return false;
    }

    public void afterPlay(Video video, long position) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onAfterVideoPlay(video, position);
        }
    }

    /**
     * Same first-true-wins rule as interceptPlay.
     */
    public boolean interceptStart() {
        for (VideoPlugin plugin : getPlugins()) {
            if (plugin.onBeforeVideoPlayStart()) {
                return true;
            }
        }
        return false;
    }

    public boolean interceptPause() {
        for (VideoPlugin plugin : getPlugins()) {
            if (plugin.onBeforeVideoPause()) {
                return true;
            }
        }
        return false;
    }

    public boolean interceptSeek(long time) {
        for (VideoPlugin plugin : getPlugins()) {
            if (plugin.onBeforeVideoSeek(time)) {
                return true;
            }
        }
        return false;
    }

    public void afterSeek(long time) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onVideoSeek(time);
        }
    }

    @Override
    public void onContentLoadingStart() {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onContentLoadingStart();
        }
    }

    @Override
    public void onContentLoadingComplete(List<Video> videos) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onContentLoadingComplete(videos);
        }
    }

    @Override
    public void onContentLoadingFailed(Exception cause) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onContentLoadingFailed(cause);
        }
    }

    /**
     * The list is checked (or needs no check): the player starts its first video.
     */
    public void onCheckEnd(List<Video> videos) {
        // Only the first video is started; with no player cached or an empty list, nothing plays.
        VideoPlayer player = getPlayer();
        if (player != null && !videos.isEmpty()) {
            player.playVideo(0);
        }
    }

    /**
     * The current video failed in a way its list can get over: the player goes on with the given
     * list, from where the failed video stopped.
     */
    public void onReload(List<Video> videos) {
        VideoPlayer player = getPlayer();
        if (player == null || videos.isEmpty()) {
            return;
        }
        Video current = player.getCurrentVideo();
        // The copy is taken before the player's list is cleared, so a caller passing that very
        // list still gets its videos back.
        List<Video> reloaded = new ArrayList<Video>(videos);
        player.getVideoList().clear();
        player.getVideoList().addAll(reloaded);
        if (current != null) {
            // Example: the failed video stopped at 42000 ms, which EngineVideoListener backed up
            // on error; the first reloaded video gets lastPosition 42000 before playVideo(0) is
            // called. current was read before the list was replaced.
            reloaded.get(0).setLastPosition(current.getLastPostitionBack());
        }
        player.playVideo(0);
    }

    public void onErrorFinish(PlayError playError) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onPlayErrorFinish(playError);
        }
    }

    public void onVideoError(UploadErrorMessage uploadErrorMessage) {
        // Goes over all plugins, not only VideoPlugins, so any plugin implementing
        // VideoErrorListener is told.
        for (BasePlugin plugin : getAllPlugins()) {
            if (plugin instanceof VideoErrorListener) {
                ((VideoErrorListener) plugin).onVideoError(uploadErrorMessage);
            }
        }
    }

    /**
     * True when one retry listener allows the video to be played again; all are asked.
     */
    public boolean onBeforeTryPlay(Video video, long lastPosition) {
        boolean allowed = false;
        for (BasePlugin plugin : getAllPlugins()) {
            if (plugin instanceof VideoRetryListener) {
                // The non-short-circuit |= keeps every listener asked even after one allows; for
                // example, answers false, true, false give true.
                allowed |= ((VideoRetryListener) plugin).onBeforeTryPlay(video, lastPosition);
            }
        }
        return allowed;
    }

    public void onTryPlay(Video video, long lastPosition, boolean success) {
        for (BasePlugin plugin : getAllPlugins()) {
            if (plugin instanceof VideoRetryListener) {
                ((VideoRetryListener) plugin).onTryPlay(video, lastPosition, success);
            }
        }
    }

    public void onVideoPrepare(VideoState preState) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onVideoPrepare(preState);
        }
    }

    public void onVideoPlayStart() {
        VideoPlayer player = getPlayer();
        // Logs the end of buffering for the current video before the plugins hear that playback
        // started.
        if (player != null && player.getCurrentVideo() != null) {
            VideoLog.logBufferVideoEnd(player.getContext(), player.getCurrentVideo());
        }
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onVideoPlayStart();
        }
    }

    public void onVideoPause() {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onVideoPause();
        }
    }

    public void onVideoPositionChanged() {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onVideoPositionChanged();
        }
    }

    public void onVideoLoading(float percent) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onVideoLoading(percent);
        }
    }

    public void onVideoFinish(VideoState videoState) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onVideoFinish(videoState);
        }
    }

    public void onPlayError(VideoState videoState, PlayError playError) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onPlayError(videoState, playError);
        }
    }

    @Override
    public void onToolBarActionStart() {
        // Any plugin implementing ToolBarListener hears this, in configuration order.
        for (BasePlugin plugin : getAllPlugins()) {
            if (plugin instanceof ToolBarListener) {
                ((ToolBarListener) plugin).onToolBarActionStart();
            }
        }
    }

    @Override
    public void onToolBarStateChanged(boolean isShown) {
        for (BasePlugin plugin : getAllPlugins()) {
            if (plugin instanceof ToolBarListener) {
                ((ToolBarListener) plugin).onToolBarStateChanged(isShown);
            }
        }
    }

    @Override
    public void onToolBarActionEnd() {
        for (BasePlugin plugin : getAllPlugins()) {
            if (plugin instanceof ToolBarListener) {
                ((ToolBarListener) plugin).onToolBarActionEnd();
            }
        }
    }

    /**
     * Gesture seek events go only to VideoPlugins, in configuration order.
     */
    public void onGestureSeekStart(long seekValue) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onGestureSeekStart(seekValue);
        }
    }

    public void onGestureSeek(long oldValue, long newValue) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onGestureSeek(oldValue, newValue);
        }
    }

    public void onGestureSeekEnd(long value) {
        for (VideoPlugin plugin : getPlugins()) {
            plugin.onGestureSeekEnd(value);
        }
    }

    /**
     * A tap on the picture shows the tool bar, or hides it when it shows.
     */
    public void onGestureSingleTab(MotionEvent event) {
        VideoPlayer player = getPlayer();
        VideoToolBar toolBar = player == null ? null : player.getToolBar();
        if (toolBar == null) {
            return;
        }
        // shown is the new state: a hidden bar is shown and true is reported, a visible one is
        // hidden and false is reported.
        boolean shown = !toolBar.isVisible();
        if (shown) {
            toolBar.show();
        } else {
            toolBar.hide();
        }
        // Listeners are told after the bar has changed, with the state it now has.
        onToolBarStateChanged(shown);
    }
}
