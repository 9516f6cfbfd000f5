package com.nd.hy.android.hermes.assist.cache;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.frame.base.FrameContext;

/**
 * 用户设置缓存: each user's settings (video on mobile network, downloads, screen on, study
 * reminder), kept on the device under a key of the user's id and the app key.
 */
public final class SettingCache {

    private static final String KEY_PREFIX = "CACHE_IS_REMIDE_LIVE";

    private SettingCache() {
    }

    /**
     * @return the settings saved under the key, null when there are none
     */
    public static SettingInfo get(String key) {
        return getCache().get(key);
    }

    /**
     * The current user's settings; a user who saved none has the defaults: everything off but
     * the study reminder.
     */
    public static SettingInfo getSettingInfo() {
        SettingInfo settingInfo = get(getKey());
        if (settingInfo == null) {
            settingInfo = new SettingInfo();
            settingInfo.setRemind(true);
        }
        return settingInfo;
    }

    /**
     * Saves the current user's settings (the settings page).
     */
    public static void saveSettingInfo(SettingInfo settingInfo) {
        getCache().put(getKey(), settingInfo);
    }

    private static String getKey() {
        return KEY_PREFIX + AssistModule.INSTANCE.getUserState().getUserId()
                + AssistConfig.getInstance().getAppKey();
    }

    private static ObjectCache<String, SettingInfo> getCache() {
        return new ObjectCache<>(FrameContext.getContext(), "assist_settings", SettingInfo.class);
    }
}
