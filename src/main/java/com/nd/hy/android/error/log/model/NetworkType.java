package com.nd.hy.android.error.log.model;

/**
 * Desc: 网络类型枚举
 * <p>
 */
public enum NetworkType {
    /**
     * NetworkUtil.getNetworkType never yields TypeUnknown.
     */
    TypeWifi,
    TypeMobile,
    TypeUnknown,
    TypeNotConnect //没有网络
}
