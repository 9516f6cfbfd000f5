package com.nd.hy.android.auth.utils;

/**
 * Access Token 状态 枚举
 */
public enum AccessTokenStatusEnum {
    /**
     * 标识 Token 有效，无需刷新
     */
    NO_NEED_REFRESH_TOKEN,
    /**
     * 标识 Token "快过期"，即需要刷新
     */
    NEED_REFRESH_TOKEN,
    /**
     * 标识 Token 无效，即已过期【需要重新授权】
     */
    INVALID_TOKEN,
    /**
     * 标识对应的 Token 不存在
     */
    NO_EXIST_TOKEN;

    /**
     * 标识当前 Access Token 是可用的
     *
     * @return true，对应的 Token 可用
     */
    public boolean isValid() {
        return this == NO_NEED_REFRESH_TOKEN || this == NEED_REFRESH_TOKEN;
    }

}
