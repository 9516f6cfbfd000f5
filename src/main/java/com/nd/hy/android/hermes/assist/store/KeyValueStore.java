package com.nd.hy.android.hermes.assist.store;

import com.nd.hy.android.hermes.assist.view.setup.PreferenceStore;
import com.nd.hy.android.hermes.frame.base.FrameContext;

/**
 * 键值存储: numbers the app keeps on the device between runs under keys of its own making (a
 * user's enrolled course count, the position a recorded video was left at).
 */
public final class KeyValueStore {

    private KeyValueStore() {
    }

    public static void put(String key, int value) {
        getStore().saveInt(key, value);
    }

    /**
     * @return the value saved under the key, 0 when there is none
     */
    public static int getInt(String key) {
        return getStore().getInt(key);
    }

    private static PreferenceStore getStore() {
        return new PreferenceStore(FrameContext.getContext(), "assist_key_values");
    }
}
