/*
 * Checked base exception for the auth module; its constructors only forward to Exception, so
 * message, cause, suppression and stack-trace behavior are exactly those of Exception.
 */
package com.nd.hy.android.auth.exception;

public class AucException extends Exception {
    public AucException() {
    }

    public AucException(String detailMessage) {
        super(detailMessage);
    }

    public AucException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AucException(Throwable throwable) {
        super(throwable);
    }

    public AucException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
