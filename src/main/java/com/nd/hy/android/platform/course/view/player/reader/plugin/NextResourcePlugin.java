/*
 * Reader plugin that shows its "next" button only while the last page of a document is displayed.
 * A click broadcasts the current platform resource as a next-resource event and hides the button
 * again.
 */
package com.nd.hy.android.platform.course.view.player.reader.plugin;

import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

/**
 * @desc 翻到文档最后一页时显示“下一个资源”按钮，点击后发送切换到下一个资源的事件。
 */
public class NextResourcePlugin extends ReaderPlugin implements View.OnClickListener {

    private Button mBtnNext;

    public NextResourcePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onAfterPageChanged(int index) {
        super.onAfterPageChanged(index);
        // Indices start at zero. With 5 pages, index 4 shows the button and indices 0 to 3 hide
        // it. A single-page document shows it at index 0.
        if (index >= getPageCount() - 1) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void onClick(View v) {
        // The resource is read from the reader player's extras under the key "PlatformResource",
        // the simple class name. Subscribers to "eOnNextResource" receive it.
        EventBus.post("eOnNextResource",
                (PlatformResource) getReaderPlayer().getExtras().getSerializable(PlatformResource.class.getSimpleName()));
        hide();
    }

}
