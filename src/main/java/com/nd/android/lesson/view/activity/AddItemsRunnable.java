/*
 * Appends a batch of chat items to the record activity's message list and then refreshes the chat
 * view, in that order, so the refresh sees the new items.
 */
package com.nd.android.lesson.view.activity;

import java.util.List;

class AddItemsRunnable implements Runnable {
    final RecordVideoActivity activity;
    final List items;

    AddItemsRunnable(RecordVideoActivity recordVideoActivity, List items) {
        activity = recordVideoActivity;
        this.items = items;
    }

    @Override
    public void run() {
        activity.chatMessages.addAll(items);
        activity.updateChatList();
    }
}
