/*
 * Fans out page, display-mode and toolbar events to every plugin of one keyed plugin host, acting
 * as the single listener for all of them. Dispatchers live in static maps keyed by string. Each
 * event looks the host up again through PluginCache, so plugin list changes are picked up, and
 * nothing is sent when the host or its manager is absent. Page and mode changes are posted to a
 * plugin's view when it has one, while toolbar events are delivered synchronously.
 */
package com.nd.hy.android.video.doc;

import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.reader.core.listener.PageChangeListener;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.ToolBarListener;
import com.nd.hy.android.video.doc.listener.DisplayModeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDocDispatcher implements PageChangeListener, ToolBarListener, DisplayModeListener {

    private static final String TAG = VideoDocDispatcher.class.getSimpleName();

    /**
     * Map consulted by get; register keeps the first dispatcher made for a key, so registering the
     * same key again does nothing.
     */
    private static       Map<String, VideoDocDispatcher> registry    = new HashMap<String, VideoDocDispatcher>();
    private static       Map<String, VideoDocDispatcher> altRegistry = new HashMap<String, VideoDocDispatcher>();
    /**
     * Set by every constructor, including those reached through registerAlt, so it names whichever
     * dispatcher was created last.
     */
    private static String                                defaultKey;

    private String key;

    public static void register(String key) {
        if (!registry.containsKey(key)) {
            registry.put(key, new VideoDocDispatcher(key));
        }
    }

    public static void registerAlt(String altKey) {
        if (!altRegistry.containsKey(altKey)) {
            altRegistry.put(altKey, new VideoDocDispatcher(altKey));
        }
    }

    /**
     * Unknown keys fall back to the default dispatcher; if that key was only registered through
     * registerAlt, it is absent here and the result is null.
     */
    public static VideoDocDispatcher get(String key) {
        if (registry.containsKey(key)) {
            return registry.get(key);
        } else {
            return registry.get(defaultKey);
        }
    }

    private VideoDocDispatcher(String key) {
        defaultKey = key;
        this.key = key;
    }


    /**
     * Resolved on every event rather than cached; returns null when nothing is cached under this
     * key or it has no manager, and callers treat null as nothing to notify.
     */
    private List<BasePlugin> getPlugins() {
        Plugin plugin = PluginCache.getInstance().get(key);
        if (plugin != null) {
            PluginManager pluginManager = plugin.getPluginManager();
            if (pluginManager != null) {
                return pluginManager.getPlugins();
            }
        }
        return null;
    }

    @Override
    public boolean onBeforePageChanged(int currentPageIndex, int nextPageIndex) {
        List<BasePlugin> plugins = getPlugins();
        if (plugins != null) {
            // The raw cast is unchecked, so every element is assumed to be a VideoPlugin; any
            // other plugin type fails with ClassCastException when the loop reads it.
            for (VideoPlugin videoPlugin : (List<VideoPlugin>) (List) plugins) {
                if (videoPlugin instanceof PageChangeListener) {
                    // Plugins are asked in list order; the first that returns true ends the loop
                    // and the change is reported as intercepted, so later plugins are never asked.
                    if (((PageChangeListener) videoPlugin).onBeforePageChanged(currentPageIndex, nextPageIndex)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onAfterPageChanged(int newPageIndex) {
        List<BasePlugin> plugins = getPlugins();
        if (plugins != null) {
            for (VideoPlugin videoPlugin : (List<VideoPlugin>) (List) plugins) {
                if (videoPlugin instanceof PageChangeListener) {
                    // View.post queues the task for the UI thread, while view-less plugins are
                    // called at once on the caller's thread, so notifications can arrive out of
                    // list order.
                    if (videoPlugin.getView() != null) {
                        // MainThread
                        videoPlugin.getView().post(new AfterPageChangedTask(videoPlugin, newPageIndex));
                    } else {
                        ((PageChangeListener) videoPlugin).onAfterPageChanged(newPageIndex);
                    }
                }
            }
        }
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode videoDisplayMode) {
        List<BasePlugin> plugins = getPlugins();
        if (plugins != null) {
            for (VideoPlugin videoPlugin : (List<VideoPlugin>) (List) plugins) {
                if (videoPlugin instanceof DisplayModeListener) {
                    // Same split as page changes: posted through DisplayModeChangedTask when a
                    // view exists, called directly otherwise.
                    if (videoPlugin.getView() != null) {
                        // MainThread
                        videoPlugin.getView().post(new DisplayModeChangedTask(videoPlugin, videoDisplayMode));
                    } else {
                        ((DisplayModeListener) videoPlugin).onDisplayModeChanged(videoDisplayMode);
                    }
                }
            }
        }
    }

    @Override
    public void onToolBarActionStart() {
        List<BasePlugin> plugins = getPlugins();
        if (plugins != null) {
            // Toolbar events need no VideoPlugin cast and are called synchronously for each plugin
            // implementing ToolBarListener.
            for (BasePlugin plugin : plugins) {
                if (plugin instanceof ToolBarListener) {
                    ((ToolBarListener) plugin).onToolBarActionStart();
                }
            }
        }
    }

    @Override
    public void onToolBarStateChanged(boolean isShown) {
        List<BasePlugin> plugins = getPlugins();
        if (plugins != null) {
            for (BasePlugin plugin : plugins) {
                if (plugin instanceof ToolBarListener) {
                    ((ToolBarListener) plugin).onToolBarStateChanged(isShown);
                }
            }
        }
    }

    @Override
    public void onToolBarActionEnd() {
        List<BasePlugin> plugins = getPlugins();
        if (plugins != null) {
            for (BasePlugin plugin : plugins) {
                if (plugin instanceof ToolBarListener) {
                    ((ToolBarListener) plugin).onToolBarActionEnd();
                }
            }
        }
    }
}
