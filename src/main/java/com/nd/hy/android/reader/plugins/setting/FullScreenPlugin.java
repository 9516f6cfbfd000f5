/*
 * Switches the reader between full-screen and normal display each time its rotate button is
 * tapped, using the full-screen state kept by ReaderPlugin.
 */
package com.nd.hy.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.resources.ReaderResources;

public class FullScreenPlugin extends ReaderPlugin implements
        View.OnClickListener {

    /**
     * 全屏按钮
     */
    private ImageButton mBtnRotate;

    public FullScreenPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        // The button is looked up right after the parent binds the view, and the click listener is
        // attached only here.
        mBtnRotate = (ImageButton) findViewById(ReaderResources.IdRes.btn_rotate);
        mBtnRotate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sets the opposite of the current state: false becomes true on the first tap and false
        // again on the second.
        setFullScreen(!isFullScreen());
    }
}
