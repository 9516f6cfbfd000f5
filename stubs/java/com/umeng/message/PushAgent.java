package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Umeng push SDK's agent (not served; there is no push server here). It keeps
 * what the app tells it in SharedPreferences: that push is enabled and when the app last started;
 * and the app's handlers of the messages that arrive and of tapped notifications.
 */
public class PushAgent {

    private static PushAgent instance;

    private final SharedPreferences prefs;

    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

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

    /**
     * Handles the messages that arrive: custom ones, and the notifications it builds.
     */
    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Handles a tapped notification.
     */
    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
