package com.hy.up91.android.edu.service.model;

/**
 * 登录方式, kept by its ordinal (AuthProvider.setLoginSolutionType)
 */
public enum LoginSolutionType {
    NONE,
    ACCOUNT,
    MOBILE,
    QQ,
    WEIBO
}
