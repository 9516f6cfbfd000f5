/*
 * Posted onToolBarStateChanged call for one plugin, with the flag fixed at posting. The dispatcher
 * passes its isRemove argument as state, and onImageZoomed sends false. Exceptions, including a
 * failed cast to ToolBarListener, are swallowed.
 */
package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.listener.ToolBarListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

class ToolBarStateChangedTask implements Runnable {

    final ReaderEventDispatcher dispatcher;
    final ReaderPlugin plugin;
    final boolean state;
    ToolBarStateChangedTask(ReaderEventDispatcher dispatcher, ReaderPlugin plugin, boolean state) {
        this.dispatcher = dispatcher;
        this.plugin = plugin;
        this.state = state;
    }

    @Override
    public void run() {
        try{
            ((ToolBarListener) plugin).onToolBarStateChanged(state);
        }catch(Exception e) {
            // 忽略插件回调异常
        }
    }
}
