/*
 * Catches the back key for one player dialog and hands it to the fragment's onBackPressed.
 */
package com.nd.hy.android.platform.course.view.player.base;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

import com.nd.hy.android.platform.course.view.CourseStudyActivity;

/**
 * 播放器BackKey监听器
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

    final AbsPlayerDialogFragment mFragment;


    BackKeyListener(AbsPlayerDialogFragment fragment) {
        mFragment = fragment;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean processed = false;
        Log.e(CourseStudyActivity.class.getSimpleName(), "onBackPressed course-player ");
        // Down and up events of a back press on this fragment's own dialog are both consumed, but
        // onBackPressed runs only on the up event, so one press gives one call; other keys and
        // dialogs return false and keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog == mFragment.getDialog()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mFragment.onBackPressed();    // listen to onKeyUp to eat all up/down events
            }
            processed = true;
        }
        return processed;
    }
}
