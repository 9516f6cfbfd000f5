/*
 * Creates the reminder dialog built from the are_you_sure_over_speading string, with cancel and
 * confirm buttons. It attaches a LiveVideoCloseCallback that receives both this factory and the
 * dialog itself.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;

class LiveVideoOverSpeakingDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final LiveVideoActivity activity;

    LiveVideoOverSpeakingDialogFactory(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public DialogFragment create() {
        CommonDialogFragment fragment = CommonDialogFragment
            .newInstance(activity.getString(R.string.reminder),
                activity.getString(R.string.are_you_sure_over_speading),
                activity.getString(R.string.cancel), activity
                    .getString(R.string.ensure));
        fragment.setCallback(new LiveVideoCloseCallback(this, fragment));
        return fragment;
    }
}
