/*
 * Callback for the mobile-network warning dialog. Cancel does nothing; continue turns on the
 * global mobile-network flag and posts the owner's resource on the event bus under
 * "eOnOpenResource" for a subscriber to open.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

/**
 * Description :视频资源点击后弹出非WIFI提醒对话框，点击继续按钮
 */
class VideoNetTipDialogListener implements CommonDialogFragment.ClickCallback {

    final VideoNetTipDialogSupplier owner;

    VideoNetTipDialogListener(VideoNetTipDialogSupplier owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftBtnCallBack() {
        //取消
    }

    @Override
    public void onRightBtnCallBack() {
        //继续
        AssistConfig.mobileNetworkAllowed = true;
        // The flag is set before the post, so it is already on when the resource event goes out.
        EventBus.post("eOnOpenResource", owner.resource);
    }

}
