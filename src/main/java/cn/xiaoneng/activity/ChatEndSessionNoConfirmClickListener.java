/*
 * Click handler that closes the chat window without ending the session, and is ignored while the
 * overlay is visible.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;

import cn.xiaoneng.utils.Logger;

class ChatEndSessionNoConfirmClickListener implements OnClickListener{
	final ChatActivity activity;
	ChatEndSessionNoConfirmClickListener(ChatActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		if ((activity.overlayLayout == null)
				|| (activity.overlayLayout.getVisibility() != View.VISIBLE))
		{
			// The end-session listener sets this flag; here it is cleared, only the exit
			// confirmation can stop the close, and no closeSession is sent.
			activity.endSessionOnClose = false;

			if (activity.showExitConfirmOnClose())
				return;

			Logger.info( "关闭聊窗ChatActivity",
					"8");
			activity.closeChatWindow();
		}	
	}

}
