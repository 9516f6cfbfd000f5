package cn.xiaoneng.activity;

import android.view.View;

import cn.xiaoneng.global.DebugLog;

class PhotoTapListener implements cn.xiaoneng.photoview.b.e
{
    final ShowPictureHandler owner;

    PhotoTapListener(ShowPictureHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public void a(View view, float x, float y)
    {
        DebugLog.print("", "");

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
