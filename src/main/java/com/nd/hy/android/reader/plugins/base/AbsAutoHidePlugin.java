/*
 * Base for plugins that show and hide as a group. Each instance adds its id to a static list
 * shared by all instances. Taps and resumes increase a shared static counter, and the group acts
 * only when the counter reaches the list size. Each instance owns a handler that calls
 * handlerTimerEvent after 4000 ms. That call hides all members and stops their timers if any
 * member is visible. Otherwise it shows all members and restarts this instance's timer.
 */
package com.nd.hy.android.reader.plugins.base;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.GestureListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

import java.util.ArrayList;
import java.util.List;

public class AbsAutoHidePlugin extends ReaderPlugin implements GestureListener {
    
    private static final List<String> sAutoHidePluginList = new ArrayList<String>();
    private static int sLoopCount = 0;
    
    private static int AUTO_HIDE_EVENT = 1;
    private Handler mAutoHideHandler = new AutoHidePluginHandler(this);
    
    public AbsAutoHidePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        // Duplicate ids are skipped, so the list size is the number of distinct registered ids
        // that both counters compare against.
        if (!sAutoHidePluginList.contains(getId())) {
            sAutoHidePluginList.add(getId());
        }
    }
    
    @Override
    public void onCreated() {
        super.onCreated();

        restartAutoHideTimer();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        sAutoHidePluginList.remove(getId());
    }
    
    @Override
    public void onPause() {
        super.onPause();

        stopAutoHideTimer();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 所有自动隐藏插件都恢复后才重新开始计时
        if (sAutoHidePluginList.size() > 0) {
            sLoopCount++;
            // Worked case: with three ids registered, each resume adds one, and the third brings
            // the count to 3. That restarts only this instance's timer and resets the count to 0.
            if (sLoopCount >= sAutoHidePluginList.size()) {
                restartAutoHideTimer();
                sLoopCount = 0;
            }
        }
    }
    
    final void handlerTimerEvent() {
        boolean hasVisible = hasVisible();
        togglePluginState(!hasVisible);
        if (!hasVisible) {
            restartAutoHideTimer();
        }
    }
    
    private boolean hasVisible() {
        for (String pId : sAutoHidePluginList) {
            BasePlugin plugin = getPluginContext().getPluginManager().getPlugin(pId);
            if(plugin != null && plugin.isVisible()){
                return true;
            }
        }
        return false;
    }
    
    private void togglePluginState(boolean isShow) {
        for (String pId : sAutoHidePluginList) {
            BasePlugin plugin = getPluginContext().getPluginManager().getPlugin(pId);
            if(plugin != null){
                if(isShow){
                    plugin.show();
                } else {
                    plugin.hide();
                    // Hidden members also stop their own timers, so no stale countdown fires while
                    // the group is hidden.
                    if (plugin instanceof AbsAutoHidePlugin) {
                        ((AbsAutoHidePlugin) plugin).stopAutoHideTimer();
                    }
                }
            }
        }
    }
    
    protected void restartAutoHideTimer() {
        // Clearing first keeps at most one pending event on this handler.
        stopAutoHideTimer();

        // 延时一定时间后，重新开启隐藏倒计时
        mAutoHideHandler.sendEmptyMessageDelayed(AUTO_HIDE_EVENT, 4000L);
    }
    
    protected void stopAutoHideTimer() {
        mAutoHideHandler.removeMessages(AUTO_HIDE_EVENT);
    }
    
    @Override
    public void onUnLoad() {
        stopAutoHideTimer();
        // This clears the registry shared by every instance, not just this instance's id.
        sAutoHidePluginList.clear();
    }
    
    @Override
    public void onGestureSingleTapUp(MotionEvent e) {
        if (sAutoHidePluginList.size() > 0) {
            stopAutoHideTimer();
            // If every registered plugin receives the same tap, the counter makes the group toggle
            // once for that tap instead of once per plugin.
            sLoopCount++;
            if (sLoopCount >= sAutoHidePluginList.size()) {
                handlerTimerEvent();
                sLoopCount = 0;
            }
            Log.v("LOOPER", "sLoopCount = " + sLoopCount + " SIZE = " + sAutoHidePluginList.size());
        }
    }
}
