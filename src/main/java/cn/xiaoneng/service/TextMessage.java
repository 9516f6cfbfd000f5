package cn.xiaoneng.service;

import cn.xiaoneng.message.ChatMessage;

/**
 * A text message; faces are in its content as their codes.
 */
public class TextMessage extends ChatMessage
{
    public String content;
    public int fontSize;
    public String fontColor;
    public boolean bold;
    public boolean italic;
    public boolean underline;

    public TextMessage()
    {
        msgType = TYPE_TEXT;
    }
}
