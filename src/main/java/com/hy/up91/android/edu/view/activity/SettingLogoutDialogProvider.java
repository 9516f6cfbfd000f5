/*
 * Builds the settings screen's logout confirmation dialog with no title, the logout prompt and a
 * confirm label, and registers the settings activity as the listener that handles the answer.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.NotifyDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.up91.p137.R;

class SettingLogoutDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {

    final SettingActivity activity;

    SettingLogoutDialogProvider(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public DialogFragment create() {
        NotifyDialogFragment mdgFragment = NotifyDialogFragment.newInstance(null, activity
                .getResources().getString(R.string.logout_tip), activity.getResources()
                .getString(R.string.confirm_logout));
        mdgFragment.setListener(activity);
        return mdgFragment;
    }

}
