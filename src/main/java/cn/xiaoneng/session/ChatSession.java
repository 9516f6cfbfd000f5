package cn.xiaoneng.session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.xiaoneng.chat.ChatUserInfo;
import cn.xiaoneng.message.ChatMessage;

/**
 * The SDK's side of one chat with a setting: what the chat window shows, and the state the
 * service reports for it.
 */
public class ChatSession
{
    public String id;
    public String siteId;
    public String settingId;
    public String kefuId;
    public String version;

    /** The messages shown, oldest first. */
    public final List<ChatMessage> messages = new ArrayList<ChatMessage>();
    /** The users in the chat besides the visitor, by id. */
    public final Map<String, ChatUserInfo> users = new LinkedHashMap<String, ChatUserInfo>();

    /** Set once the first history answer is shown. */
    public boolean initialized;
    /** Set while an agent can take messages (tip state 0). */
    public boolean serviceReady;
    public boolean queuing;
    public String tipText;
    /** -1 once the service refused the session. */
    public int retryCount;
    public int statusFlag;
    public int onlineState;
    /** 0 not rated yet, 1 rated. */
    public int valuationState;
    /** 1 while a signed-in visitor is attached to the chat. */
    public int visitorState;
    /** The list's item count before the last history page. */
    public int previousCount;

    /** The title's name part, and the text added to it while a chosen agent is offline. */
    public String displayName;
    public String offlineSuffix = "";

    /** The unsent input, as FaceRelativeLayout.saveDraft leaves it. */
    public int unreadCount;
    public String senderName;

    /**
     * The window's title for a chat type and name. A chat with a chosen agent (type other than 0)
     * marks the agent offline.
     */
    public String buildTitle(int chatType, String name)
    {
        String title = name == null ? "" : name;
        if (chatType != 0 && onlineState != 1)
        {
            title += offlineSuffix;
        }
        return title;
    }
}
