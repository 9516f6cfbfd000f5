package cn.xiaoneng.sdk;

import cn.xiaoneng.chat.ChatUserInfo;

/**
 * The page the visitor starts a chat from, and the visitor's known contact. The service keeps it
 * with each session opened after it is set; the chat window shows the page's url.
 */
public class ChatInfo
{
    public String title;
    public String url;
    public String referrer;
    public String orderId;
    public String orderPrice;
    public String remark;
    public String itemName;
    public int userLevel;
    public int vip;
    public ChatUserInfo userInfo;
}
