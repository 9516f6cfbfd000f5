package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's message (not served), read from the push JSON:
 * {"msg_id", "display_type": "notification" or "custom", "body": {"title", "text", "builder_id",
 * "custom", "after_open": "go_app" or "go_custom"}, "extra": {key: value}}.
 */
public class UMessage {

    public String msg_id;

    public String display_type;

    public String after_open;

    public String title;

    public String text;

    public int builder_id;

    public String custom;

    public Map<String, String> extra = new HashMap<String, String>();

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        msg_id = json.optString("msg_id", null);
        display_type = json.optString("display_type", "notification");
        JSONObject body = json.getJSONObject("body");
        after_open = body.optString("after_open", "go_app");
        title = body.optString("title");
        text = body.optString("text");
        builder_id = body.optInt("builder_id");
        custom = body.optString("custom");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }

    /**
     * The message's JSON, as it arrived.
     */
    public JSONObject getRaw() {
        return raw;
    }
}
