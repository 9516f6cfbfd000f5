/*
 * Update dialog button listener installed by checkForceUpdate, so every button ends the app: code
 * 5 after a three-second delay, and any other code at once.
 */
package com.nd.hy.android.hermes.assist.util;

import com.nd.hy.android.hermes.frame.HermesApp;
import com.umeng.update.UmengDialogButtonListener;

final class UpdateDialogListener implements UmengDialogButtonListener {

    @Override
    public void onClick(int code) {
        switch (code) {
            case 5:
                AssistUtils.scheduleAutoExit();
                break;
            default:
                HermesApp.exitApp();
                break;

        }
    }

}
