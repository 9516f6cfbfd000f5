/*
 * Container for ReaderFragment sessions. It supplies the host's fragment manager and activity and
 * reports fullscreen from the host. Unlike BaseReaderFragmentCallback, any visibility change
 * finishes the host, and release always closes the document and finishes the host, without a
 * fullscreen branch.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.reader.ReaderContainer;
import com.nd.hy.android.reader.ReaderSession;

class ReaderFragmentCallback extends ReaderContainer<PlayerView> {

    ReaderFragment fragment;

    ReaderFragmentCallback(ReaderFragment fragment, PlayerView hostFragment) {
        super(hostFragment);
        this.fragment = fragment;
    }

    @Override
    public void setHostVisible(boolean b) {
        // The flag is ignored: both showing and hiding finish the host.
        fragment.mHost.finish();
    }

    @Override
    public FragmentManager getFragmentHost() {
        return fragment.mHost.getSupportFragmentManager();
    }

    @Override
    public Context getContext() {
        return fragment.mHost.getHostActivity();
    }

    /**
     * 判断当前阅读器处于全屏状态
     */
    @Override
    public boolean isReady() {
        return fragment.mHost.isFullScreen();
    }

    /**
     * 关闭当前的document
     */
    @Override
    public void release(ReaderSession session) {
        // Stops the session and re-encodes an open PDF through the fragment's shared closeDocument
        // before the host is finished.
        fragment.closeDocument(session);
        if (fragment.mHost != null) fragment.mHost.finish();
    }
}
