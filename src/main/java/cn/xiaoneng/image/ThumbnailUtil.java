package cn.xiaoneng.image;

import java.io.IOException;

/**
 * Makes the small picture a chat message shows.
 */
public class ThumbnailUtil
{
    /**
     * A copy at most maxSide on its longer side (the picture itself when it is not larger).
     */
    public static String createThumbnail(String path, int maxSide) throws IOException
    {
        return ImageCompressor.scale(path, maxSide, "_t");
    }
}
