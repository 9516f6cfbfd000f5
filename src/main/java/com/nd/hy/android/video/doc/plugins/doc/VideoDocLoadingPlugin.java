/*
 * Tracks document loading for the reader and shows progress text and a spinner; tapping the text
 * reloads the document. Start and failure updates are posted to the progress view as runnables
 * that write mLoadingState back. Completion sets the state directly and stores the document in the
 * session. The state outlives the views, so onCreated shows a failure again, and once loading is
 * complete the plugin ignores mode changes.
 */
package com.nd.hy.android.video.doc.plugins.doc;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.DocLoadingPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocSession;

public class VideoDocLoadingPlugin extends DocLoadingPlugin implements View.OnClickListener {

    /**
     * 加载状态
     */
    static int STATE_LOADING_FAILED = 0;
    static int STATE_LOADING_START = 2;
    private static int STATE_LOADING_COMPLETE = 1;
    int mLoadingState = STATE_LOADING_START;

    public VideoDocLoadingPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvProgress.setOnClickListener(this);

        // if loading has failed before the view is created again, show the failure state
        if (mLoadingState == STATE_LOADING_FAILED) {
            mTvProgress.setText(getContext().getString(R.string.doc_loading_failed));
            mLoading.setVisibility(View.GONE);
            mLoadingState = STATE_LOADING_FAILED;
        }
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        onStart();
    }

    @Override
    public void onDocLoadingFailed(Exception cause) {
        // Unlike start and completion, failure does not call the base handler; only the failed
        // view state is posted.
        onError();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        mLoadingState = STATE_LOADING_COMPLETE;
        VideoDocSession.get(getAppId()).setDocument(document);
    }

    @Override
    public void onClick(View view) {
        // Any tap on the progress text asks the reader to reload, whatever the current state.
        getReaderPlayer().reload();
    }

    /**
     * 载入开始
     */
    private void onStart() {
        // Before the views exist the update is dropped and mLoadingState is left as it was.
        if (mTvProgress != null) {
            mTvProgress.post(new LoadingStartRunnable(this));
        }
    }

    /**
     * 载入错误
     */
    private void onError() {
        if (mTvProgress != null) {
            mTvProgress.post(new LoadingFailedRunnable(this));
        }
    }

    /**
     * 加载完成后不再响应模式变化
     */
    @Override
    public void onModeChanged(Mode mode) {
        // Before completion, including after a failure, the base mode handling still runs.
        if (mLoadingState != STATE_LOADING_COMPLETE) {
            super.onModeChanged(mode);
        }
    }
}
