/*
 * Full-screen form of the player dialog. newInstance marks the arguments with miniPlay false.
 * onCreate sets the full-screen flag, notifies the switch and hides the system UI. finish releases
 * the player, closes the dialog, signals the switch back and shows the system UI again.
 * updateLayout sizes the window to the screen, or finishes when asked to leave full screen.
 */
package com.nd.hy.android.platform.course.view.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.video.util.SystemUiHelper;

public class FullScreenPlayerDialogFragment extends AbsPlayerDialogFragment {

    public static FullScreenPlayerDialogFragment newInstance(Bundle args) {
        // Writes the miniPlay key into the caller's own bundle before attaching it.
        args.putSerializable("miniPlay", false);
        FullScreenPlayerDialogFragment fragment = new FullScreenPlayerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsFullScreen = true;
        notifyFullScreenOn(); //通知切换大屏
        SystemUiHelper.hideSystemUi(getActivity());
    }

    @Override
    protected void onBackPressed() {
        // Back always closes this dialog instead of shrinking it.
        finish();
    }

    @Override
    public void finish() {
        // The player is released before super.finish so playback stops before the dialog goes. The
        // system UI is shown again only after the switch-off notice.
        mCoursePlayer.releasePlayer(); //释放当前所使用的播放器

        super.finish();

        notifyFullScreenOff(); //通知切换小屏
        SystemUiHelper.showSystemUi(getActivity());
    }

    @Override
    public void updateLayout(boolean isFullScreen, boolean lowStorage) {
        mIsFullScreen = isFullScreen;
        if (isFullScreen) {
            int[] screenSize = ScreenUtils.getScreenSize(getContext());
            int screenWidth = screenSize[0];
            int screenHeight = screenSize[1];

            Window window = this.getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = screenWidth;
            // The height leaves out the status bar. For example, a 1080×1920 screen with a 72 px
            // bar gives 1920 − 72 = 1848.
            lp.height = screenHeight - ScreenUtils.getStatusBarHeight(getContext());
            // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // Anchors the window at the top-left corner so its size covers the screen from the
            // origin.
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            window.setAttributes(lp);

            if (mCoverView != null) {
                ViewGroup.LayoutParams layoutParams = mCoverView.getLayoutParams();
                // Matches the cover view's height to the new window height.
                layoutParams.height = lp.height;
                mCoverView.setLayoutParams(layoutParams);
            }

        } else {
            // Leaving full screen ends this dialog.
            finish();
        }

    }

}
