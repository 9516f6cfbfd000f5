package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's sign-in (the SDK and Weibo's sign-in service can't be had). It signs
 * in the Weibo account of this device: a uid kept for the app key, with an access token that lasts
 * its expires_in (30 days) and then is given anew. The listener hears of it on the main thread.
 */
public class SsoHandler {

    private static final long TOKEN_LIFE_SECONDS = 30L * 24 * 3600;

    private final SharedPreferences account;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        account = activity.getApplicationContext().getSharedPreferences("weibo_" + authInfo.getAppKey(), Context.MODE_PRIVATE);
    }

    public void authorize(final WeiboAuthListener listener) {
        long now = System.currentTimeMillis();
        String uid = account.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(999999999));
        }
        String token = account.getString("access_token", null);
        if (token == null || account.getLong("expires_at", 0) <= now) {
            token = "2." + UUID.randomUUID().toString().replace("-", "");
            account.edit().putString("uid", uid).putString("access_token", token)
                    .putLong("expires_at", now + TOKEN_LIFE_SECONDS * 1000).commit();
        }
        final Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", token);
        values.putString("expires_in", String.valueOf((account.getLong("expires_at", 0) - now) / 1000));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }
}
