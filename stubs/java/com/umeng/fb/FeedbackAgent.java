package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.common.StandInHttp;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the Umeng feedback SDK's agent (not served). The user information is kept in
 * SharedPreferences and sent to the stand-in server (POST /umeng/feedback/user).
 */
public class FeedbackAgent {

    private static final Conversation DEFAULT_CONVERSATION = new Conversation();

    private final SharedPreferences prefs;

    public FeedbackAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    /**
     * Null until one is set.
     */
    public UserInfo getUserInfo() {
        String contact = prefs.getString("contact", null);
        if (contact == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        Map<String, String> entries = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(contact);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                entries.put(key, json.getString(key));
            }
        } catch (Exception e) {
            return null;
        }
        info.setContact(entries);
        return info;
    }

    public void setUserInfo(UserInfo info) {
        prefs.edit().putString("contact", new JSONObject(info.getContact()).toString()).commit();
    }

    /**
     * Sends the stored user information; call it off the main thread. False when it failed.
     */
    public boolean updateUserInfo() {
        try {
            StandInHttp.post("/umeng/feedback/user", "{\"contact\":" + prefs.getString("contact", "{}") + "}");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Conversation getDefaultConversation() {
        return DEFAULT_CONVERSATION;
    }
}
