/*
 * Hosts a document reader session inside the video plugin frame and feeds it content. onCreated
 * builds the reader configuration, then builds a ReaderSession placed in the fr_video_doc
 * container with a DocReaderCallback. It registers this plugin for the session's start and stop
 * events, starts the session and registers the app id with VideoDocDispatcher. The mReaderIsReady
 * flag and the stored content provider are shared by open and onApplicationStart, so content
 * reaches the reader whichever of the two happens first.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.plugin.frame.listener.ApplicationLifecycleListener;
import com.nd.hy.android.reader.ReaderCallbackBinder;
import com.nd.hy.android.reader.ReaderConfiguration;
import com.nd.hy.android.reader.ReaderSession;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocDispatcher;
import com.nd.hy.android.video.doc.plugins.base.VideoDocPlugin;

public class DocPlugin extends VideoDocPlugin implements ApplicationLifecycleListener<ReaderSession> {

	/**
	 * Set by onApplicationStart and cleared by onApplicationStop; open passes content straight to
	 * the session only while this is true.
	 */
	private boolean            mReaderIsReady = false;

	private ReaderCallbackBinder           mContentProvider;
	private ReaderSession             mReaderPlayer;
	private ReaderConfiguration       mConfiguration;

	public DocPlugin(PluginContext context, PluginEntry pluginEntry) {
		super(context, pluginEntry);
	}

	@Override
	public void onCreated() {
		super.onCreated();

		// The configuration must exist first, because startReaderPlayer hands mConfiguration to
		// the session builder.
		initConfiguration();
		startReaderPlayer();
	}

	private void initConfiguration() {
		mConfiguration = new ReaderConfiguration.Builder().setConfigFile("video_doc_configuration.xml").build();
	}

	private void startReaderPlayer() {
		mReaderPlayer = new ReaderSession.Builder().setContainerId(R.id.fr_video_doc)
				.setContainer(new DocReaderCallback(this, this)).setConfiguration(mConfiguration)
				.build();
		// Registered before start() so that start and stop events raised by the session reach
		// onApplicationStart and onApplicationStop.
		mReaderPlayer.addPluginListener(this);
		mReaderPlayer.start();
		VideoDocDispatcher.registerAlt(getAppId());
	}

	// The content is handed to the reader at once if it is ready, otherwise once it starts.
	public void open(ReaderCallbackBinder contentProvider) {
		mContentProvider = contentProvider;
		if (mReaderIsReady) {
			mReaderPlayer.setDispatcher(mContentProvider);
		}
	}

	@Override
	public void onApplicationStart(ReaderSession readerPlayer) {
		// Example: if open ran before the session started, its provider was only stored and is
		// handed over here; the provider is kept, so after a stop and a new start it is handed
		// over again.
		mReaderIsReady = true;
		if (mContentProvider != null) {
			mReaderPlayer.setDispatcher(mContentProvider);
		}
	}

	@Override
	public void onApplicationStop(ReaderSession readerPlayer) {
		// After this, open only stores the provider until the next start.
		mReaderIsReady = false;
	}

	public ReaderSession getReaderPlayer() {
		return mReaderPlayer;
	}

	@Override
	public void onModeChanged(Mode mode) {
		super.onModeChanged(mode);
	}

	@Override
	public void show() {
		super.show();
	}


	@Override
	public void show(boolean isPlaying) {
			super.show(isPlaying);

	}

}
