package com.hy.up91.android.edu.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.up91.app.R;
import com.up91.android.exercise.service.model.RaceUnusualState;

class RaceNotifyDialogFactory implements DialogHelper.FragmentFactory<DialogFragment>
{

    final RaceFragment fragment;
    final RaceUnusualState raceUnusualState;
    RaceNotifyDialogFactory(RaceFragment fragment, RaceUnusualState raceUnusualState)
    {
        this.fragment=fragment;
        this.raceUnusualState=raceUnusualState;
    }

    @Override
    public DialogFragment create()
    {
        // Builds the notify dialog with the dialog_title string as its title,
        // the race's unusual state, and an empty third argument.
        String dialogTitle = fragment.getResources().getString(R.string.dialog_title);
        return NotifyDialogFragment.newInstance(raceUnusualState, dialogTitle, "");
    }
}
