package com.nd.up91.module.exercise.view.callback;

/**
 * View的回调标记
 */
public interface ViewCallbackTag {
}
