/*
 * Static load and save of PersonalInfo by string key. Each call builds a fresh ObjectCache over
 * the same named store, using FrameContext's context at that moment, so this class holds nothing
 * between calls.
 */
package com.hy.up91.android.edu.cache;

import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.frame.base.FrameContext;

/**
 * 个人信息缓存, in the "PERSONAL_INFO_CACHE" store the other pages read too
 */
public class PersonalInfoCache {

    private static ObjectCache<String, PersonalInfo> cache() {
        return new ObjectCache<String, PersonalInfo>(FrameContext.getContext(), "PERSONAL_INFO_CACHE", PersonalInfo.class);
    }

    public static PersonalInfo load(String key) {
        return cache().get(key);
    }

    public static void save(String key, PersonalInfo info) {
        cache().put(key, info);
    }
}
