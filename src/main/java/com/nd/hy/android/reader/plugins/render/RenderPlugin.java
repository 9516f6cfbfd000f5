/*
 * Abstract base for a reader plugin that draws a document and also acts as its PageNavigator and
 * ScrollListener. Subclasses supply the page count, page jumps, opening a Document and their own
 * view binding. The final onBindView fixes one order: the parent binds, then the subclass hook
 * runs, then the app's event dispatcher is told the document is open. Scaling, scroll callbacks
 * and getPageNumber have default bodies that do nothing, only log, or return 0.
 */
package com.nd.hy.android.reader.plugins.render;

import android.util.Log;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.PageNavigator;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.listener.ScrollListener;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.ScaleMode;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public abstract class RenderPlugin extends ReaderPlugin implements
        PageNavigator, ScrollListener {

    public RenderPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public abstract int getPageCount();

    @Override
    public abstract void gotoPage(int page);

    public abstract PageNavigator open(Document document)
            throws RenderFoundException;

    /**
     * Final so no subclass can change the order: the after-open event is only sent once
     * onRenderBindView has set up its view.
     */
    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        onRenderBindView(view);
        // The dispatcher is fetched by this plugin's app id, so the event goes to the dispatcher
        // of that app.
        ReaderEventDispatcher.get(getAppId()).dispatchAfterDocOpen(getDocument());
    }

    /**
     * Both scale overloads do nothing by default; a renderer that zooms overrides them.
     */
    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setScale(ScaleMode scaleMode) {

    }

    public abstract void onRenderBindView(View view);

    /**
     * Starts false and changes only through setIsActive; nothing else in this class reads it
     * besides isActive.
     */
    protected boolean mIsActive = false;

    public void setIsActive(boolean isActive) {
        this.mIsActive = isActive;
    }

    public boolean isActive() {
        return mIsActive;
    }


    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void onCreated() {
        super.onCreated();
    }

    @Override
    public int getPageNumber() {
        // Reports page 0 whatever gotoPage last received; a renderer that tracks its position has
        // to override this.
        return 0;
    }


    /**
     * The scroll callbacks only log at verbose level under the inherited TAG.
     */
    public void onScrollBegin() {
        Log.v(TAG, "onScrollBegin");

    }

    @Override
    public void onScroll() {
        Log.v(TAG, "onScroll");

    }

    @Override
    public void onScrollEnd() {
        Log.v(TAG, "onScrollEnd");

    }
}
