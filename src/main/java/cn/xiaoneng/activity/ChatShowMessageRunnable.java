/*
 * Runnable that applies a message update to the chat screen. A non-empty history batch is merged
 * into the session's list and the history page is redrawn; a call with no message and showFlag 0
 * marks the session initialized. A single message then either updates the send status of entries
 * with its msgId or is appended and scrolled to, after certain event subtypes have closed the
 * window or been dropped. Exceptions are logged and swallowed.
 */
package cn.xiaoneng.activity;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.debug.DebugLog;
import cn.xiaoneng.message.ChatMessage;
import cn.xiaoneng.message.ChatValuationMessage;
import cn.xiaoneng.utils.Logger;

import com.chat.resources.R;

class ChatShowMessageRunnable implements Runnable{
	final ChatActivity activity;
	/**
	 * Raw list whose first element, read as a ChatMessage, decides whether the batch is already in
	 * the session.
	 */
	private final List messages;
	private final ChatMessage message;
	private final int showFlag;
	
	ChatShowMessageRunnable(ChatActivity a,List msgs,ChatMessage msg,int sf){
		activity=a;
		messages=msgs;
		message=msg;
		showFlag=sf;
	}
	@Override
	public void run() {
		try
		{
			if ((messages != null) && (messages.size() != 0))
			{
				boolean isFind = false;
				// A batch counts as present when any shown message has the msgId of its first
				// element; then it is not merged, but the page is still redrawn.
				if (activity.chatSession.messages.size() != 0)
				{

					for (ChatMessage chatMessage : activity.chatSession.messages)
					{
						if (chatMessage.msgId.equals(
								((ChatMessage)messages.get(0)).msgId))
						{
							isFind = true;
							break;
						}
					}

					// older messages are put in front of the ones already shown
					if (!isFind)
					{
						// Rebuilding the list as batch then shown keeps the order, e.g. shown
						// [c,d] and batch [a,b] become [a,b,c,d].
						List shown = new ArrayList();
						shown.addAll(activity.chatSession.messages);
						activity.chatSession.messages.clear();
						activity.chatSession.messages.addAll(messages);
						activity.chatSession.messages.addAll(shown);
					}
				}
				else
				{
					activity.chatSession.messages.addAll(messages);
				}

				activity.showHistoryMessages(activity.historyPage, true);
			}

			if ((message == null) && (showFlag == 0))
			{
				activity.chatSession.initialized = true;
				if (activity.chatType == 0)
				{
					activity.refreshHeader(activity.chatSession);
					activity.refreshTip(activity.chatSession);
					activity.refreshInput(activity.chatSession);
				}
			}

			if ((this.message != null) && (this.message.msgType != 0))
			{
				if (this.message.msgType == ChatMessage.TYPE_EVENT)
				{
					// Events with subtype 0, 55, 57, 58 or 513 stop here without being listed.
					if ((this.message.subType == 0) || (this.message.subType == 57)
							|| (this.message.subType == 55)
							|| (this.message.subType == 58)
							|| (this.message.subType == 513))
						return;

					// A posted valuation with closeAfterValuation set closes the session and
					// window once, clearing the flag first; the message is still processed
					// afterwards.
					if ((this.message.subType == ChatValuationMessage.SUBTYPE_VALUATION_POSTED) && (activity.closeAfterValuation))
					{
						activity.closeAfterValuation = false;
						MessageSender.getInstance().closeSession(activity.chatSessionId);
						Logger.info("关闭聊窗ChatActivity", "4");
						activity.closeChatWindow();
						Toast.makeText(activity.getApplicationContext(),
								activity.getResources().getString(
										R.string.xn_valuationtip_hasposted),
										Toast.LENGTH_SHORT).show();
					}

					ChatValuationMessage valuationMessage = (ChatValuationMessage)this.message;
					// Subtype 59 events also end here without being listed.
					if (this.message.subType == 59)
					{
						return;
					}

					if ((this.message.subType == 56)
							&& (valuationMessage.state == 2))
					{
						MessageSender.getInstance().closeSession(activity.chatSessionId);
						Logger.info("关闭聊窗ChatActivity", "5");
						activity.closeChatWindow();
						Toast.makeText(activity.getApplicationContext(),
								activity.getResources().getString(
										R.string.xn_switch_succeed),
										Toast.LENGTH_SHORT).show();
					}
				}

				if (this.message != null)
				{
					boolean exsist = false;

					// Every entry with a matching msgId takes the new status, so duplicates are
					// all updated.
					for (ChatMessage chatMessage : activity.chatSession.messages)
					{
						if (chatMessage.msgId.equals(this.message.msgId))
						{
							chatMessage.sendStatus = this.message.sendStatus;
							exsist = true;
						}
					}

					if (!exsist)
					{
						activity.chatSession.messages.add(this.message);
						activity.chatAdapter.notifyDataSetChanged();

						if (this.message.msgType != ChatMessage.TYPE_SYSTEM)
						{
							activity.chatListView.requestFocusFromTouch();
						}

						// New messages scroll the list to its last row; system messages skip the
						// focus request first.
						activity.chatListView.setSelection(activity.chatListView.getCount() - 1);
					}
					else
					{
						activity.chatAdapter.notifyDataSetChanged();

						// An existing message only scrolls the list when it is live text, not
						// history.
						if ((this.message.msgType == ChatMessage.TYPE_TEXT) && (!this.message.isHistory))
						{
							activity.chatListView.requestFocusFromTouch();
							activity.chatListView.setSelection(activity.chatListView.getCount() - 1);
						}
					}

					// In chatType 0, a message from another sender that is not a system message
					// marks the peer online and puts that sender's name in the title.
					if ((activity.chatType == 0) && (!this.message.isSelf)
							&& (!this.message.isSystem))
					{
						activity.chatSession.onlineState = 1;
						DebugLog.log("刷新台头",
								this.message.fromUserId + "");
						activity.chatSession.displayName = this.message.fromUserName;
						activity.titleTextView.setText(activity.chatSession.buildTitle(activity.chatType,
								activity.chatSession.displayName));
					}
				}
			}
		}
		catch (Exception e)
		{
			DebugLog.log("Exception onChatShowMessage:", e.toString());
		}	
	}

}
