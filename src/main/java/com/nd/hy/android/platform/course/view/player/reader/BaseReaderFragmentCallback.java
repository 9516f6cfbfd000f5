/*
 * Adapts a ReaderSession to the BaseReaderFragment's PlayerView host: it gives the session the
 * host's fragment manager and activity, and it drives the fullscreen layout and system UI. It
 * reads and writes the fragment's fullscreen flag, and on release it either drops back to portrait
 * or tears the reader down.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.platform.course.view.player.PlayerView;
import com.nd.hy.android.reader.ReaderContainer;
import com.nd.hy.android.reader.ReaderSession;
import com.nd.hy.android.video.util.SystemUiHelper;

class BaseReaderFragmentCallback extends ReaderContainer<PlayerView> {

    BaseReaderFragment fragment;

    BaseReaderFragmentCallback(BaseReaderFragment fragment, PlayerView hostFragment) {
        super(hostFragment);
        this.fragment = fragment;

    }

    @Override
    public void setHostVisible(boolean b) {
        // updateLayout gets the new visibility together with the old fullscreen value, because the
        // field is updated only at the end. For example, going from windowed to fullscreen passes
        // (true, false) and then stores true.
        fragment.mHost.updateLayout(b, fragment.fullscreen);
        if (b) {
            SystemUiHelper.hideSystemUi(fragment.mHost.getHostActivity());
        } else {
            SystemUiHelper.showSystemUi(fragment.mHost.getHostActivity());
        }
        fragment.fullscreen = b;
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
        // When fullscreen, release only leaves fullscreen and keeps the session alive. Otherwise
        // it stops the session, clears the reader and finishes the host.
        if (isReady()) {
            fragment.mHost.getHostActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fragment.mHost.updateLayout(false, false);
        } else {
            fragment.releaseReader();
        }
    }
}
