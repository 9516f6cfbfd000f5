/*
 * Tests whether a window's attribute flags include FLAG_FULLSCREEN, through the enum's single
 * constant.
 */
package com.nd.up91.module.exercise.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * 全屏助手
 */
public enum FullScreenHelper {

    Instance;

    public boolean isCurrWindowFullScreen(Window win) {
        return (win.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private static final String FULL_SCREEN = "fullscreen";
    private static final String LAST_FULL_SCREEN_STATE = "lastFullScreenState";

}
