/*
 * A checked exception with the four usual constructors of Exception, each passing straight to the
 * matching superclass constructor.
 */
package com.nd.hy.android.hermes.frame.exception;

/**
 * 框架异常, 各模块的系统异常由此派生
 */
public class HermesException extends Exception {

    public HermesException() {
        super();
    }

    public HermesException(String message) {
        super(message);
    }

    public HermesException(String message, Throwable cause) {
        super(message, cause);
    }

    public HermesException(Throwable cause) {
        super(cause);
    }
}
