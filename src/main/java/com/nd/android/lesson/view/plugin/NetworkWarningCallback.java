/*
 * Handles the two buttons of the network warning dialog. The left button does nothing, and the
 * right button allows mobile data and asks for the factory's resource to be opened.
 */
package com.nd.android.lesson.view.plugin;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

    class NetworkWarningCallback implements CommonDialogFragment.ClickCallback {
        final NetworkWarningFragmentFactory factory;

        NetworkWarningCallback(NetworkWarningFragmentFactory factory) {
            this.factory = factory;
        }

        @Override
        public void onLeftBtnCallBack() {

        }

        @Override
        public void onRightBtnCallBack() {
            // Set before the post so the flag is already true when the open event is handled.
            AssistConfig.mobileNetworkAllowed = true;
            EventBus.post("eOnOpenResource", factory.resource);
        }
    }
