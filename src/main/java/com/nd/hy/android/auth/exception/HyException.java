/*
 * Deprecated checked exception whose four constructors only pass message and cause through to
 * Exception; it adds no state of its own.
 */
package com.nd.hy.android.auth.exception;

@Deprecated
public class HyException extends Exception {

    public HyException() {
    }


    public HyException(String detailMessage) {
        super(detailMessage);
    }


    public HyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }


    public HyException(Throwable throwable) {
        super(throwable);
    }
}
