/*
 * Tap handler for the picture viewer. A tap hides the bottom bar if it is showing; only a tap
 * while the bar is already hidden closes the viewer. The tap coordinates are ignored.
 */
package cn.xiaoneng.activity;

import android.view.View;

import cn.xiaoneng.debug.DebugLog;
import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener
{
    final ShowPictureHandler owner;

    PhotoTapListener(ShowPictureHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(View view, float x, float y)
    {
        DebugLog.log("", "");

        if (owner.activity.bottomBar.getVisibility() == View.VISIBLE)
        {
            owner.activity.bottomBar.setVisibility(View.GONE);
        }
        else
        {
            owner.activity.finish();
        }
    }
}
