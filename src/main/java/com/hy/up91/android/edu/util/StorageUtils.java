/*
 * Picks a storage root: the external storage path when it is mounted, otherwise the device info's
 * token if it is non-empty, otherwise null.
 */
package com.hy.up91.android.edu.util;

import android.os.Environment;

import com.nd.hy.android.hermes.assist.util.DeviceInfo;
import com.nd.hy.android.hermes.assist.util.DeviceInfoManager;

public class StorageUtils {

    private static String noSdcardMessage = "您的手机中sd卡不存在";

    public static String getStoragePath() {

        String storagePath = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo();
            // Callers must handle null, which is returned when storage is unmounted and there is
            // no device info or no non-empty token.
            if (deviceInfo != null) {
                String ios = deviceInfo.getToken();
                if (ios != null && ios.length() > 0) {
                    storagePath = ios;
                }
            }
        }
        return storagePath;
    }
}
