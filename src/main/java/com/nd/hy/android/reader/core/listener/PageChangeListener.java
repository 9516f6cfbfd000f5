/*
 * Callbacks before a page change, returning a boolean, and after it.
 */
package com.nd.hy.android.reader.core.listener;

public interface PageChangeListener {


    boolean onBeforePageChanged(int preNumber, int nextNumber);

    void onAfterPageChanged(int pageNumber);
}
