/*
 * A pair of callbacks for a request: onSuccess receives the result, and onFail receives a
 * RequestError that holds only a message.
 */
package com.nd.hy.android.hermes.frame.action;

/**
 * 请求结果回调, 在主线程中执行
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFail(RequestError error);

    /**
     * 请求错误
     */
    class RequestError {

        private final String message;

        public RequestError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
