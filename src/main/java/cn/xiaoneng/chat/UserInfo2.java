package cn.xiaoneng.chat;

/**
 * A chat user: the visitor or an agent. status 1 means online.
 */
public class UserInfo2
{
    public String userId;
    public String userName;
    public int status;
    public String phone;
    public String email;

    public UserInfo2()
    {
    }

    public UserInfo2(String userId, String userName)
    {
        this.userId = userId;
        this.userName = userName;
    }
}
