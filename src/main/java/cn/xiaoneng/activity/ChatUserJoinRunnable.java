/*
 * Runnable that updates the title when a user joins. In chatType 0, only an own join renames the
 * session. In other chat types, a joined user with a non-empty id and status 1 marks the peer
 * online and becomes the title name. Exceptions are logged.
 */
package cn.xiaoneng.activity;

import cn.xiaoneng.chat.ChatUserInfo;
import cn.xiaoneng.utils.Logger;
import cn.xiaoneng.utils.StringUtils;

class ChatUserJoinRunnable implements Runnable{
	private final boolean isOwnJoin;
	private final ChatUserInfo user;
	final ChatActivity activity;
	ChatUserJoinRunnable(ChatActivity a,boolean ownJoin,ChatUserInfo u){
		activity=a;
		isOwnJoin=ownJoin;
		user=u;
	}
	@Override
	public void run() {
		try{
			if (activity.chatType == 0)
			{
				if (isOwnJoin)
				{
					activity.chatSession.displayName = user.userName;
					activity.titleTextView.setText(activity.chatSession.buildTitle(activity.chatType, activity.chatSession.displayName));
				}
			}
			else
			{
				if ((!StringUtils.isEmpty(user.userId)) && (user.status == 1))
				{
					activity.chatSession.onlineState = 1;
					activity.chatSession.displayName = user.userName;
					activity.titleTextView.setText(activity.chatSession.buildTitle(activity.chatType, activity.chatSession.displayName));
				}
			}
		}catch(Exception e){
			Logger.error("Exception onUserJoinChat:", e.toString());
		}		
	}

}
