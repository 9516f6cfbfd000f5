/*
 * Builds the smart exercise dialog for DialogHelper, passing RefreshQuestionFragment's current
 * bankId in its arguments.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class SmartExerciseDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    final RefreshQuestionFragment fragment;

    SmartExerciseDialogFactory(RefreshQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DialogFragment create() {
        SmartExerciseDialog dialog = new SmartExerciseDialog();
        Bundle bundle = new Bundle();
        // bankId is read at create time, so the bank last chosen via BankSelectListener is used;
        // it is stored as a Serializable under BANK_ID.
        bundle.putSerializable("BANK_ID", fragment.bankId);
        dialog.setArguments(bundle);
        return dialog;
    }
}
