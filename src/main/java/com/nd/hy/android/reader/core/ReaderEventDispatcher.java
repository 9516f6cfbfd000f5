/*
 * Fans reader events out to the plugins of the plugin instance whose id this dispatcher was
 * created with. ReaderSession calls create with its instance id, and get looks a dispatcher up in
 * a static map. Each event fetches the current plugin list from PluginCache. Loading, page-changed
 * and tool bar events are posted to a plugin's view when it has one and are otherwise called
 * directly. The boolean events are asked synchronously and stop at the first plugin that returns
 * true.
 */
package com.nd.hy.android.reader.core;

import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.Plugin;
import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginCache;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.reader.core.listener.DocLoadingListener;
import com.nd.hy.android.reader.core.listener.GestureListener;
import com.nd.hy.android.reader.core.listener.OnReadyListener;
import com.nd.hy.android.reader.core.listener.PageChangeListener;
import com.nd.hy.android.reader.core.listener.ScrollListener;
import com.nd.hy.android.reader.core.listener.ToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderEventDispatcher implements DocLoadingListener, GestureListener, PageChangeListener, OnReadyListener, ScrollListener, ToolBarListener {

    private static final String TAG = ReaderEventDispatcher.class.getSimpleName();

    private String pluginId;

    /**
     * One dispatcher per instance id; create replaces any earlier entry for the same id, and no
     * method here removes entries.
     */
    private static Map<String, ReaderEventDispatcher> instances = new HashMap<String, ReaderEventDispatcher>();

    public static void create(String pluginId) {
        instances.put(pluginId, new ReaderEventDispatcher(pluginId));
    }
    public static ReaderEventDispatcher get(String pluginId) {
        // Returns null for an id never passed to create.
        return instances.get(pluginId);
    }

    private ReaderEventDispatcher(String pluginId) {
        this.pluginId = pluginId;
    }

    /**
     * Looks the plugins up on every event, so the list shows the manager's current contents; it
     * returns null when the id has no cached Plugin or that Plugin has no manager, and each event
     * then does nothing.
     */
    private List<BasePlugin> getPlugins() {
        Plugin plugin = PluginCache.getInstance().get(this.pluginId);
        if(plugin == null) {
            return null;
        }

        PluginManager pm = plugin.getPluginManager();
        if(pm == null) {
            return null;
        }

        return pm.getPlugins();
    }

    @Override
    public void onDocLoadingStart() {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            // The raw cast is unchecked, so every element must be a ReaderPlugin or the loop
            // throws ClassCastException on it. With a view the callback is queued and runs after
            // this method returns; without one it runs now on the caller's thread.
            for(ReaderPlugin plugin :  (List<ReaderPlugin>)(List) plugins) {
                //主线程更新UI
                if(plugin.getView() != null) {
                    plugin.getView().post(new DocLoadingStartTask(this, plugin));
                }else{
                    plugin.onDocLoadingStart();
                }
            }
        }
    }

    @Override
    public void onDocLoading(int percent) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for (ReaderPlugin plugin : (List<ReaderPlugin>) (List) plugins) {
                if(plugin.getView() != null) {
                    // percent is captured in the task, so each queued update delivers the value
                    // from its own call.
                    plugin.getView().post(new DocLoadingTask(this, plugin, percent));
                }else{
                    plugin.onDocLoading(percent);
                }
            }
        }
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for (ReaderPlugin plugin : (List<ReaderPlugin>) (List) plugins) {
                if(plugin.getView() != null) {
                    plugin.getView().post(new DocLoadingFailedTask(this, plugin, e));
                }else{
                    plugin.onDocLoadingFailed(e);
                }
            }
        }
    }

    @Override
    public void onDocLoadingComplete(Document doc) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for (ReaderPlugin plugin : (List<ReaderPlugin>) (List) plugins) {
                if(plugin.getView() != null) {
                    plugin.getView().post(new DocLoadingCompleteTask(this, plugin, doc));
                }else{
                    plugin.onDocLoadingComplete(doc);
                }

            }
        }
    }

    @Override
    public boolean onBeforePageChanged(int oldPageIndex, int newPageIndex) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for (ReaderPlugin plugin : (List<ReaderPlugin>) (List) plugins) {
                // Asked synchronously because the answer is needed. Example: if A returns false
                // and B returns true, C is never asked and the result is true.
                if (plugin.onBeforePageChanged(oldPageIndex, newPageIndex)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onAfterPageChanged(int pageIndex) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for (ReaderPlugin plugin : (List<ReaderPlugin>) (List) plugins) {
                if(plugin.getView() != null) {
                    // Posted like the loading events, so plugins with views see the new page only
                    // after this method returns.
                    plugin.getView().post(new AfterPageChangedTask(this, plugin, pageIndex));
                }else{
                    plugin.onAfterPageChanged(pageIndex);
                }
            }
        }
    }

    /**
     * Same first-true rule as onBeforePageChanged, applied before a document opens.
     */
    public boolean dispatchBeforeDocOpen(Document doc, int pageIndex) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for (ReaderPlugin plugin : (List<ReaderPlugin>) (List) plugins) {
                if (plugin.onBeforeDocOpen(doc, pageIndex)) {
                    return true;
                }
            }
        }
        return false;

    }

    public void dispatchAfterDocOpen(Document doc) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for (ReaderPlugin plugin : (List<ReaderPlugin>) (List) plugins) {
                // Each call is guarded, so an exception in one plugin doesn't stop the rest.
                try{
                    plugin.onAfterDocOpen(doc);
                }catch (Exception e) {
                    // 忽略插件回调异常
                }
            }
        }
    }

    @Override
    public void onReady() {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for(ReaderPlugin plugin : (List<ReaderPlugin>)(List) plugins) {
                // Only plugins that also implement OnReadyListener are told; this event and the
                // scroll and tap events are called directly, never posted.
                if(plugin instanceof OnReadyListener) {
                    ((OnReadyListener) plugin).onReady();
                }
            }
        }
    }

    @Override
    public void onScroll() {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for(ReaderPlugin plugin : (List<ReaderPlugin>)(List) plugins) {
                if(plugin instanceof ScrollListener) {
                    ((ScrollListener) plugin).onScroll();
                }
            }
        }
    }

    @Override
    public void onScrollEnd() {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for(ReaderPlugin plugin : (List<ReaderPlugin>)(List) plugins) {
                if(plugin instanceof ScrollListener) {
                    ((ScrollListener) plugin).onScrollEnd();
                }
            }
        }
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            for(ReaderPlugin plugin : (List<ReaderPlugin>)(List) plugins) {
                // The same MotionEvent object is passed to each matching plugin in turn.
                if(plugin instanceof GestureListener) {
                    ((GestureListener) plugin).onGestureSingleTapUp(event);
                }
            }
        }
    }

    /**
     * A page was zoomed: the tool bars make way for it, as when their auto-hide time runs out.
     */
    public void onImageZoomed() {
        onToolBarStateChanged(false);
    }

    @Override
    public void onToolBarActionStart() {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            Log.v(TAG, "onCheckEnd");
            for(ReaderPlugin plugin : (List<ReaderPlugin>)(List) plugins) {
                // Tool bar events go only to ToolBarListener plugins. Posted tasks swallow plugin
                // exceptions, but the direct call has no such guard, so an exception there reaches
                // the caller.
                if(plugin instanceof ToolBarListener) {
                    if(plugin.getView() != null) {
                        plugin.getView().post(new ToolBarActionStartTask(this, plugin));
                    }else{
                        ((ToolBarListener) plugin).onToolBarActionStart();
                    }
                }
            }
        }
    }

    @Override
    public void onToolBarStateChanged(boolean isRemove) {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            Log.v(TAG, "onCheckEnd");
            for(ReaderPlugin plugin : (List<ReaderPlugin>)(List) plugins) {
                if(plugin instanceof ToolBarListener) {
                    if(plugin.getView() != null) {
                        // isRemove is captured per task; onImageZoomed arrives here with false.
                        plugin.getView().post(new ToolBarStateChangedTask(this, plugin, isRemove));
                    }else{
                        ((ToolBarListener) plugin).onToolBarStateChanged(isRemove);
                    }
                }
            }
        }
    }

    @Override
    public void onToolBarActionEnd() {
        List<BasePlugin> plugins = getPlugins();
        if(plugins != null) {
            Log.v(TAG, "onCheckEnd");
            for(ReaderPlugin plugin : (List<ReaderPlugin>)(List) plugins) {
                if(plugin instanceof ToolBarListener) {
                    if(plugin.getView() != null) {
                        plugin.getView().post(new ToolBarActionEndTask(this, plugin));
                    }else{
                        ((ToolBarListener) plugin).onToolBarActionEnd();
                    }
                }
            }
        }
    }

}
