package cn.xiaoneng.chat;

/**
 * What a host hands over when it opens a chat: a text sent as the visitor's first message, and
 * the item (e.g. a course) the visitor asks about, kept with the session by the service.
 */
public class ChatParams
{
    public ItemInfo item = new ItemInfo();
    public String startMessage;

    public static class ItemInfo
    {
        public int showInChat;
        public int showCard;
        public int clickable;
        public String itemId;
    }
}
