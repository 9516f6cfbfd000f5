/*
 * Thin wrapper over a private SharedPreferences file named by the caller, saving and reading
 * single booleans and ints.
 */
package com.nd.hy.android.hermes.assist.view.setup;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore
{

    private SharedPreferences sharedPrefs;

    private SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String name)
    {
        sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sharedPrefs.edit();
    }

    public void saveBoolean(String key, boolean value)
    {
        // Each save takes a fresh editor and commits synchronously, so the value is written by the
        // time the call returns.
        editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveInt(String key, int value)
    {
        editor = sharedPrefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key)
    {
        // Missing keys read as false here and as 0 in getInt, and callers rely on those as
        // defaults.
        return sharedPrefs.getBoolean(key, false);
    }
    
    public int getInt(String key)
    {
        return sharedPrefs.getInt(key, 0);
    }

}
