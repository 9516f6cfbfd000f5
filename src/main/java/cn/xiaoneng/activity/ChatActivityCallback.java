/*
 * Backs the chat screen's confirm dialog. Cancel leaves everything as it is. Confirm closes the
 * chat session through MessageSender only when the activity's endSessionOnClose flag is set, and
 * then always logs and closes the chat window.
 */
package cn.xiaoneng.activity;

import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.uiview.ConfirmDialog;
import cn.xiaoneng.utils.Logger;

class ChatActivityCallback implements ConfirmDialog.OnDialogClickListener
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
        if (chatActivity.endSessionOnClose)
        {
            MessageSender.getInstance().closeSession(chatActivity.chatSessionId);
        }

        Logger.log("", "6");

        chatActivity.closeChatWindow();
    }
}
