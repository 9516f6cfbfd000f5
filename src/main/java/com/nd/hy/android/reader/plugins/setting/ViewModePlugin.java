/*
 * Two buttons set the reader's view mode: the horizontal button selects single-page mode and the
 * vertical button selects multi-page mode. Both buttons share this class as their click listener,
 * and onClick tells them apart by object identity.
 */
package com.nd.hy.android.reader.plugins.setting;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.ViewMode;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.resources.ReaderResources;

public class ViewModePlugin extends ReaderPlugin implements View.OnClickListener{

    /**
     * 水平滚动按钮
     */
    private ImageButton mBtnHScroll;
    
    /**
     * 垂直滚动按钮
     */
    private ImageButton mBtnVScroll;

    public ViewModePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        // Both lookups run after the parent has bound the view, and each button gets this plugin
        // as its listener.
        mBtnHScroll = (ImageButton) findViewById(ReaderResources.IdRes.btn_horizontal);
        mBtnVScroll = (ImageButton) findViewById(ReaderResources.IdRes.btn_vertical);
        mBtnHScroll.setOnClickListener(this);
        mBtnVScroll.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
	    // Any view other than the horizontal button, not only mBtnVScroll, falls to the else
	    // branch and selects MULTI_PAGE.
	    if (v == mBtnHScroll) {
	        setViewMode(ViewMode.SINGLE_PAGE);
	    } else {
	        setViewMode(ViewMode.MULTI_PAGE);
	    }
	}
}
