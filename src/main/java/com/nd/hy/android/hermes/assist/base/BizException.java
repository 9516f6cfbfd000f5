package com.nd.hy.android.hermes.assist.base;

/**
 * 业务异常: the server answered with an error code; the message is the server's.
 */
public class BizException extends Exception {

    public BizException() {
        super();
    }

    public BizException(String message) {
        super(message);
    }

    public BizException(String message, Throwable cause) {
        super(message, cause);
    }

    public BizException(Throwable cause) {
        super(cause);
    }
}
