package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ sign-in SDK's entry point (the SDK and QQ's sign-in service can't be had).
 * It signs in the QQ account of this device: an open id kept for the app id, with an access token
 * that lasts its expires_in (90 days) and then is given anew. The listener hears of it on the main
 * thread, as the SDK's answer: ret, openid, access_token, expires_in.
 */
public class Tencent {

    private static final long TOKEN_LIFE_SECONDS = 90L * 24 * 3600;

    private final SharedPreferences account;
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent(String appId, Context context) {
        this.account = context.getApplicationContext().getSharedPreferences("tencent_" + appId, Context.MODE_PRIVATE);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Signs the device's QQ account in, whatever the scope.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        long now = System.currentTimeMillis();
        String openId = account.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        }
        String token = account.getString("access_token", null);
        if (token == null || account.getLong("expires_at", 0) <= now) {
            token = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            account.edit().putString("openid", openId).putString("access_token", token)
                    .putLong("expires_at", now + TOKEN_LIFE_SECONDS * 1000).commit();
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", token);
            answer.put("expires_in", String.valueOf((account.getLong("expires_at", 0) - now) / 1000));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
