/*
 * Shows a picture in an ImageView, fetching it off the main thread when needed. loadImage sets the
 * loading resource, then either decodes an existing local file at once or starts a thread that
 * downloads the url into a cache file and posts the result back to the main looper. show is where
 * both paths end: it hides the progress view, shows the bitmap or the fail resource, and sends
 * MSG_LOADED only when a bitmap was shown. The cache file name comes from the url, so a url
 * fetched once is read from disk on later calls.
 */
package cn.xiaoneng.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows a picture in an ImageView: from its local file when that exists, else downloaded from its
 * url into the cache (a folder per kind of picture). The handler is sent MSG_LOADED once it shows.
 */
public class ImageDownloader
{
    public static final int MSG_LOADED = 1;

    private static ImageDownloader instance;
    private final Context context;

    private ImageDownloader(Context context)
    {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageDownloader getInstance(Context context)
    {
        // A new instance replaces the old one when the caller's application context differs, so
        // the kept context, whose cache folder is used, is the caller's.
        if (instance == null || instance.context != context.getApplicationContext())
        {
            instance = new ImageDownloader(context);
        }
        return instance;
    }

    /**
     * progressView, when given, shows while the picture loads.
     */
    public void loadImage(final int type, String localPath, final String url, final ImageView view,
            final View progressView, int loadingRes, final int failRes, final Handler handler)
    {
        // Set before either path so the view does not keep showing its previous picture while this
        // one is found or fetched.
        view.setImageResource(loadingRes);
        if (localPath != null && new File(localPath).exists())
        {
            show(localPath, view, progressView, failRes, handler);
            return;
        }
        if (progressView != null)
        {
            progressView.setVisibility(View.VISIBLE);
        }
        // The cache file is the cache folder, then xn_img plus the type, then the url's hash in
        // hex; type 3 gives folder xn_img3. String.valueOf turns a null url into "null", so
        // hashCode cannot throw.
        final File file = new File(new File(context.getCacheDir(), "xn_img" + type),
                Integer.toHexString(String.valueOf(url).hashCode()));
        new Thread()
        {
            public void run()
            {
                // The download runs on this new thread; the view may only be touched on the main
                // thread, hence the post.
                final boolean loaded = download(url, file);
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    public void run()
                    {
                        // A failed download passes null, which makes show fall back to failRes.
                        show(loaded ? file.getAbsolutePath() : null, view, progressView, failRes, handler);
                    }
                });
            }
        }.start();
    }

    private void show(String path, ImageView view, View progressView, int failRes, Handler handler)
    {
        if (progressView != null)
        {
            progressView.setVisibility(View.GONE);
        }
        // decodeFile gives null for a file it cannot read as a picture, so a damaged cache file
        // also shows failRes.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null)
        {
            view.setImageResource(failRes);
            return;
        }
        view.setImageBitmap(bitmap);
        if (handler != null)
        {
            handler.sendEmptyMessage(MSG_LOADED);
        }
    }

    private static boolean download(String url, File file)
    {
        // An existing cache file counts as loaded without any network request.
        if (file.exists())
            return true;
        file.getParentFile().mkdirs();
        // Bytes go to a temporary file named with the thread id, and only a complete file is
        // renamed into place, so the cache file is never left half written; on error the temporary
        // file is deleted.
        File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        try
        {
            InputStream in = new URL(url).openStream();
            try
            {
                OutputStream out = new FileOutputStream(tmp);
                try
                {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0)
                    {
                        out.write(buffer, 0, n);
                    }
                }
                finally
                {
                    out.close();
                }
            }
            finally
            {
                in.close();
            }
            // When the rename fails the temporary file is removed and the load reports failure.
            if (tmp.renameTo(file))
                return true;
            tmp.delete();
            return false;
        }
        catch (IOException e)
        {
            tmp.delete();
            return false;
        }
    }
}
