/*
 * Callback that PushMessageReceiver calls with the receiving Context and a UMessage built from a
 * push broadcast.
 */
package com.nd.hy.android.umengtool.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface MessageListener {
    void onMessage(Context context, UMessage message);
}
