/*
 * Creates the notice dialog about retrying the paper, with a localized title and message. It
 * registers the evaluation fragment as the dialog's listener so the fragment receives its
 * callbacks.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.common.CommonNotifyDialogFragment;

class PaperRetryDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {
    PaperRetryDialogFactory(final PaperEvaluationAnalysysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment create() {
        CommonNotifyDialogFragment notfiyDialog = CommonNotifyDialogFragment.newInstance(
                fragment.getResources().getString(R.string.tip),
                fragment.getResources().getString(R.string.paper_retry_tip)
        );
        notfiyDialog.setListener(fragment);
        return notfiyDialog;
    }

    final PaperEvaluationAnalysysFragment fragment;
}
