package com.nd.hy.android.auth.module;

/**
 * 帐号方案类型
 */
public enum SolutionType {
    /**
     * 自定义帐号
     */
    Custom,
    /**
     * 微博帐号
     */
    SinaWeibo,
    /**
     * QQ帐号
     */
    QQAccount,
    /**
     * Uap
     */
    Uap,
    /**
     * IdStar
     */
    IdStar,

    /**
     * FSU
     */
    Fsu,

    /**
     * UC 101
     */
    Uc101,

    /**
     * UC 101 测试环境
     */
    Uc101Test

}
