/*
 * Creates the settings update dialog and also stores it in the activity's updateDialogFragment, so
 * the activity holds the instance the dialog helper shows; each create replaces the previous
 * reference.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.UpdateDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class SettingUpdateDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final SettingActivity activity;

    SettingUpdateDialogFactory(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment create() {
        activity.updateDialogFragment = new UpdateDialogFragment();
        return activity.updateDialogFragment;
    }
}
