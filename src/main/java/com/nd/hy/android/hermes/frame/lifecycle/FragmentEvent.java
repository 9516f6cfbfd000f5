/*
 * Fragment lifecycle stages, listed in order from attach to detach.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

/**
 * Fragment 生命周期事件
 */
public enum FragmentEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
