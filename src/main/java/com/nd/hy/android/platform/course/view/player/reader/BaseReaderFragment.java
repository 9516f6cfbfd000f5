/*
 * Wraps a ReaderSession in a course player controller. close() stops the old session through
 * closeDocument, which re-encodes an open PDF, and then builds a new configuration and session.
 * restoreState() then gives that session its extras and starts it. playResource() makes a
 * DocumentLoader that becomes the session's dispatcher: at once if the session is already loaded,
 * otherwise through onReaderStarted when this object hears from the session as its plugin
 * listener. The reader field is shared with the callback classes; onReaderStopped and
 * releaseReader set it to null, and only createReader sets it again.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.platform.course.view.player.FileCryptHelper;
import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.platform.course.view.player.base.PlayerController;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.reader.ReaderCallbackBinder;
import com.nd.hy.android.reader.ReaderConfiguration;
import com.nd.hy.android.reader.ReaderSession;
import com.nd.hy.android.reader.core.model.Document;

/**
 * <pre>
 * 课件阅读器.</p>
 * </pre>
 */
public class BaseReaderFragment extends PlayerController implements ApplicationLifecycleListener {
    protected ReaderSession reader;
    protected ReaderConfiguration configuration;
    protected ReaderCallbackBinder loader;

    /**
     * Set by BaseReaderFragmentCallback.setHostVisible and passed back to mHost.updateLayout as
     * the previous fullscreen state.
     */
    protected boolean fullscreen = false;
    /**
     * Holds the constructor's landscape flag; it is used only as the session's rotatable setting.
     */
    protected boolean autoStart = false;

    @Override
    public void onApplicationStart(Object o) {
        // Casts without checking, so a listener argument that is not a ReaderSession throws
        // ClassCastException.
        onReaderStarted((ReaderSession) o);
    }

    @Override
    public void onApplicationStop(Object o) {
        onReaderStopped((ReaderSession) o);
    }

    public BaseReaderFragment(PlayerView hostFragment, CoursePlayer player, boolean landscape) {
        super(hostFragment, player);
        this.autoStart = landscape;
    }

    @Override
    public void close() {
        // The old session is released first, which re-encodes any open PDF. Then the configuration
        // is rebuilt and a fresh, empty session is made; restoreState starts it.
        release();

        if (mRootView != null) mRootView.setVisibility(View.GONE);
        initConfiguration();

        createReader();
    }

    @Override
    public void release() {
        closeDocument(reader);
    }

    @Override
    public void playResource(ResourceProvider provider) {
        loader = new DocumentLoader(mHost, provider);
        // Needs a live reader, so close() or createReader() must have run since the last
        // onReaderStopped or releaseReader. If the session is not yet loaded, the loader stays in
        // the field and onReaderStarted hands it over.
        if (reader.isLoaded()) {
            reader.setDispatcher(loader);
        }
    }

    @Override
    public void restoreState(Bundle extras) {
        reader.setExtras(extras);
        // Started after the extras: the plugins read the course and resource from them when made.
        reader.start();
    }

    /**
     * 初始化阅读器的配置信息
     */
    private void initConfiguration() {
        configuration = new ReaderConfiguration.Builder()
                .setConfigFile("reader_configuration.xml")
                .build();
    }

    /**
     * 创建当前阅读器会话
     */
    protected void createReader() {
        reader = new ReaderSession.Builder()
                .setContainerId(mPlayer.getId())
                .setContainer(new BaseReaderFragmentCallback(this, mHost))
                .setConfiguration(configuration)
                .setDualPage(true)
                .setRotatable(autoStart)
                .build();
        reader.addPluginListener(this);
        reader.setTitle(getTag());
    }

    /**
     * 重置当前阅读器
     */
    final void releaseReader() {
        // Called from BaseReaderFragmentCallback.release when the host is not fullscreen.
        // Afterwards the field is null until close() builds a new session.
        closeDocument(reader);
        this.reader = null;

        if (mHost != null) mHost.finish();
    }

    protected void closeDocument(ReaderSession session) {
        if (session != null) {
            // Only PDF documents are encoded here, which pairs with the decodeFile call in
            // OfflineDocResourceGetter.createPdfDocument; image documents are left as they are.
            if (session.getDocument() != null && session.getDocument().getDocType() == Document.Type.PDF) {
                FileCryptHelper.encodeFile(session.getDocument().getDocUri());
            }
            session.stop();
        }
    }

    public void onReaderStarted(ReaderSession session) {
        // Both fields are checked because the reader may already be null after onReaderStopped or
        // releaseReader, and playResource may not have run yet.
        if (loader != null && reader != null) reader.setDispatcher(loader);
    }

    public void onReaderStopped(ReaderSession session) {
        // From here on, playResource would fail until close() makes a new session.
        this.reader = null;
    }
}
