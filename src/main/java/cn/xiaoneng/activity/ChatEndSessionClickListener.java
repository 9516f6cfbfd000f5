/*
 * Click handler that ends the chat session and closes the chat window, and does nothing while the
 * activity's overlay is visible.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.utils.Logger;

class ChatEndSessionClickListener implements OnClickListener{
	final ChatActivity activity;
	ChatEndSessionClickListener(ChatActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		if ((activity.overlayLayout == null)
				|| (activity.overlayLayout.getVisibility() != View.VISIBLE))
		{
			activity.endSessionOnClose = true;
			// The three prompts are tried in this order, and the first one that shows stops the
			// handler, so closeSession is not sent here.
			if (activity.showValuationOnClose() || activity.showExitConfirmOnClose()
					|| activity.showLeaveMessageOnClose())
				return;

			MessageSender.getInstance().closeSession(activity.chatSessionId);
			Logger.info( "关闭聊窗ChatActivity",
					"7");
			activity.closeChatWindow();
		}
	}

}
