package com.gensee.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the live SDK's RTSharedPref (the SDK jar can't be had): the room settings kept in
 * the app's shared preferences.
 */
public class RTSharedPref {
    private static RTSharedPref ins;
    private final SharedPreferences pref;

    private RTSharedPref(Context context) {
        pref = context.getSharedPreferences("gensee_rt", Context.MODE_PRIVATE);
    }

    public static synchronized void initPref(Context context) {
        if (null == ins) {
            ins = new RTSharedPref(context.getApplicationContext());
        }
    }

    /**
     * Null until initPref.
     */
    public static RTSharedPref getIns() {
        return ins;
    }

    public int getInt(String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public boolean putInt(String key, int value) {
        return pref.edit().putInt(key, value).commit();
    }

    public boolean putString(String key, String value) {
        return pref.edit().putString(key, value).commit();
    }

    public void clear() {
        pref.edit().clear().commit();
    }
}
