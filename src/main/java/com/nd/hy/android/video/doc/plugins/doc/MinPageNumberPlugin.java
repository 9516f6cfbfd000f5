/*
 * A reader plugin that passes page-change events to this app's VideoDocDispatcher, shows a page
 * label on a button, and shows or hides itself with the toolbar. The dispatcher's answer decides
 * whether the reader may change page. The label is the page index plus one, a slash, then a value
 * read from the session.
 */
package com.nd.hy.android.video.doc.plugins.doc;

import android.widget.Button;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.android.video.core.listener.ToolBarListener;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocDispatcher;
import com.nd.hy.android.video.doc.VideoDocSession;

public class MinPageNumberPlugin extends ReaderPlugin implements ToolBarListener {

    private Button mBtnPage;

    private boolean mIsToolBarVisible = true;

    public MinPageNumberPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * 页变化开始
     *
     * @param currentPageNumStart 开始页索引
     * @param currentPageNumEnd   结束页索引
     * @return 是否允许跳转
     */
    @Override
    public boolean onBeforePageChanged(int currentPageNumStart, int currentPageNumEnd) {
        // Returns the dispatcher's answer to the reader as is, so a false result from it blocks
        // the page change.
        return VideoDocDispatcher.get(getAppId()).onBeforePageChanged(currentPageNumStart, currentPageNumEnd);
    }

    /**
     * 页变化结束
     *
     * @param currentPageNum 当前页索引
     */
    @Override
    public void onAfterPageChanged(int currentPageNum) {
        super.onAfterPageChanged(currentPageNum);
        VideoDocDispatcher.get(getAppId()).onAfterPageChanged(currentPageNum);

        // The button is null until onCreated, so page changes before then still reach the
        // dispatcher but leave no label to update.
        if (mBtnPage != null) {
            // 更新页码
            mBtnPage.setText((currentPageNum + 1) + " / " + VideoDocSession.get(getAppId()).getCurrentPage());
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnPage = (Button) findViewById(R.id.btn_page);
        // Sets the first label when the view is created, before any page change has happened.
        mBtnPage.setText((VideoDocSession.get(getAppId()).getPageCount() + 1) + " / " + VideoDocSession.get(getAppId()).getCurrentPage());
    }

    @Override
    public void onToolBarActionStart() {
        //没有用到
    }

    @Override
    public void onToolBarStateChanged(boolean isVisible) {
        // Follows the toolbar: the plugin is hidden when the toolbar hides and shown when it
        // appears.
        mIsToolBarVisible = isVisible;
        if (!mIsToolBarVisible) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onToolBarActionEnd() {
        //没有用到
    }
}
