/*
 * Static helpers that read app, process, SIM and network facts from Android system services.
 * Exceptions in the package and SIM lookups are caught and logged. The network helpers map
 * connection types to strings or numeric codes, and getWifiIpAddress formats the Wi-Fi address as
 * dotted decimal. getNetworkOperatorType builds on getSimOperator.
 */
package com.nd.hy.android.hermes.assist.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class SystemInfoUtils {

    /**
     * 获取应用version name
     */
    public static String getVersionName(Context context) {
        // Starts as the empty string, which is returned if the lookup throws or the version name
        // is null or empty.
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            if (TextUtils.isEmpty(version)) {
                version = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取应用 package name
     */
    public static String getPackageName(Context context) {
        // Same lookup as getVersionName, returning the package name, or an empty string on
        // failure.
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.packageName;
            if (TextUtils.isEmpty(version)) {
                version = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        // Returns null when no running process entry matches this process's pid.
        int pid = Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 获得SIM卡运营商信息
     */
    public static String getSimOperator(Context context) {
        String phoneInfo = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // An empty or null operator falls back to the first five characters of the subscriber
            // id. Exceptions leave the value at "".
            phoneInfo = tm.getSimOperator();
            if (phoneInfo == null || phoneInfo.equals("")) {
                // If the subscriber id is shorter than five characters, substring throws and the
                // catch leaves the full id in place.
                phoneInfo = tm.getSubscriberId();

                if (!TextUtils.isEmpty(phoneInfo)) {
                    // Five characters is the length of the operator codes compared in
                    // getNetworkOperatorType.
                    phoneInfo = phoneInfo.substring(0, 5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phoneInfo;
    }

    /**
     * 网络运营商类型（0-无sim卡，1-中国移动，3-中国联通，2-中国电信）
     */
    public static int getNetworkOperatorType(Context context) {
        // Worked case: an operator of "46002" returns 1, and a subscriber-id fallback of "46007"
        // returns 99.
        String mNetworkOperator = SystemInfoUtils.getSimOperator(context);
        if (TextUtils.isEmpty(mNetworkOperator)) {
            return 0;
        } else if (mNetworkOperator.equals("46000") || mNetworkOperator.equals("46002")) {
            // 中国移动
            return 1;
        } else if (mNetworkOperator.equals("46001")) {
            // 中国联通
            return 3;
        } else if (mNetworkOperator.equals("46003")) {
            // 中国电信
            return 2;
        } else {
            // Any non-empty value not listed above, including an unlisted prefix from the fallback,
            // maps to 99.
            return 99;
        }
    }

    /**
     * 获取当前活动的网络类型.
     */
    public static String getNetworkType(Context context) {
        // Stays empty when there is no active network, for connections that are neither Wi-Fi nor
        // mobile, and for mobile subtypes not listed, such as HSPA.
        String netType = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = "LTE";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS) {
                netType = "UMTS";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_HSDPA) {
                netType = "HSDPA";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = "EDGE";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS) {
                netType = "GPRS";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA) {
                netType = "CDMA";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                netType = "EVDO0";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                netType = "EVDOA";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                netType = "EVDOB";
            }

        }

        return netType;
    }

    /**
     * 获取活动网络类型code.
     */
    public static int getNetworkTypeCode(Context context) {
        // 0 means no active network, 100 Wi-Fi, 1 mobile, and 999 any other type.
        int type = 0;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo == null) {
            return type;
        }

        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            type = 100;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            type = 1;
        } else {
            type = 999;
        }

        return type;
    }

    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The address is read with its first octet in the lowest byte; 0 means no address and is
        // returned as null.
        int ipAddress = wifiInfo.getIpAddress();
        if (ipAddress == 0) {
            return null;
        }
        // Masking with 0xff after each shift discards the sign bits; 0x0100A8C0 yields
        // 192.168.0.1.
        return ((ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "."
                + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff));
    }
}
