/*
 * Host adapter for a reader session: it yields the context and FragmentManager, reports readiness,
 * toggles host visibility, and stops the session on release.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.SoftReference;

public abstract class ReaderContainer<T> {

    /**
     * 指向容器宿主的软引用
     */
    protected SoftReference<T> hostRef;

    public ReaderContainer(T host) {
        // A soft reference lets the collector clear the host under memory pressure, so
        // hostRef.get() in a subclass may return null.
        hostRef = new SoftReference<T>(host);
    }

    public void release(ReaderSession session) {
        session.stop();
    }

    /**
     * 获取 Fragment 宿主
     */
    public abstract FragmentManager getFragmentHost();

    /**
     * 是否初始化完毕
     */
    public abstract boolean isReady();

    /**
     * 上下文
     */
    public abstract Context getContext();

    /**
     * 设置宿主可见性
     */
    public abstract void setHostVisible(boolean visible);

}
