package com.nd.android.lesson.view.activity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

/**
 * Button handling for the dialog built by LiveVideoOverSpeakingDialogFactory.
 */
class LiveVideoCloseCallback implements CommonDialogFragment.ClickCallback {
    final LiveVideoOverSpeakingDialogFactory supplier;
    final CommonDialogFragment dialog;

    LiveVideoCloseCallback(LiveVideoOverSpeakingDialogFactory liveVideoOverSpeakingDialogFactory,
            CommonDialogFragment dialog) {
        supplier = liveVideoOverSpeakingDialogFactory;
        this.dialog = dialog;
    }

    @Override
    public void onLeftBtnCallBack() {
        dialog.dismiss();
    }

    @Override
    public void onRightBtnCallBack() {
        // The close event is posted first. Then the activity is finished if userInfo is null,
        // otherwise the room is left. The dialog is not touched on this path.
        EventBus.post("eOnCloseResource", supplier.activity.platformResource);
        if (supplier.activity.userInfo == null) {
            supplier.activity.finish();
        } else {
            supplier.activity.leaveRoom();
        }
    }
}
