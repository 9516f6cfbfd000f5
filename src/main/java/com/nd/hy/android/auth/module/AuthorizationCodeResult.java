/*
 * JSON response holding an authorization code under key code, plus the inherited picture
 * verify-code session id and image.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuthorizationCodeResult extends PicVerifyCodeResult{
    /**
     * Authorization Code
     */
    @JsonProperty(value = "code")
    private String code;

    public String getCode() {
        return code;
    }

}
