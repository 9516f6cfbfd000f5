/*
 * System-level exception built on HermesException; each of its four constructors forwards its
 * message and cause arguments unchanged to the superclass.
 */
package com.nd.hy.android.platform.course.data.exception;

import com.nd.hy.android.hermes.frame.exception.HermesException;

/**
 * 系统相关异常.
 */
public class SysException extends HermesException {

    public SysException() {
        super();
    }

    public SysException(String message) {
        super(message);
    }

    public SysException(String message, Throwable cause) {
        super(message, cause);
    }

    public SysException(Throwable cause) {
        super(cause);
    }
}
