package com.nd.hy.android.plugin.frame.core.model;

/**
 * Display mode of a plugin application, handed to every plugin when the size of its container
 * changes.
 */
public enum Mode {
    NORMAL,
    FULL_SCREEN
}
