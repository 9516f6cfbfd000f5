package com.nd.android.lesson.offline;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import cn.xiaoneng.e.c;
import cn.xiaoneng.e.j;

import com.nd.android.lesson.LessonResources;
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
	    c chatMessage = new c();
	    chatMessage.d = message;
	    cn.xiaoneng.l.c.a().a(mAppContext,
	            AssistConfig.getInstance().getChatSiteId(),
	            AssistConfig.getInstance().getChatSettingId(), null, null,
	            chatMessage, false);
	}

	/**
	 * 发送带时间戳的文字消息
	 * @param message 要发送的消息
	 * @param timeStamp 时间戳
	 */
	public static void sendMessageWithTime(Context mAppContext, String message, long timeStamp){
		c chatMessage = new c();
		chatMessage.a.a = 1;
		chatMessage.a.b = 1;
		chatMessage.a.c = 1;
		chatMessage.a.d = timeStamp + "";
		chatMessage.d = message;

		cn.xiaoneng.l.c.a().a(mAppContext,
				AssistConfig.getInstance().getChatSiteId(),
				AssistConfig.getInstance().getChatSettingId(), null, null,
				chatMessage, false);
	}

	public static void startChat(String htmlStr) {
        j chatInfo = new j();
        chatInfo.a = htmlStr;
        chatInfo.g = "";
        chatInfo.b = "";
        chatInfo.e = "";
        chatInfo.c = "";
        chatInfo.d = "";
        chatInfo.h = 0;
        chatInfo.i = 0;
        chatInfo.f = "";
        
        cn.xiaoneng.l.c.a().a(chatInfo);
	}

	/**
	 * 上传自定义轨迹
	 */
	public static void sendEvent(String page_name, String memo) {
		cn.xiaoneng.l.c.a().a(page_name, memo, 0);
	}

	/**
	 * 直接指定客服聊天
	 */
	public static void startChatSession(Context context, String siteId, String settingId) {
		cn.xiaoneng.l.c.a().a(false);
		cn.xiaoneng.l.c.a().a(context, siteId, settingId);
	}

    /**
     * 获取消息提示响铃
     */
    public static Ringtone getMessageRingtone(Context mAppContext) {
        return RingtoneManager.getRingtone(mAppContext, Uri
                .parse("android.resource://"
                        + mAppContext.getPackageName() + "/"
                        + LessonResources.RawResources.msgnotifyvoice));
    }



}
