/*
 * A HashMap of serializable values with a side map that records, per key, whether the value is
 * persistent. The three-argument put records both the value and the flag, and getPersistentData
 * builds a new ExtendData holding only the keys flagged true.
 */
package com.nd.hy.android.platform.course.view.model;

import java.io.Serializable;
import java.util.HashMap;

public class ExtendData extends HashMap<String, Serializable> {

    /**
     * Only the three-argument put writes flags. A plain put or remove inherited from HashMap
     * leaves this map untouched, so a key can have a flag but no value.
     */
    HashMap<String, Boolean> mPersistentMap = new HashMap<>();

    /**
     * tClass is not read. The cast is unchecked, so a wrong type fails at the caller.
     */
    public <T extends Serializable> T get(String key, Class<? extends Serializable> tClass) {
        Serializable value = this.get(key);
        return (T) value;
    }

    public Serializable put(String key, Serializable value, boolean peristent) {
        mPersistentMap.put(key, peristent);
        return super.put(key, value);
    }

    public boolean isPersistent(String key) {
        if (mPersistentMap == null || key == null) {
            return false;
        }
        // A key that was never flagged counts as not persistent.
        return mPersistentMap.containsKey(key) ? mPersistentMap.get(key) : false;
    }

    public ExtendData getPersistentData() {
        ExtendData extendData = new ExtendData();
        if (mPersistentMap != null && !mPersistentMap.isEmpty()) {
            // Copies every key whose recorded flag is true.
            for (String key : mPersistentMap.keySet()) {
                if (Boolean.TRUE.equals(mPersistentMap.get(key))) {
                    // The copy is filled with the two-argument put, so its own flag map stays
                    // empty. For example, putting "a" with true and "b" with false gives a copy
                    // holding only "a", and on that copy isPersistent("a") is false.
                    extendData.put(key, this.get(key));
                }
            }
        }
        return extendData;
    }
}
