/*
 * Declares one no-argument callback, refresh, that implementers run when asked.
 */
package com.nd.android.lesson.biz;

/**
 * 可刷新接口
 */
public interface Refreshable {
    void refresh();
}
