package com.nd.hy.android.auth.module;

/**
 * 验证码类型
 */
public enum PicVerifyCodeResultType {
    /**
     * default默认
     */
    Default,
    /**
     * Url路径，适用于web
     */
    Url,
    /**
     * pngBase64加密格式
     */
    PngBase64
}
