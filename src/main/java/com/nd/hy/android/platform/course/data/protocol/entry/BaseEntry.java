/*
 * Wraps a JSON response with a status code, a message and a typed data payload; throwIfError turns
 * a nonzero code into a CourseBizException carrying the message.
 */
package com.nd.hy.android.platform.course.data.protocol.entry;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.data.exception.CourseBizException;
import com.nd.hy.android.platform.course.data.exception.CourseStudyException;

/**
 * http请求返回的json信息
 */
public class BaseEntry<T> {

    @JsonProperty
    private int code;

    @JsonProperty
    private String message;

    @JsonProperty
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void throwIfError() throws CourseStudyException {
        // A missing code key leaves the int at 0, which passes as success.
        if (code != 0)
            throw new CourseBizException(message);
    }
}
