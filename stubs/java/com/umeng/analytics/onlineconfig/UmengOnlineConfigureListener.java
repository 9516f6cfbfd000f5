package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

/**
 * Stand-in for the Umeng analytics 5.x online-config listener (the package is gone from the
 * served analytics 6.x): told the online parameters after an update, or null when it failed.
 */
public interface UmengOnlineConfigureListener {

    void onDataReceived(JSONObject data);
}
