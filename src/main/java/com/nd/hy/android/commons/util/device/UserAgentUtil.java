/*
 * Builds a User-Agent from the package name, the version name, the OS release and the device
 * model.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 请求的 User-Agent: 应用包名/版本 (Android 系统版本; 机型)
 */
public final class UserAgentUtil {

    private UserAgentUtil() {
    }

    public static String getUserAgent(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the version part is empty, giving pkg/ (Android 9;
            // model). A null versionName would print as null.
            version = "";
        }
        return context.getPackageName() + "/" + version
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
