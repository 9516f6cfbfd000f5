package com.nd.hy.android.hermes.assist.util;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.user.UserState;

/**
 * 设备信息管理: the device's information about the signed-in user (id, account, access token).
 */
public final class DeviceInfoManager {

    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return the signed-in user's information, null when no user is signed in
     */
    public DeviceInfo getDeviceInfo() {
        UserState userState = AssistModule.INSTANCE.getUserState();
        if (userState == null || !userState.isUserLogin()) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setUserId(String.valueOf(userState.getUserId()));
        deviceInfo.setUserName(userState.getLastUserAccount());
        deviceInfo.setToken(userState.getUserAccessToken());
        return deviceInfo;
    }
}
