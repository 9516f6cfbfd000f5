/*
 * Connection kinds NetworkChangeMonitor reports; any connected non-Wi-Fi network counts as
 * TypeMobile.
 */
package com.nd.hy.android.video.plugins.network.core;

/**
 * 当前网络类型
 */
public enum NetworkType {
    TypeNone, TypeWifi, TypeMobile
}
