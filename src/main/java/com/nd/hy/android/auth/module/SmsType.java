package com.nd.hy.android.auth.module;

/**
 * 短信验证类型
 */
public enum SmsType {

    /**
     * 注册
     */
    Register,
    /**
     * 登录
     */
    Login,

    /**
     * 忘密
     */
    Forget,

    /**
     * 验证
     */
    Security,

    /**
     * 忘密-新方案
     */
    SolutionForget,

    /**
     * 验证-新方案
     */
    SolutionSecurity;



}
