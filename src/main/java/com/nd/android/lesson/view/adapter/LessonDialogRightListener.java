package com.nd.android.lesson.view.adapter;

import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

/**
 * Handles the mobile-network prompt for a catalog item. The left button does nothing here; the
 * right button allows mobile data and opens the item.
 */
class LessonDialogRightListener implements CommonDialogFragment.ClickCallback {

    final NetTipDialogFactory handler;

    LessonDialogRightListener(NetTipDialogFactory handler) {
        this.handler = handler;
    }

    @Override
    public void onLeftBtnCallBack() {
    }

    @Override
    public void onRightBtnCallBack() {
        // Set before openResource, so the open runs with the process-wide flag already on.
        AssistConfig.mobileNetworkAllowed = true;
        handler.adapter.openResource(handler.platformResource);
    }

}
