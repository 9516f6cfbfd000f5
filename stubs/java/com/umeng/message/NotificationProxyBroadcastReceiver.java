package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Umeng push SDK's receiver of tapped notifications (not served): hands the
 * message of the notification to the app's click handler (PushAgent.setNotificationClickHandler).
 */
public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        try {
            UMessage msg = new UMessage(new JSONObject(message));
            PushAgent.getInstance(context).getNotificationClickHandler().handleMessage(context, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
