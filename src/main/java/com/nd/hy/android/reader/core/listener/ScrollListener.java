/*
 * Callbacks for ongoing scrolling and for the end of scrolling.
 */
package com.nd.hy.android.reader.core.listener;

public interface ScrollListener {

    void onScroll();

    void onScrollEnd();
}
