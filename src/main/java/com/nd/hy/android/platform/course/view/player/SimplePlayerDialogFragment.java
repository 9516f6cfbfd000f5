/*
 * Small player dialog that can grow to full screen. newInstance marks miniPlay true. updateLayout
 * sizes the window to the screen or to mMinWidth × mMinHeight, resizes the cover, notifies the
 * size change and sets the orientation by resource type. Back in small mode releases the player
 * and closes; back in full screen shrinks the dialog and returns the activity to portrait.
 */
package com.nd.hy.android.platform.course.view.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;

public class SimplePlayerDialogFragment extends AbsPlayerDialogFragment {

    public static SimplePlayerDialogFragment newInstance(Bundle args) {
        args.putSerializable("miniPlay", true);

        SimplePlayerDialogFragment fragment = new SimplePlayerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBackPressed() {
        boolean isFullScreen = isFullScreen();
        if (!isFullScreen) {
            //释放当前所使用的播放器
            stopPlayback();
            // After releasing the player, closes the dialog.
            finish();

        } else {
            boolean isLandScape = false;
            // Both sensor-landscape and free sensor count as landscape here, so a document shown
            // full screen, which uses SENSOR, counts too.
            if (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == getActivity().getRequestedOrientation()
                    || ActivityInfo.SCREEN_ORIENTATION_SENSOR == getActivity().getRequestedOrientation()) {
                isLandScape = true;
            }
            // The landscape flag is passed as lowStorage, a parameter that updateLayout does not
            // read.
            updateLayout(false, isLandScape);

            if (isLandScape) {
                // Forces portrait again, which also covers resource types whose orientation
                // updateLayout leaves unchanged.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void updateLayout(boolean isFullScreen, boolean lowStorage) {
        mIsFullScreen = isFullScreen;
        int[] screenSize = ScreenUtils.getScreenSize(getContext());
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        if(isFullScreen) {
            lp.width = screenWidth;
            // Full-screen height leaves out the status bar.
            lp.height = screenHeight - ScreenUtils.getStatusBarHeight(getContext());
        } else {
            // The small size comes from the base class fields.
            lp.width = mMinWidth;
            lp.height = mMinHeight;
        }

        // Touches outside the window pass to the activity behind it, so the page stays usable
        // while the small player shows.
        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        window.setAttributes(lp);

        if (mCoverView != null) {
            ViewGroup.LayoutParams layoutParams = mCoverView.getLayoutParams();
            layoutParams.height = lp.height;
            mCoverView.setLayoutParams(layoutParams);
        }

        // 设置播放器屏幕大小变化事件: 用于横竖屏布局处理
        if(isFullScreen){
            notifyFullScreenOn();
        }else{
            notifyFullScreenOff();
        }

        // 判断是视频还是文档播放器
        if(mPlatformResource.getType() == ResourceType.VIDEO) {
            getActivity().setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(mPlatformResource.getType() == ResourceType.DOCUMENT) {
            if(isFullScreen) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
        }
    }
}
