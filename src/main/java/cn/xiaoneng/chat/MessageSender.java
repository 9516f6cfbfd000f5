package cn.xiaoneng.chat;

import java.util.UUID;

import cn.xiaoneng.message.ChatMessage;
import cn.xiaoneng.message.LeaveMsgInfo;
import cn.xiaoneng.message.PictureInfo;
import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.service.ChatClient;
import cn.xiaoneng.service.TextMessage;

/**
 * Sends the visitor's messages, requests and actions to the chat service. A sent message shows at
 * once as sending, and again with the status the service answers.
 */
public class MessageSender
{
    private static final MessageSender instance = new MessageSender();

    public static MessageSender getInstance()
    {
        return instance;
    }

    public void sendMessage(String chatId, TextMessage message)
    {
        post(chatId, message);
    }

    public void sendPicture(String chatId, PictureInfo picture)
    {
        post(chatId, picture);
    }

    private void post(String chatId, ChatMessage message)
    {
        SdkInstance sdk = SdkInstance.getInstance();
        message.msgId = UUID.randomUUID().toString();
        message.isSelf = true;
        message.fromUserId = sdk.getUser().userId;
        message.fromUserName = sdk.getUser().userName;
        message.time = System.currentTimeMillis();
        message.sendStatus = ChatMessage.STATUS_SENDING;
        sdk.showMessage(chatId, message);
        sdk.getClient().sendMessage(chatId, message);
    }

    public void send(ChatClient client, SendMessageRequest req)
    {
        req.sessionId = SdkInstance.getInstance().getCurrentChatId();
        client.sendRequest(req);
    }

    /**
     * Answers whether the service kept the message.
     */
    public boolean sendLeaveMessage(String chatId, LeaveMsgInfo info)
    {
        return SdkInstance.getInstance().getClient().leaveMessage(chatId, info);
    }

    public void sendAction(String chatId, int action)
    {
        SdkInstance.getInstance().getClient().sendAction(chatId, action);
    }

    /**
     * Ends the session with the service; the next chat with its setting opens a new one.
     */
    public void closeSession(String chatId)
    {
        SdkInstance.getInstance().getClient().closeSession(chatId);
        SdkInstance.getInstance().forgetSession(chatId);
    }
}
