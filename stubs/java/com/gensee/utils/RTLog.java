package com.gensee.utils;

import android.util.Log;

/**
 * Stand-in for the live SDK's RTLog (the SDK jar can't be had): the room modules' log, written to
 * the Android log.
 */
public class RTLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
