/*
 * Handles messages for the live video screen. A message with what 0 reloads the chat and scrolls
 * to its last entry. A message with what 100 hides the title bar, bottom bar and full-screen
 * control. Other codes do nothing.
 */
package com.nd.android.lesson.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LiveVideoHandler extends Handler {
    final LiveVideoActivity activity;

    LiveVideoHandler(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.chatAdapter.reloadData();
            // With an empty chat, the placeholder keeps its state and no selection is made, so
            // position -1 is never selected.
            if (activity.chatAdapter.getCount() > 0) {
                activity.noChatImage.setVisibility(View.GONE);
                activity.chatList.setSelection(activity.chatAdapter.getCount() - 1);
            }
        } else if (100 == msg.what) {
            activity.titleBar.setVisibility(View.GONE);
            activity.bottomBar.setVisibility(View.GONE);
            activity.fullScreenHidden.setVisibility(View.GONE);
        }
    }
}
