package cn.xiaoneng.chat;

/**
 * A request to the service for the current session. messageType 53 is a rating: score 1 to 5,
 * statusCode 30 solved, 10 unsolved, 20 in progress, content the comment.
 */
public class SendMessageRequest
{
    public static final int TYPE_VALUATION = 53;

    public String sessionId;
    public int messageType;
    public int score;
    public int statusCode;
    public String content;
}
