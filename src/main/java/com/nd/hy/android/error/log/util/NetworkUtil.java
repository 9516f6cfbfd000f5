/*
 * Classifies the current connection through ConnectivityManager. A connected Wi-Fi network wins,
 * then a connected mobile network, and anything else gives TypeNotConnect; TypeUnknown is never
 * returned.
 */
package com.nd.hy.android.error.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hy.android.error.log.model.NetworkType;

public class NetworkUtil {

    /**
     * 获取当前链接网络类型
     */
    public static NetworkType getNetworkType(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // 已连接 WiFi
        if (wifiInfo != null && NetworkInfo.State.CONNECTED == wifiInfo.getState()) {
            return NetworkType.TypeWifi;
        }

        // Despite its name, wifiNetInfo holds the mobile network info. When it is null, the state
        // stays DISCONNECTED.
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo.State mobileState = NetworkInfo.State.DISCONNECTED;

        if (wifiNetInfo != null) {
            mobileState = wifiNetInfo.getState();
        }
        // 判断是否正在使用gprs网络
        if (mobileState != null && NetworkInfo.State.CONNECTED == mobileState) {
            return NetworkType.TypeMobile;
        }

        return NetworkType.TypeNotConnect;

    }


}
