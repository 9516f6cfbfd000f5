/*
 * Builds the logout confirmation dialog for the personal info screen with no title, the logout
 * prompt and a confirm label, and registers the activity as its listener so the activity handles
 * the user's answer.
 */
package com.hy.up91.android.edu.view.activity;

import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.NotifyDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.up91.p137.R;

class PersonalLogoutDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {

    final PersonalInfoActivity activity;

    PersonalLogoutDialogProvider(PersonalInfoActivity personalInfoActivity) {
        this.activity = personalInfoActivity;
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
