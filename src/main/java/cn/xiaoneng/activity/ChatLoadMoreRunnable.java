/*
 * Loads the next older page of history: it records the list's current row count, advances
 * historyPage, shows that page and ends the list's refresh state.
 */
package cn.xiaoneng.activity;

class ChatLoadMoreRunnable implements Runnable{
	final ChatActivity activity;
	ChatLoadMoreRunnable(ChatActivity a){
		activity=a;
	}
	@Override
	public void run() {
		activity.chatSession.previousCount = activity.chatListView.getCount();
		activity.historyPage += 1;
		activity.showHistoryMessages(activity.historyPage, false);
		activity.chatListView.onRefreshComplete();
	}

}
