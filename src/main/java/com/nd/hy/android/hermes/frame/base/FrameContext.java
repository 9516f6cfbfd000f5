/*
 * A static holder that init fills and the getters read; getContext and both getString methods
 * depend on init having run first. The ready flag is volatile, so a value set on one thread is
 * seen by readers on other threads.
 */
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

/**
 * 框架上下文
 * <pre>
 *     Holds the application context the frame was started with, and whether global init has
 *     finished.
 * </pre>
 */
public final class FrameContext {

    private static Context context;

    private static volatile boolean ready;

    private FrameContext() {
    }

    public static void init(Context context) {
        // Prefers the application context, so the stored reference does not keep an Activity
        // alive; it falls back to the given context when that returns null.
        FrameContext.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean ready) {
        FrameContext.ready = ready;
    }
}
