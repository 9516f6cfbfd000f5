/*
 * Runnable that redraws the chat view from the activity's current chat session.
 */
package cn.xiaoneng.activity;

class ChatRenderRunnable implements Runnable{
		
		final ChatActivity activity;
		ChatRenderRunnable(ChatActivity a){
			activity=a;
		}
		@Override
		public void run() {
			activity.refreshChatView(activity.chatSession);
		}

}
