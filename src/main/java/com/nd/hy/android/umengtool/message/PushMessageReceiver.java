/*
 * Turns push-message broadcasts into UMessage objects for a MessageListener. It checks the action
 * with PushIntentChecker and parses the KEY_EXTRA_MESSAGE extra as JSON. The listener is called
 * only while the weak reference still reaches it.
 */
package com.nd.hy.android.umengtool.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Weak, so the receiver does not keep the listener alive; once it has been collected, messages
     * are still parsed but then dropped.
     */
    WeakReference<MessageListener> mListener;

    public PushMessageReceiver(MessageListener listener) {
        mListener = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored without reading extras.
        if (PushIntentChecker.isMessageIntent(intent)) {
            String message = intent.getStringExtra("KEY_EXTRA_MESSAGE");
            try {
                JSONObject jsonMessage = new JSONObject(message);
                UMessage umessage = new UMessage(jsonMessage);
                if (mListener != null && mListener.get() != null) {
                    mListener.get().onMessage(context, umessage);
                }
            } catch (JSONException e) {
                // If the extra is not valid JSON, the stack trace is printed and the listener is
                // not called for that broadcast.
                e.printStackTrace();
            }

        }
    }
}
