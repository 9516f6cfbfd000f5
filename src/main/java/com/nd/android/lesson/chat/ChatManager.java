package com.nd.android.lesson.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课的聊天记录 of the live class being watched, kept for the chat list and the chat record
 * until the class is left.
 */
public class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    private final List<LiveChatMessage> messages = new ArrayList<LiveChatMessage>();

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(LiveChatMessage message) {
        messages.add(message);
    }

    /**
     * @return a copy of the messages, oldest first
     */
    public synchronized List<LiveChatMessage> getMessages() {
        return new ArrayList<LiveChatMessage>(messages);
    }

    public synchronized void clear() {
        messages.clear();
    }
}
