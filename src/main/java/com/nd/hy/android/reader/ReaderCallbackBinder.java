package com.nd.hy.android.reader;

import com.nd.hy.android.reader.core.listener.DocLoadingListener;

/**
 * bind receives the session's loader and may be called again by reload.
 */
public abstract class ReaderCallbackBinder  {

    public abstract void bind(DocLoadingListener loadingListener);

}
