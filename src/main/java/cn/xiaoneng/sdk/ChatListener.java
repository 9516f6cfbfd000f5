package cn.xiaoneng.sdk;

import java.util.List;

import cn.xiaoneng.chat.ChatUserInfo;
import cn.xiaoneng.message.ChatMessage;

/**
 * What the open chat window hears from the SDK, on the main thread.
 */
public interface ChatListener
{
    /**
     * A history batch and/or one live message. A null message with showFlag 0 marks the session
     * initialized.
     */
    void onChatShowMessage(List<ChatMessage> messages, ChatMessage message, int showFlag);

    void onChatTip(String sessionId, int type, int tipState, int queueCount);

    void onUserJoinChat(String sessionId, ChatUserInfo user);

    void onUserLeaveChat(String sessionId, ChatUserInfo user);

    /** The session's rating state changed. */
    void onChatSceneChanged();
}
