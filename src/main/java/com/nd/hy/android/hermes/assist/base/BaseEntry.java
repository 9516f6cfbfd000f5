package com.nd.hy.android.hermes.assist.base;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * http请求返回的json信息: the envelope of every answer of the app's servers.
 */
public class BaseEntry<T> implements Serializable {

    @JsonProperty("Code")
    private int code;

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Any nonzero code throws with the server's message.
     */
    public void throwExceptionIfError() throws BizException {
        if (code != 0) {
            throw new BizException(message);
        }
    }
}
