/*
 * Posted onToolBarActionEnd call for one plugin. The dispatcher builds it only for ToolBarListener
 * plugins, and because the cast sits inside the try, a failed cast is swallowed like any plugin
 * exception.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.listener.ToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

class ToolBarActionEndTask implements Runnable {

    final ReaderEventDispatcher dispatcher;
    final ReaderPlugin plugin;
    ToolBarActionEndTask(ReaderEventDispatcher dispatcher, ReaderPlugin plugin) {
        this.dispatcher = dispatcher;
        this.plugin = plugin;
    }

    @Override
    public void run() {
        try{
            ((ToolBarListener) plugin).onToolBarActionEnd();
        }catch(Exception e) {
            // 忽略插件回调异常
        }
    }
}
