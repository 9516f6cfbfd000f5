/*
 * Runnable that updates the title when a user leaves a session whose chatType is not 0. It is
 * skipped for an empty user id; otherwise, if no user in the session's map still has a non-empty
 * id, the peer is marked offline and the leaving user's name is shown.
 */
package cn.xiaoneng.activity;

import cn.xiaoneng.chat.ChatUserInfo;
import cn.xiaoneng.utils.Logger;
import cn.xiaoneng.utils.StringUtils;

class ChatUserLeaveRunnable implements Runnable{
	private final ChatUserInfo user;
	final ChatActivity activity;
	ChatUserLeaveRunnable(ChatActivity a,ChatUserInfo u){
		activity=a;
		user=u;
	}
	@Override
	public void run() {
		try{
			if (activity.chatType == 0)
				return;

			if (StringUtils.isEmpty(user.userId))
				return;

			int userWithIdRemains = 0;
			for (ChatUserInfo u : activity.chatSession
					.users.values())
			{
				if (StringUtils.isNotEmpty(u.userId))
				{
					userWithIdRemains = 1;
				}
			}

			if (userWithIdRemains == 0)
			{
				activity.chatSession.onlineState = 0;
				activity.chatSession.displayName = user.userName;
				activity.titleTextView.setText(activity.chatSession.buildTitle(activity.chatType, activity.chatSession.displayName));
			}
		}
		catch (Exception e) {
			Logger.error("Exception onUserLeaveChat:", e.toString());
		}	
	}

}
