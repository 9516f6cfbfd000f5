/*
 * Decides whether the running device counts as special by matching Build.DEVICE and Build.MODEL
 * against two fixed whitelists, and then against a substring fallback. VideoClassifier uses the
 * answer to keep f4v off the built-in engine.
 */
package com.nd.hy.android.video.util;

import android.os.Build;

public class DeviceUtil {

    private static final String[] whitelistDevices = {"mx3", "A788t", "EOS_lte", "hwmt7"};
    private static final String[] whitelistModels = {"TCL S838M"};

    public static boolean isSpecialDevice() {
        boolean isSpecialDevice = false;
        String device = Build.DEVICE;
        String model = Build.MODEL;
        for (String whiteDevice : whitelistDevices) {
            // A match on either the exact value or its lowercased form counts, so "MX3" matches
            // "mx3". Whitelist entries that contain uppercase can only match exactly.
            if (whiteDevice.equals(device) || whiteDevice.equals(device.toLowerCase())) {
                isSpecialDevice = true;
                return isSpecialDevice;
            }
        }
        for (String whiteModel : whitelistModels) {
            if (whiteModel.equals(model) || whiteModel.equals(model.toLowerCase())) {
                isSpecialDevice = true;
                return isSpecialDevice;
            }
        }
        if (device.contains("TCL") || model.contains("TCL")) {  // The Default
            isSpecialDevice = true;
        }
        return isSpecialDevice;
    }


}
