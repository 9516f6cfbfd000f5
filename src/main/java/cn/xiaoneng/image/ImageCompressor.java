package cn.xiaoneng.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.xiaoneng.global.GlobalParams;

/**
 * Brings pictures down to the size the chat sends.
 */
public class ImageCompressor
{
    /** The longest side, in pixels, of a sent picture. */
    private static final int MAX_SIDE = 1280;

    /**
     * A copy of the picture no longer than MAX_SIDE on either side, or the picture's own path when
     * it is not longer.
     */
    public static String compress(String path) throws IOException
    {
        return scale(path, MAX_SIDE, "_c");
    }

    /**
     * A JPEG copy scaled to at most maxSide on its longer side, named after the picture with the
     * suffix, in the SDK's picture folder; the picture's own path when it fits.
     */
    static String scale(String path, int maxSide, String suffix) throws IOException
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0)
            throw new IOException("not a picture: " + path);
        if (side <= maxSide)
            return path;

        options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, Integer.highestOneBit(side / maxSide));
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        float ratio = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (ratio < 1)
        {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
        }

        File dir = new File((String) GlobalParams.getParams().get("xn_pic_user_manage_dir"));
        dir.mkdirs();
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + suffix + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        }
        finally
        {
            stream.close();
        }
        return out.getAbsolutePath();
    }
}
