/*
 * Toolbar coordinator that toggles the toolbar on a single tap and hides it after 4000 ms without
 * interaction. Visibility is judged from the plugin with id "@+id/reader_ctrl", and the toggled
 * state is broadcast through ReaderEventDispatcher. Message 0 on mAutoHideHandler is the only
 * countdown: showing the toolbar or ending a toolbar action removes it and posts it again, and
 * starting an action removes it.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.os.Handler;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.listener.GestureListener;
import com.nd.hy.android.reader.core.listener.ToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

/**
 * 阅读器工具栏组合插件
 */
public class ToolBarPlugin extends ReaderPlugin implements GestureListener, ToolBarListener {

    private final static int AUTO_HIDE_DELAY = 4000;

    private Handler mAutoHideHandler = new ToolBarAutoHideHandler(this);

    public ToolBarPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        // The countdown starts at construction, so the toolbar hides 4000 ms later unless a tap or
        // a toolbar action resets it.
        mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
    }

    /**
     * 判断工具条的可见性
     *
     * @return 返回工具条的可见性
     */
    public boolean isToolBarVisible() {
        ReaderPlugin plugin = (ReaderPlugin) getPluginContext().getPluginManager().getPlugin("@+id/reader_ctrl");

        // A missing control bar counts as hidden, so the next tap sends a show.
        return plugin != null ? plugin.isVisible() : false;
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        boolean isToolBarVisible = this.isToolBarVisible(); // 工具条此时的状态

        ReaderEventDispatcher.get(getAppId()).onToolBarStateChanged(!isToolBarVisible); // 通知有关工具条的插件派发改变工具条当前的状态(即和现在当前状态相反的状态)

        // 当工具条由隐藏变为显示时，发消息到消息队列，准备自动隐藏工具条
        if (!isToolBarVisible) {
            mAutoHideHandler.removeMessages(0);

            // 每次显示工具栏，都延时一定时间后，重新开启隐藏倒计时
            mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
        }
    }

    @Override
    public void onToolBarActionStart() {
        mAutoHideHandler.removeMessages(0);
    }

    @Override
    public void onToolBarStateChanged(boolean isShown) {
    }

    @Override
    public void onToolBarActionEnd() {
        mAutoHideHandler.removeMessages(0);
        mAutoHideHandler.sendEmptyMessageDelayed(0, AUTO_HIDE_DELAY);
    }
}
