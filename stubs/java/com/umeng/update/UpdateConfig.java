package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's settings (not served): debug makes the stand-in update
 * agent log its checks and downloads.
 */
public class UpdateConfig {

    static boolean debug;

    public static void setDebug(boolean debug) {
        UpdateConfig.debug = debug;
    }
}
