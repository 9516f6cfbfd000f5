/*
 * Serializable error record whose code, message, cause and user fields are written under short
 * JSON keys, while @JsonIgnore keeps errorType out of JSON. A nested builder fills code, message
 * and cause on a single instance.
 */
package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Desc: 错误信息
 * <p>
 */
public class ErrorMessage implements Serializable {

    @JsonProperty("t")
    public int code; // 错误码

    @JsonProperty("m")
    public String message;  // 错误信息

    @JsonProperty("c")
    public String cause; // 错误原因描述

    @JsonProperty("u")
    public String userId;   // 用户 ID

    @JsonProperty("un")
    public String username; // 用户名

    @JsonIgnore
    public ErrorType errorType;

    /**
     * The builder fills one instance, and build() returns that same object, so setters called
     * after build() still change the returned message. The user fields and errorType can only be
     * set directly.
     */
    public static ErrorMessageBuilder builder() {
        return new ErrorMessageBuilder();
    }

    public static final class ErrorMessageBuilder {

        ErrorMessage errorMessage = new ErrorMessage();

        private ErrorMessageBuilder() {
        }


        public ErrorMessageBuilder setCode(int code) {
            errorMessage.code = code;
            return this;
        }

        public ErrorMessageBuilder setMessage(String message) {
            errorMessage.message = message;
            return this;
        }

        public ErrorMessageBuilder setCause(String cause) {
            errorMessage.cause = cause;
            return this;
        }

        public ErrorMessage build() {
            return errorMessage;
        }

    }

}
