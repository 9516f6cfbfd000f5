package cn.xiaoneng.message;

/**
 * The service's answer to a rating (subType 53): the score, the consult state and the comment
 * it stored.
 */
public class ChatValuationMessage extends ChatMessage
{
    public static final int SUBTYPE_VALUATION_POSTED = 53;

    public int state;
    public int score;
    public int statusCode;
    public String content;

    public ChatValuationMessage()
    {
        msgType = TYPE_EVENT;
        isSystem = true;
    }
}
