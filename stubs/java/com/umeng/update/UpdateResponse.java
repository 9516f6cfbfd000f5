package com.umeng.update;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Stand-in for the Umeng update SDK's answer to an update check (not served), read from the
 * stand-in server's JSON: sizes in bytes as text, path the URL of the package.
 */
public class UpdateResponse implements Serializable {

    public boolean hasUpdate;

    public String version;

    public String updateLog;

    public String path;

    /**
     * Size of the whole package.
     */
    public String target_size;

    /**
     * Size of the download: the patch when delta, else the package.
     */
    public String size;

    public boolean delta;

    public UpdateResponse(JSONObject json) {
        hasUpdate = json.optBoolean("update");
        version = json.optString("version");
        updateLog = json.optString("update_log");
        path = json.optString("path");
        target_size = json.optString("target_size");
        size = json.optString("size");
        delta = json.optBoolean("delta");
    }
}
