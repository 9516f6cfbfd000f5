package cn.xiaoneng.activity;

import cn.xiaoneng.message.MessageSender;
import cn.xiaoneng.uiview.ChatDialog;
import cn.xiaoneng.util.Logger;

class ChatActivityCallback implements ChatDialog.OnDialogClickListener
{
    final ChatActivity chatActivity;

    ChatActivityCallback(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onCancel(String s)
    {
        // Do nothing
    }

    @Override
    public void onConfirm(String s)
    {
        if (chatActivity.chatStarted)
        {
            MessageSender.getInstance().leaveChat(chatActivity.chatSession);
        }

        Logger.log("", "6");

        chatActivity.closeChat();
    }
}
