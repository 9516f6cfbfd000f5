package cn.xiaoneng.message;

/**
 * A message left for the service while no one answers, with the visitor's contact.
 */
public class LeaveMsgInfo
{
    public String content;
    public String name;
    public String phone;
    public String email;
}
