/*
 * Handles the mobile-network warning for a platform resource. The left button does nothing. The
 * right button allows mobile data, switches to the held resource and exits the live screen.
 */
package com.nd.android.lesson.view.activity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class NetTipConfirmCallback implements CommonDialogFragment.ClickCallback {
    final PlatformResourceNetTipDialogSupplier supplier;

    NetTipConfirmCallback(PlatformResourceNetTipDialogSupplier platformResourceNetTipDialogSupplier) {
        supplier = platformResourceNetTipDialogSupplier;
    }

    @Override
    public void onLeftBtnCallBack() {

    }

    @Override
    public void onRightBtnCallBack() {
        // The flag is a static field, so it stays set for every later reader in the process.
        AssistConfig.mobileNetworkAllowed = true;
        // The close event is posted before the open event, so the current resource is closed
        // before the held one is requested.
        EventBus.post("eOnCloseResource");
        EventBus.post("eOnOpenResource", supplier.resource);
        supplier.activity.exitLive();
    }
}
