/*
 * Factory that DialogHelper uses to build the sex-editing dialog for the personal info screen;
 * each call returns a new fragment with no arguments.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.ModifySexFragmentDialog;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class SexDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {

    final PersonalInfoActivity activity;
    SexDialogProvider(PersonalInfoActivity personalInfoActivity) {
        this.activity = personalInfoActivity;
    }

    @Override
    public DialogFragment create() {
         return new ModifySexFragmentDialog();
    }

}
