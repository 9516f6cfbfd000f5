/*
 * Callbacks for one document load: start, progress updates, failure with its exception, and
 * completion with the Document.
 */
package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.model.Document;

public interface DocLoadingListener {

    void onDocLoadingStart();

    void onDocLoading(int progress);

    void onDocLoadingFailed(Exception e);

    void onDocLoadingComplete(Document doc);
}
