/*
 * Lazily made singleton whose constructor asks OnlineConfig for fresh parameters and registers the
 * agent as OnlineConfig's listener. Data that arrives is logged and then handed to at most one
 * listener set by the caller. getConfigParam reads single values with the Context kept from
 * construction.
 */
package com.nd.hy.android.umengtool.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.onlineconfig.OnlineConfig;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

/**
 * Fetches online configuration through OnlineConfig and forwards each result to mListener.
 */
public class OnlineConfigAgent implements UmengOnlineConfigureListener {

    private static OnlineConfigAgent sInstance = null;

    /**
     * The first call makes the instance with its Context; later calls ignore their argument and
     * return that same instance.
     */
    public static OnlineConfigAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OnlineConfigAgent(context);
        }
        return sInstance;
    }

    private Context mContext;
    private UmengOnlineConfigureListener mListener;

    /**
     * Each construction, whether through getInstance or the public constructor, repeats both the
     * update request and the listener registration.
     */
    public OnlineConfigAgent(Context context) {
        this.mContext = context;
        OnlineConfig.updateOnlineConfig(context);
        OnlineConfig.setOnlineConfigureListener(this);
    }

    /**
     * Each later result is forwarded to this listener.
     */
    public void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
        mListener = listener;
    }

    @Override
    public void onDataReceived(JSONObject data) {
        // Data may be null: the log then prints NULL, and the null is still passed on to the
        // listener.
        Log.e("DDDD", "online config=====" + (data==null?"NULL":data.toString()));
        // If no listener has been set yet, the result is only logged and then dropped.
        if (mListener != null) {
            mListener.onDataReceived(data);
        }
    }

    /**
     * The lookup always uses mContext, the Context given at construction, not the caller's.
     */
    public String getConfigParam(String key) {
        return OnlineConfig.getConfigParams(mContext, key);
    }
}
