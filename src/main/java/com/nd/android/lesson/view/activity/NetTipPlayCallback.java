/*
 * Reacts to the mobile-network warning: cancel does nothing, and confirm allows mobile data and
 * resumes the record activity's player.
 */
package com.nd.android.lesson.view.activity;

import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class NetTipPlayCallback implements CommonDialogFragment.ClickCallback {
    final NetTipDialogSupplier supplier;

    NetTipPlayCallback(NetTipDialogSupplier netTipDialogSupplier) {
        supplier = netTipDialogSupplier;
    }

    @Override
    public void onLeftBtnCallBack() {

    }

    @Override
    public void onRightBtnCallBack() {
        // The static flag is set before the player resumes and stays set for the rest of the
        // process.
        AssistConfig.mobileNetworkAllowed = true;
        supplier.activity.vodPlayer.resume();
    }
}
