package cn.xiaoneng.message;

/**
 * One entry of a chat. msgType tells its kind (0 none, 1 system notice, 2 text, 3 picture, 5
 * rating and other session events, refined by subType); sendStatus is 0 while sending, 1 once the
 * service has it and 2 when it refused it.
 */
public class ChatMessage implements Cloneable
{
    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_PICTURE = 3;
    public static final int TYPE_EVENT = 5;

    public static final int STATUS_SENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    public String msgId;
    public int msgType;
    public int subType;
    public int sendStatus;
    public boolean isHistory;
    public boolean isSelf;
    public boolean isSystem;
    public String fromUserId;
    public String fromUserName;
    public long time;

    /**
     * A shallow copy, as the service keeps its own record of each message.
     */
    public ChatMessage copy()
    {
        try
        {
            return (ChatMessage) clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
