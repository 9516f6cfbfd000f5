package cn.xiaoneng.message;

/**
 * A picture message: the local file and its thumbnail; status 1 and url once the service holds
 * the picture.
 */
public class PictureInfo extends ChatMessage
{
    public String picturePath;
    public String thumbnailPath;
    public int status;
    public String url;

    public PictureInfo()
    {
        msgType = TYPE_PICTURE;
    }
}
