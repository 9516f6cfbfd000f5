package com.nd.hy.android.video.core.listener;

/**
 * The player's tool bar: an action on it starts and ends, and it shows or hides.
 */
public interface ToolBarListener {

    void onToolBarActionStart();

    /**
     * @param isShown 工具栏当前是否可见
     */
    void onToolBarStateChanged(boolean isShown);

    void onToolBarActionEnd();
}
