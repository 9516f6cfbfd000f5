package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's copy of WeChat's media message (the sharing SDK can't be had): a title,
 * a description and the media it carries.
 */
public class WXMediaMessage {

    /** The media a message carries. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
}
