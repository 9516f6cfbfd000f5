/*
 * Provides static wrappers over the chat SDK's SdkInstance singleton. They open a customer-service
 * chat with a starting message, optionally with an item card keyed by a timestamp. Other wrappers
 * set chat info, track events, and start a session with explicit site and setting ids. The last
 * one loads a notification ringtone from the app's raw resources. The two message methods read
 * their site and setting ids from AssistConfig, and the class holds no state of its own.
 */
package com.nd.android.lesson.offline;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import cn.xiaoneng.chat.ChatParams;
import cn.xiaoneng.sdk.ChatInfo;
import cn.xiaoneng.sdk.SdkInstance;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.AssistConfig;

/**
 * 描述：客服聊天的帮助类
 */
public class ChatHelper {


	/**
	 * 发送文字消息
	 * @param message 要发送的消息
	 */
	public static void sendMessage(Context mAppContext, String message){
	    ChatParams chatParams = new ChatParams();
	    // startMessage carries the text handed to the SDK when the chat opens.
	    chatParams.startMessage = message;
	    SdkInstance.getInstance().startChat(mAppContext,
	            AssistConfig.getInstance().getChatSiteId(),
	            AssistConfig.getInstance().getChatSettingId(), null, null,
	            chatParams, false);
	}

	/**
	 * 发送带时间戳的文字消息
	 * @param message 要发送的消息
	 * @param timeStamp 时间戳
	 */
	public static void sendMessageWithTime(Context mAppContext, String message, long timeStamp){
		ChatParams chatParams = new ChatParams();
		// The three item flags are set to 1 so the item appears in chat as a clickable card.
		// itemId is the timestamp written as a decimal string, so 1500000000000 becomes
		// "1500000000000".
		chatParams.item.showInChat = 1;
		chatParams.item.showCard = 1;
		chatParams.item.clickable = 1;
		chatParams.item.itemId = timeStamp + "";
		chatParams.startMessage = message;

		SdkInstance.getInstance().startChat(mAppContext,
				AssistConfig.getInstance().getChatSiteId(),
				AssistConfig.getInstance().getChatSettingId(), null, null,
				chatParams, false);
	}

	public static void startChat(String htmlStr) {
        // Only title carries data; every other text field is set to empty and the two levels to 0,
        // and the object is then stored on the SDK singleton.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.title = htmlStr;
        chatInfo.itemName = "";
        chatInfo.url = "";
        chatInfo.orderPrice = "";
        chatInfo.referrer = "";
        chatInfo.orderId = "";
        chatInfo.userLevel = 0;
        chatInfo.vip = 0;
        chatInfo.remark = "";
        
        SdkInstance.getInstance().setChatInfo(chatInfo);
	}

	/**
	 * 上传自定义轨迹
	 */
	public static void sendEvent(String page_name, String memo) {
		SdkInstance.getInstance().trackEvent(page_name, memo, 0);
	}

	/**
	 * 直接指定客服聊天
	 */
	public static void startChatSession(Context context, String siteId, String settingId) {
		// Debug output is switched off before every direct session start.
		SdkInstance.getInstance().enableDebug(false);
		SdkInstance.getInstance().startChat(context, siteId, settingId);
	}

    /**
     * 获取消息提示响铃
     */
    public static Ringtone getMessageRingtone(Context mAppContext) {
        return RingtoneManager.getRingtone(mAppContext, Uri
                .parse("android.resource://"
                        + mAppContext.getPackageName() + "/"
                        + R.raw.msgnotifyvoice));
    }



}
