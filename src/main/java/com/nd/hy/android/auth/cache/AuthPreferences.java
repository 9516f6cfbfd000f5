package com.nd.hy.android.auth.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 授权信息的本地存储(令牌, 创建时间, 有效期, 验证码会话, 上次帐号).
 * Every value is kept as text, so a number put as an int or a long reads back with getLong.
 */
public class AuthPreferences {

    private final SharedPreferences preferences;

    public AuthPreferences(Context context) {
        preferences = context.getSharedPreferences("hy_auth", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * @return 0 when nothing is stored under the key
     */
    public long getLong(String key) {
        String value = getString(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, long value) {
        putString(key, String.valueOf(value));
    }
}
