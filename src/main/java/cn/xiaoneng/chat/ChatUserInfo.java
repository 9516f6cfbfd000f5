package cn.xiaoneng.chat;

/**
 * A chat user: the visitor or an agent. status 1 means online.
 */
public class ChatUserInfo
{
    public String userId;
    public String userName;
    public int status;
    public String phone;
    public String email;

    public ChatUserInfo()
    {
    }

    public ChatUserInfo(String userId, String userName)
    {
        this.userId = userId;
        this.userName = userName;
    }
}
