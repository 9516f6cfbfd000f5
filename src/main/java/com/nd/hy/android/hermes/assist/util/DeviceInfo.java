/*
 * Holds per-user fields set through protected setters, and derives device identifiers from the
 * telephony device id. getDeviceCode builds on getSuffixedDeviceId and turns the suffixed id into
 * a string of decimal XOR values.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo {

    private String userId;
    private String userName;
    private String token;
    private String phone;

    protected void setUserId(String id) {
        userId = id;
    }

    protected void setUserName(String name) {
        userName = name;
    }

    public String getToken() {
        return token;
    }

    protected void setToken(String accessToken) {
        this.token = accessToken;
    }

    protected void setPhone(String userPhone) {
        phone = userPhone;
    }

    /**
     * @return deviceId 加后缀，取不到时为空串
     */
    public static String getSuffixedDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        // A null or empty id yields "" instead of the suffix alone.
        if (deviceId == null || TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return deviceId + "eduportal";
    }

    /**
     * 前 6 个字符与后 6 个字符逐个异或，拼接各结果的十进制数
     */
    public static String getDeviceCode(Context context) {
        String deviceId = getSuffixedDeviceId(context);
        StringBuilder ns = new StringBuilder();

        int strSize = deviceId.length();
        if (strSize != 0) {
            char[] fChars = deviceId.toCharArray();

            // Pairs character i with character length-6+i; the suffix is nine characters long, so
            // the second character of each pair always comes from the suffix and any non-empty id
            // is long enough. Each XOR is an int appended in decimal, e.g. '1' (49) ^ 'a' (97)
            // appends "80".
            for (int i = 0; i < 6; i++) {
                ns.append(fChars[i] ^ fChars[strSize - 6 + i]);
            }

        }
        return ns.toString();
    }

    /**
     * 是否为大屏幕设备
     */
    public static boolean isLargeScreen(Context context) {

        // Masks out the size bits and compares them, so large and xlarge screens both count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
