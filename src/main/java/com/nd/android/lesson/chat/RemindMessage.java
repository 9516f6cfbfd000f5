package com.nd.android.lesson.chat;

/**
 * 提示消息 shown at the head of the chat record; its title stands where a message's writer does.
 */
public class RemindMessage extends ChatMessage {

    public String getTitle() {
        return getUserName();
    }

    public void setTitle(String title) {
        setUserName(title);
    }
}
