package cn.xiaoneng.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.xiaoneng.image.ImageDownloader;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Once the picture shows, makes it zoomable: a tap hides the toolbar or closes the viewer, a long
 * press shows the toolbar.
 */
class ShowPictureHandler extends Handler
{
    final ShowPictureActivity activity;

    ShowPictureHandler(ShowPictureActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == ImageDownloader.MSG_LOADED)
        {
            activity.photoViewAttacher = new PhotoViewAttacher(activity.imageView);
            activity.photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
            activity.photoViewAttacher.setOnLongClickListener(new ImageLongClickListener(this));
        }
    }
}
