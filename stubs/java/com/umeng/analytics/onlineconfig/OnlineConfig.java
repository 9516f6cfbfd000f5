package com.umeng.analytics.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.common.StandInHttp;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the online parameters of Umeng analytics 5.x (MobclickAgent.updateOnlineConfig,
 * setOnlineConfigureListener, getConfigParams), which the served analytics 6.x no longer has.
 * The parameters come from the stand-in server (GET /umeng/online_config) and are kept in
 * SharedPreferences until the next update.
 */
public final class OnlineConfig {

    private static final String PREFS = "umeng_online_config";

    private static UmengOnlineConfigureListener listener;

    private OnlineConfig() {
    }

    /**
     * Fetches the parameters in the background, stores them and tells the listener on the main
     * thread.
     */
    public static void updateOnlineConfig(Context context) {
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                try {
                    data = new JSONObject(StandInHttp.get("/umeng/online_config"));
                    SharedPreferences.Editor editor = prefs.edit().clear();
                    for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        editor.putString(key, data.getString(key));
                    }
                    editor.commit();
                } catch (Exception e) {
                    data = null;
                }
                final JSONObject received = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDataReceived(received);
                        }
                    }
                });
            }
        }).start();
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener onlineConfigureListener) {
        listener = onlineConfigureListener;
    }

    /**
     * The stored value, or "" when there is none.
     */
    public static String getConfigParams(Context context, String key) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
