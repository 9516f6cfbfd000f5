package cn.xiaoneng.session;

/**
 * The items of the chat input's plus panel: their names and icons, set when the SDK starts.
 */
public class ChatMenu
{
    private static final ChatMenu instance = new ChatMenu();

    public String[] menuItemNames;
    public int[] menuItemStyles;

    public static ChatMenu getInstance()
    {
        return instance;
    }
}
