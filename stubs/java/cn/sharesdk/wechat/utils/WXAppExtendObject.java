package cn.sharesdk.wechat.utils;

/**
 * Stand-in for WeChat's app message media (the sharing SDK can't be had): what the app put in the
 * message it shared, handed back when the message is opened in WeChat.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
    public String filePath;
}
