/*
 * Carries a single flag from JSON key IsCanModifyPwd telling whether the user may change the
 * password.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 用户信息
 *
 */
public class UserInfoResult {

    @JsonProperty("IsCanModifyPwd")
    private boolean isCanModifyPwd;

    public boolean isCanModifyPwd() {
        return this.isCanModifyPwd;
    }
}
