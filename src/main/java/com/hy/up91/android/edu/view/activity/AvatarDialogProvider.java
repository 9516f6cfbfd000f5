/*
 * Factory that DialogHelper uses to build the avatar-editing dialog for the personal info screen;
 * each call returns a fresh fragment with no arguments, and this class never reads the stored
 * activity.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.ModifyAvartarFragmentDialog;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class AvatarDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {

    final PersonalInfoActivity activity;
    AvatarDialogProvider(PersonalInfoActivity personalInfoActivity) {
        this.activity = personalInfoActivity;
    }

    @Override
    public DialogFragment create() {
        return new ModifyAvartarFragmentDialog();
    }
}
