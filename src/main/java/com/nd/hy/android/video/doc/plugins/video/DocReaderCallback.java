/*
 * Adapts DocPlugin to the reader's container contract. The reader gets its fragment manager from
 * the owner's video player and its context from the owner, and it treats the owner's full screen
 * state as its readiness.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.reader.ReaderContainer;
import com.nd.hy.android.reader.ReaderSession;

class DocReaderCallback extends ReaderContainer<DocPlugin> {

	final DocPlugin owner;

	DocReaderCallback(DocPlugin owner, DocPlugin host) {
		super(host);
		this.owner = owner;
	}

	@Override
	public void setHostVisible(boolean visible) {

	}

	@Override
	public FragmentManager getFragmentHost() {
		return owner.getVideoPlayer().getFragmentManager();
	}

	@Override
	public Context getContext() {
		return owner.getContext();
	}

	@Override
	public boolean isReady() {
		return owner.isFullScreen();
	}

	@Override
	public void release(ReaderSession readerPlayer) {

	}
}
