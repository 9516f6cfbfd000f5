package com.gensee.vod;

import com.gensee.entity.VodObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's VodMr (the SDK jar can't be had): the recordings the SDK has
 * looked up in this process, by vod id.
 */
public class VodMr {

    private static final VodMr INSTANCE = new VodMr();

    private final Map<String, VodObject> objects = new HashMap<String, VodObject>();

    public static VodMr getIns() {
        return INSTANCE;
    }

    public synchronized VodObject getVodObjById(String vodId) {
        return vodId == null ? null : objects.get(vodId);
    }

    synchronized void put(VodObject object) {
        objects.put(object.getVodId(), object);
    }
}
