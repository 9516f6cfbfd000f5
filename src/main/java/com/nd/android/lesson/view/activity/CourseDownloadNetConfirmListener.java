/*
 * Callback for the network-tip dialog on the download screen. Cancel does nothing; the right-hand
 * button opens the settings screen through the assist module's user state.
 */
package com.nd.android.lesson.view.activity;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class CourseDownloadNetConfirmListener implements CommonDialogFragment.ClickCallback {

    final CourseDownloadNetDialogFactory owner;

    CourseDownloadNetConfirmListener(CourseDownloadNetDialogFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftBtnCallBack() {

    }

    @Override
    public void onRightBtnCallBack() {
        AssistModule.INSTANCE.getUserState().openSetting();
    }
}
