/*
 * Opens a loaded document with the first render plugin that can handle it, and remembers the
 * reading position for each document. When loading completes, it reads the saved page and asks the
 * event dispatcher whether the open is intercepted. If not, it installs the chosen renderer's
 * PageNavigator on the session. Each page change writes the page to private SharedPreferences, and
 * after the document opens, the saved page is visited again through gotoPageNumber.
 */
package com.nd.hy.android.reader.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.PageNavigator;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.exception.RenderFoundException;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.reader.plugins.render.RenderPlugin;

import java.util.ArrayList;
import java.util.List;

public class DocOpenPlugin extends ReaderPlugin {
    protected Document mDocument;
    private SharedPreferences mSharedPreferences;

    public DocOpenPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        // A preferences file named after this class and private to the app.
        mSharedPreferences = getContext().getSharedPreferences(DocOpenPlugin.class.getSimpleName(),
                Context.MODE_PRIVATE);

    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        mDocument = document;
        open();
    }

    @Override
    public void onAfterPageChanged(int pageNumber) {
        super.onAfterPageChanged(pageNumber);
        savePageNumber(pageNumber);
    }

    @Override
    public void onAfterDocOpen(Document document) {
        int historyPageNumber = recordPageNumber();
        gotoPageNumber(historyPageNumber);
    }

    private void open() {
        if (mDocument != null) {
            int historyPageNumber = recordPageNumber();
            ReaderEventDispatcher manager = ReaderEventDispatcher.get(getAppId());

            // True means another listener took over the open, so nothing here opens the document.
            boolean isIntercept = manager.dispatchBeforeDocOpen(mDocument, historyPageNumber);

            if (!isIntercept) {
                PageNavigator pageNavigator = open(mDocument);
                // If no renderer accepts the document, the session keeps its previous controller.
                if (pageNavigator != null) {
                    getReaderPlayer().setPageController(pageNavigator);
                }
            }
        }
    }

    public PageNavigator open(Document document) {
        PageNavigator pageNavigator = null;
        // Renderers are tried in plugin-manager order. For example, with A, B and C: if A throws,
        // it is hidden and marked inactive; B opens and is shown; the break leaves C untouched.
        for (RenderPlugin plugin : get()) {
            try {
                pageNavigator = plugin.open(document);
                plugin.setIsActive(true);
                plugin.show();
                break;
            }
            catch (RenderFoundException e) {
                plugin.setIsActive(false);
                plugin.hide();
                continue;
            }
        }
        return pageNavigator;
    }

    /**
     * Keeps only the RenderPlugin instances among the registered plugins, in their original order.
     */
    private List<RenderPlugin> get() {
        List<RenderPlugin> renderPlugins = new ArrayList<RenderPlugin>();
        for (BasePlugin plugin : getPluginContext().getPluginManager().getPlugins()) {
            if (plugin instanceof RenderPlugin) {
                renderPlugins.add((RenderPlugin) plugin);
            }
        }
        return renderPlugins;
    }

    private int recordPageNumber() {
        // The key is the Page class name followed by the session document's id; a document with no
        // saved page gives 0.
        return mSharedPreferences.getInt(Page.class.getName() + getDocument().getId(), 0);
    }

    private void savePageNumber(int page) {
        // commit writes synchronously on the calling thread.
        mSharedPreferences.edit().putInt(Page.class.getName() + getDocument().getId(), page).commit();
    }
}
