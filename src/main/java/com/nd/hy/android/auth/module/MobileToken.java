/*
 * Deserialized response carrying one string read from the JSON key Token.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 手机，邮箱前端校验相关实体
 */
public class MobileToken {

    @JsonProperty("Token")
    private String token;

    public String getToken() {
        return token;
    }


}
