package com.hy.up91.android.edu.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.view.dialog.DialogHelper;
import com.nd.up91.app.R;

class RaceNotifyDialogFactory implements DialogHelper.AvatarResultCallback<DialogFragment>
{

    final RaceFragment$1 listener;
    RaceNotifyDialogFactory(RaceFragment$1 fragment)
    {
        this.listener=fragment;
    }

    @Override
    public DialogFragment build()
    {
        // Builds the notify dialog with the dialog_title string as its title,
        // listener.val$raceUnusualState, and an empty third argument.
        String dialogTitle = listener.this$0.getResources().getString(R.string.dialog_title);
        return NotifyDialogFragment.newInstance(listener.val$raceUnusualState, dialogTitle, "");
    }
}
