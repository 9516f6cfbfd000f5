/*
 * Abstract link to the player's owner: subclasses supply the context, the fragment manager and
 * full-screen handling, the owner is held only through a weak reference, and releasePlayer by
 * default just calls release.
 */
package com.nd.hy.android.video;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;

public abstract class PlayerHost<T> {
    protected WeakReference<T> hostRef;

    public PlayerHost(T host) {
        hostRef =  new WeakReference<T>(host);
    }

    public abstract FragmentManager getFragmentManager();

    public void releasePlayer(VideoPlayer video) {
        video.release();
    }

    public abstract void setFullScreen(boolean full);
    public abstract boolean isFullScreen();
    public abstract Context getContext();
}
