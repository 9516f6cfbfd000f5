package com.nd.hy.android.reader.core.exception;

/**
 * Unchecked; ReaderSession throws it when no ReaderContainer was set on its Builder.
 */
public class NullPointerAppDelegateException extends RuntimeException {

    public NullPointerAppDelegateException() {
        super("Null pointer app delegate exception. Set the container with Builder.setContainer !");
    }
}
