package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Umeng push SDK's agent (not served; there is no push server here). It keeps
 * what the app tells it in SharedPreferences: that push is enabled and when the app last started.
 */
public class PushAgent {

    private static PushAgent instance;

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        prefs.edit().putLong("app_start", System.currentTimeMillis()).apply();
    }

    public void enable() {
        prefs.edit().putBoolean("enabled", true).apply();
    }
}
